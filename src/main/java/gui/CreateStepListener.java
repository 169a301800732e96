/*
 * Turns the choices held in a CNewScStepD into a new CStepStrT2 step, then closes the dialog. The
 * other listeners in this package set the beforeStep, afterStep, resultOf and condAfter flags, and
 * this listener only reads that shared state together with the dialog's tables and combo boxes.
 * selectedType picks the form of the step and the flags pick where it goes. The selected item of
 * the matching combo box is the key into its table for the anchor step. Every created step goes
 * into allStepV first and then into stepV, the list that KindOfStepListener chose by kind of step.
 */
package gui;

import business.CStepStrT2;

/**
 * Holds no state of its own, since every read and write goes through the dialog reference, so it
 * must be registered on the same CNewScStepD whose fields the flag listeners set.
 */
class CreateStepListener implements java.awt.event.ActionListener {

    /**
     * Shared dialog whose fields supply every input and whose newStep field receives the created
     * step.
     */
    private final CNewScStepD dialog;

    CreateStepListener(CNewScStepD dialog) {
        this.dialog = dialog;
    }

    /**
     * Creates the new step of the selected type, inserts it before, after
     * or below the chosen step and closes the dialog.
     */
    public void actionPerformed(java.awt.event.ActionEvent e) {

        // Type 0 makes a plain action step, and types 1 to 4 below repeat the same three-way
        // pattern: no anchors, before, after, otherwise sub.
        if (dialog.selectedType == 0) {

            // When all three anchor tables are empty there is no existing step to place against,
            // so a default first step is built from literals instead of from a selected step.
            if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
                // Literal arguments shared by every default step in this method; only the label
                // and action text change between types, for example "1" here but "1.a" for types
                // 1, 2 and 5.
                dialog.newStep = new CStepStrT2(-1, 1, "1", null, null, null, false, "");
                // Added to allStepV and then to stepV, so both lists hold the same step object;
                // the index that insertStep returns is not needed in this default case.
                dialog.newStep.insertStep(dialog.allStepV);
                dialog.newStep.insertStep(dialog.stepV);
            }
            else {
                // beforeStep is tested before afterStep, and the last branch runs whenever neither
                // is true, so sub placement only needs both of those flags cleared; subStep itself
                // is never read here.
                if (dialog.beforeStep == true) {
                    // The before combo's selected item keys beforeHt to the anchor step. Its
                    // getNewActionBefore receives stepV and the combo's selected index, and the
                    // result is passed to the one-argument CStepStrT2 constructor.
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.beforeHt.get(dialog.beforeCB.getSelectedItem())).getNewActionBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
                    // insertStep returns the position the step took in allStepV, and that position
                    // sets the start for the next call.
                    int index = dialog.newStep.insertStep(dialog.allStepV);
                    // Called on allStepV with the position just past the new step and a level one
                    // below getNumberOfLevels, before stepV is touched, so it acts on the entries
                    // that follow the new step.
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 1);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else {
                    if (dialog.afterStep == true) {
                        // Same sequence as the before branch, but the anchor comes from afterHt
                        // through afterCB and the step from getNewActionAfter.
                        dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.afterHt.get(dialog.afterCB.getSelectedItem())).getNewActionAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
                        int index = dialog.newStep.insertStep(dialog.allStepV);
                        dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                        dialog.newStep.getNumberOfLevels() - 1);
                        dialog.newStep.insertStep(dialog.stepV);
                    }
                    else {
                        // Reached when neither beforeStep nor afterStep is set; the anchor comes
                        // from subHt through subCB and the step from getNewSubStep, then the same
                        // insert sequence follows.
                        dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.subHt.get(dialog.subCB.getSelectedItem())).getNewSubStep(dialog.stepV, dialog.subCB.getSelectedIndex()));
                        int index = dialog.newStep.insertStep(dialog.allStepV);
                        dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                        dialog.newStep.getNumberOfLevels() - 1);
                        dialog.newStep.insertStep(dialog.stepV);
                    }
                }
            }
        }
        else if (dialog.selectedType == 5) {
            // Type 5 uses its own two tables in place of the before, after and sub ones; only when
            // both are empty is a default step labelled "1.a" built, with null action text.
            if (dialog.resultOfHt.isEmpty() && dialog.condAfterHt.isEmpty()) {
                dialog.newStep = new CStepStrT2(-1, 1, "1.a", null, null, null, false, "");
                dialog.newStep.insertStep(dialog.allStepV);
                dialog.newStep.insertStep(dialog.stepV);
            }
            else {
                // resultOf wins if both flags are true. If neither is set, no branch runs, newStep
                // is not assigned here, and the dialog still closes at the end.
                if (dialog.resultOf) {
                    // getIfAsResultOfStep takes the whole allStepV, not stepV with a combo index
                    // as the placement getters do.
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.resultOfHt.get(dialog.resultOfCB.getSelectedItem())).getIfAsResultOfStep(dialog.allStepV));
                    // Unlike every other branch that starts from a selected anchor, this one skips
                    // addToStepAtLevel and ignores the index that insertStep returns.
                    dialog.newStep.insertStep(dialog.allStepV);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else {
                    if (dialog.condAfter) {
                        // The cond-after form reads condAfterHt through condAfterCB and, unlike
                        // result-of, follows the insertion with addToStepAtLevel at one level
                        // below the step's count.
                        dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.condAfterHt.get(dialog.condAfterCB.getSelectedItem())).getIfAsCondAfterStep(dialog.allStepV));
                        int index = dialog.newStep.insertStep(dialog.allStepV);
                        dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                        dialog.newStep.getNumberOfLevels() - 1);
                        dialog.newStep.insertStep(dialog.stepV);
                    }
                }
            }
        }
        else if ((dialog.selectedType == 6) || (dialog.selectedType == 7)) {
            // no step is created for these types
        }

        // repeat ... until
        else if (dialog.selectedType == 1) {
            // Types 1 and 2 use the same getNewRepeatWhile getters; type 1 differs only by
            // overwriting the action text after each getter.
            if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {

                // With no anchors at all, a default loop step labelled "1.a" is built directly
                // with the repeat-until text.
                dialog.newStep = new CStepStrT2(-1, 1, "1.a", "Repeat [number] and until [conditions]",
                                                null, null, false, "");
                dialog.newStep.insertStep(dialog.allStepV);
                dialog.newStep.insertStep(dialog.stepV);
            }
            else {
                if (dialog.beforeStep == true) {
                    // Uses the same getter as type 2's before branch; setAction on the next line
                    // then replaces the action text before the step is inserted anywhere.
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.beforeHt.get(dialog.beforeCB.getSelectedItem())).getNewRepeatWhileBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
                    dialog.newStep.setAction("Repeat [number] and until [conditions]");
                    // Loop steps are placed against the anchor step itself through
                    // insertBeforeStep rather than by insertStep alone, and the returned position
                    // again feeds addToStepAtLevel.
                    int index = dialog.newStep.insertBeforeStep(dialog.allStepV, (CStepStrT2) dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()));
                    // The level passed here is two below getNumberOfLevels, where plain action
                    // steps use one below.
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 2);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else if (dialog.afterStep == true) {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.afterHt.get(dialog.afterCB.getSelectedItem())).getNewRepeatWhileAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
                    dialog.newStep.setAction("Repeat [number] and until [conditions]");
                    // insertAfterStep places the new loop step after the anchor looked up in
                    // afterHt.
                    int index = dialog.newStep.insertAfterStep(dialog.allStepV, (CStepStrT2) dialog.afterHt.get(dialog.afterCB.getSelectedItem()));
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 2);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.subHt.get(dialog.subCB.getSelectedItem())).getNewRepeatWhileSub(dialog.stepV, dialog.subCB.getSelectedIndex()));
                    dialog.newStep.setAction("Repeat [number] and until [conditions]");
                    // The sub branch also places the step with insertAfterStep, using the step
                    // looked up in subHt as the anchor.
                    int index = dialog.newStep.insertAfterStep(dialog.allStepV, (CStepStrT2) dialog.subHt.get(dialog.subCB.getSelectedItem()));
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 2);
                    dialog.newStep.insertStep(dialog.stepV);
                }
            }
        }
        // Repeat while
        else if (dialog.selectedType == 2) {
            // Repeat while follows type 1 step for step but keeps whatever action text the getters
            // produce, since no setAction follows them.
            if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
                dialog.newStep = new CStepStrT2(-1, 1, new String("1.a"), new String("Repeat while [conditions]"), null, null, false, "");
                dialog.newStep.insertStep(dialog.allStepV);
                dialog.newStep.insertStep(dialog.stepV);
            }
            else {
                if (dialog.beforeStep == true) {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.beforeHt.get(dialog.beforeCB.getSelectedItem())).getNewRepeatWhileBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
                    // Same before placement as type 1, with the level two below the step's count.
                    int index = dialog.newStep.insertBeforeStep(dialog.allStepV, (CStepStrT2) dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()));
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 2);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else if (dialog.afterStep == true) {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.afterHt.get(dialog.afterCB.getSelectedItem())).getNewRepeatWhileAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
                    int index = dialog.newStep.insertAfterStep(dialog.allStepV, (CStepStrT2) dialog.afterHt.get(dialog.afterCB.getSelectedItem()));
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 2);
                    dialog.newStep.insertStep(dialog.stepV);

                }
                else {
                    // Sub placement again goes through insertAfterStep with the subHt anchor and
                    // the level two below the count.
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.subHt.get(dialog.subCB.getSelectedItem())).getNewRepeatWhileSub(dialog.stepV, dialog.subCB.getSelectedIndex()));
                    int index = dialog.newStep.insertAfterStep(dialog.allStepV, (CStepStrT2) dialog.subHt.get(dialog.subCB.getSelectedItem()));
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 2);
                    dialog.newStep.insertStep(dialog.stepV);
                }
            }
        }
        // parallel concurrent
        else if (dialog.selectedType == 3) {
            // Types 3 and 4 reuse the plain action getters, insertStep and the level one below the
            // count, as type 0 does, and then overwrite the action text.
            if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
                dialog.newStep = new CStepStrT2(-1, 1, new String("1"), new String("[actions] at the same time"), null, null, false, "");
                dialog.newStep.insertStep(dialog.allStepV);
                dialog.newStep.insertStep(dialog.stepV);
            }
            else {
                if (dialog.beforeStep == true) {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.beforeHt.get(dialog.beforeCB.getSelectedItem())).getNewActionBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
                    // setAction runs before insertion, so both lists receive the step with its new
                    // text already set.
                    dialog.newStep.setAction(new String("[actions] at the same time"));
                    int index = dialog.newStep.insertStep(dialog.allStepV);
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 1);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else if (dialog.afterStep == true) {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.afterHt.get(dialog.afterCB.getSelectedItem())).getNewActionAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
                    dialog.newStep.setAction(new String("[actions] at the same time"));
                    int index = dialog.newStep.insertStep(dialog.allStepV);
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 1);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else {
                    // The sub branch takes the step from getNewSubStep, as type 0 does, before
                    // replacing its text.
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.subHt.get(dialog.subCB.getSelectedItem())).getNewSubStep(dialog.stepV, dialog.subCB.getSelectedIndex()));
                    dialog.newStep.setAction(new String("[actions] at the same time"));
                    int index = dialog.newStep.insertStep(dialog.allStepV);
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 1);
                    dialog.newStep.insertStep(dialog.stepV);
                }
            }
        }
        // parallel any order
        else if (dialog.selectedType == 4) {
            // Same structure as type 3; only the literal action text differs.
            if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
                dialog.newStep = new CStepStrT2(-1, 1, new String("1"), new String("[actions] in any temporal order"), null, null, false, "");
                dialog.newStep.insertStep(dialog.allStepV);
                dialog.newStep.insertStep(dialog.stepV);
            }
            else {
                if (dialog.beforeStep == true) {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.beforeHt.get(dialog.beforeCB.getSelectedItem())).getNewActionBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
                    dialog.newStep.setAction(new String("[actions] in any temporal order"));
                    int index = dialog.newStep.insertStep(dialog.allStepV);
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 1);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else if (dialog.afterStep == true) {
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.afterHt.get(dialog.afterCB.getSelectedItem())).getNewActionAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
                    dialog.newStep.setAction(new String("[actions] in any temporal order"));
                    int index = dialog.newStep.insertStep(dialog.allStepV);
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 1);
                    dialog.newStep.insertStep(dialog.stepV);
                }
                else {
                    // Sub placement uses getNewSubStep and insertStep with the level one below the
                    // count, like type 3.
                    dialog.newStep = new CStepStrT2(((CStepStrT2) dialog.subHt.get(dialog.subCB.getSelectedItem())).getNewSubStep(dialog.stepV, dialog.subCB.getSelectedIndex()));
                    dialog.newStep.setAction(new String("[actions] in any temporal order"));
                    int index = dialog.newStep.insertStep(dialog.allStepV);
                    dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1,
                                                    dialog.newStep.getNumberOfLevels() - 1);
                    dialog.newStep.insertStep(dialog.stepV);
                }
            }
        }
        // Runs after every branch, including types 6 and 7, any other type value and the type 5
        // case with neither flag set; the static dialogD closes, and any step created here stays
        // in dialog.newStep.
        CNewScStepD.dialogD.dispose();
    }
}
