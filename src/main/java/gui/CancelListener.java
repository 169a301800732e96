package gui;

/**
 * Holds no dialog reference because it only closes the static dialogD.
 */
class CancelListener implements java.awt.event.ActionListener {

    CancelListener() {
    }

    /**
     * Closes the dialogD. Do nothing else.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {
        CNewScStepD.dialogD.dispose();
    }
}
