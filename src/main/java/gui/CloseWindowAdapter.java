package gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * CloseWindowAdapter is the WindowAdapter for the dialogD.
 * It terminates the program when the window is closing.
 */
class CloseWindowAdapter extends WindowAdapter {
    /**
     * Terminates the program if the dialogD is closed.
     *
     * @param e - the corresponding event
     */
    public void windowClosing(WindowEvent e) {
        // Ends the whole JVM with status 0, not just this dialog.
        System.exit(0);
    }
}
