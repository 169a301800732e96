/*
 * Picks the cond-after form for type 5 steps by setting condAfter and clearing resultOf on the
 * shared dialog.
 */
package gui;

class CondAfterSelectedListener implements java.awt.event.ActionListener {

    private final CNewScStepD dialog;

    CondAfterSelectedListener(CNewScStepD dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
        dialog.resultOf = false;
        dialog.condAfter = true;

    }
}
