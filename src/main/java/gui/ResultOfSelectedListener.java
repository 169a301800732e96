/*
 * Picks the result-of form for type 5 steps by setting resultOf and clearing condAfter;
 * CreateStepListener checks resultOf first.
 */
package gui;

class ResultOfSelectedListener implements java.awt.event.ActionListener {

    private final CNewScStepD dialog;

    ResultOfSelectedListener(CNewScStepD dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {

        dialog.resultOf = true;
        dialog.condAfter = false;
    }
}
