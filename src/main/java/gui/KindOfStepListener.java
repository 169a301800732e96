package gui;

class KindOfStepListener implements java.awt.event.ActionListener {

    private final CNewScStepD dialog;

    KindOfStepListener(CNewScStepD dialog) {
        this.dialog = dialog;
    }

    /**
     * used for determining the right step-Folder we've to add the new step
     * to. (main use case, extension use case, variation use case)
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {

        // Index 0 picks main, 1 picks extension, and every other index picks variation, including
        // -1 when nothing is selected.
        if (dialog.kindOfStepCB.getSelectedIndex() == 0)
            dialog.stepV = dialog.mainStepV;
        else if (dialog.kindOfStepCB.getSelectedIndex() == 1)
            dialog.stepV = dialog.extensionStepV;
        else
            dialog.stepV = dialog.variationStepV;
        // The before, after and sub-step choices must list the steps of the new list.
        dialog.fillStepTables();

    }
}
