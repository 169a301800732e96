/*
 * Marks sub-step placement by clearing the before and after flags, so CreateStepListener falls
 * through to its sub branch.
 */
package gui;

class SubSelectedListener implements java.awt.event.ActionListener {

    private final CNewScStepD dialog;

    SubSelectedListener(CNewScStepD dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.beforeStep = false;
        dialog.afterStep = false;
        dialog.subStep = true;
    }
}
