package gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * CloseWindowAdapter is the WindowAdapter for the dialogD.
 * It disposes the window when the window is closing.
 */
class CloseWindowAdapter extends WindowAdapter {
    /**
     * Disposes the dialogD when it is closed, as Cancel does.
     *
     * @param e - the corresponding event
     */
    public void windowClosing(WindowEvent e) {
        e.getWindow().dispose();
    }
}
