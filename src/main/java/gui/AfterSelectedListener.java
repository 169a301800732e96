/*
 * Marks the after-step placement on the shared dialog and clears the before and sub flags, so
 * CreateStepListener takes its after branch.
 */
package gui;

class AfterSelectedListener implements java.awt.event.ActionListener {

    private final CNewScStepD dialog;

    AfterSelectedListener(CNewScStepD dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.beforeStep = false;
        dialog.afterStep = true;
        dialog.subStep = false;
    }
}
