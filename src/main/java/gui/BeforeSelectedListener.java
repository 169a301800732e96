/*
 * Marks the before-step placement on the shared dialog and clears the after and sub flags, so
 * CreateStepListener inserts before the chosen step.
 */
package gui;

class BeforeSelectedListener implements java.awt.event.ActionListener {

    private final CNewScStepD dialog;

    BeforeSelectedListener(CNewScStepD dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.beforeStep = true;
        dialog.afterStep = false;
        dialog.subStep = false;
    }
}
