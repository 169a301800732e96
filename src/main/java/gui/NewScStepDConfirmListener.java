/*
 * Handles the confirm button of the new-step dialog by building one CStepStrT1 from the dialog's
 * current choices and storing it in dialog.newStep. The dialog object is the only shared state:
 * the listener reads its selectedType, flags, tables and combo boxes, and writes the result back
 * to it. For each branch that builds a step, the step goes into allStepV first, then, in most
 * branches, the index returned there drives addToStepAtLevel, and only then is it inserted into
 * stepV. The static CNewScStepD.dialogD is disposed at the end, whichever branch ran.
 */
package gui;

import business.CStepStrT1;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewScStepDConfirmListener implements ActionListener {
	/**
	 * Dialog whose fields serve as both input and output. The listener keeps no state of its own,
	 * so every call reads the dialog's current field values.
	 */
	private final CNewScStepD dialog;

	NewScStepDConfirmListener(final CNewScStepD dialog) {
		this.dialog = dialog;
	}

	@Override
    public void actionPerformed(final ActionEvent e) {
		// Types 0 to 5 each build a step, while 6 and 7 build nothing, but the dialog is still
		// closed below.
		if (dialog.selectedType == 0) {

			// With all three anchor tables empty there is no existing step to place the new one
			// against. A stand-alone step numbered "1" with a null action is created and inserted
			// into both lists without any addToStepAtLevel call.
			if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
				dialog.newStep = new CStepStrT1(-1, 1, new String("1"), null, "");
				dialog.newStep.insertStep(dialog.allStepV);
				dialog.newStep.insertStep(dialog.stepV);
			} else {
				// The beforeStep and afterStep flags pick the anchor table, and when neither is
				// set the sub table is used. In each case the combo box's selected item is the key
				// into that table, and its selected index is passed to the builder along with
				// stepV.
				if (dialog.beforeStep) {
					dialog.newStep =
							new CStepStrT1((dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()).getNewActionBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex())));
					// insertStep into allStepV must come first because its return value is the
					// position the level update starts from. For example, a step inserted at 4
					// makes addToStepAtLevel begin at 5, using the last level index
					// getNumberOfLevels() - 1.
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				} else if (dialog.afterStep) {
					dialog.newStep =
							new CStepStrT1((dialog.afterHt.get(dialog.afterCB.getSelectedItem()).getNewActionAfter(dialog.stepV, dialog.afterCB.getSelectedIndex())));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				} else {
					dialog.newStep = new CStepStrT1((dialog.subHt.get(dialog.subCB.getSelectedItem()).getNewSubStep(dialog.stepV, dialog.subCB.getSelectedIndex())));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				}
			}
		} else if (dialog.selectedType == 5) {

			// Type 5 consults only the resultOf and condAfter tables. Its fallback step is
			// numbered "1.a" instead of "1".
			if (dialog.resultOfHt.isEmpty() && dialog.condAfterHt.isEmpty()) {
				dialog.newStep = new CStepStrT1(-1, 1, new String("1.a"), null, "");
				dialog.newStep.insertStep(dialog.allStepV);
				dialog.newStep.insertStep(dialog.stepV);
			} else {
				if (dialog.resultOf) {
					// Unlike the other builders, this one receives allStepV and no combo index.
					// This branch also skips addToStepAtLevel, so the steps after the inserted one
					// are not passed through that update.
					dialog.newStep = new CStepStrT1((dialog.resultOfHt.get(dialog.resultOfCB.getSelectedItem()).getIfAsResultOfStep(dialog.allStepV)));
					dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.insertStep(dialog.stepV);
				} else if (dialog.condAfter) {
					dialog.newStep = new CStepStrT1((dialog.condAfterHt.get(dialog.condAfterCB.getSelectedItem()).getIfAsCondAfterStep(dialog.allStepV)));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				}

			}
		} else if (dialog.selectedType == 6) {
			// Types 6 and 7 create no step here.

		} else if (dialog.selectedType == 7) {
		} else if (dialog.selectedType == 1) {
			// Types 1 and 2 use the getNewRepeatWhile* builders. Type 1 then overwrites the action
			// with the "Repeat [number] and until [conditions]" template, while type 2 keeps the
			// builder's action.
			if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
				dialog.newStep = new CStepStrT1(-1, 1, new String("1.a"), new String("Repeat [number] and until [conditions]"), "");
				dialog.newStep.insertStep(dialog.allStepV);
				dialog.newStep.insertStep(dialog.stepV);
			} else {

				if (dialog.beforeStep) {
					dialog.newStep =
							new CStepStrT1((dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()).getNewRepeatWhileBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex())));
					dialog.newStep.setAction("Repeat [number] and until [conditions]");
					// Repeat steps are placed relative to the anchor step, which is looked up
					// again with the same key, through insertBeforeStep or insertAfterStep instead
					// of insertStep. The level passed on is getNumberOfLevels() - 2, one above the
					// level used by the plain action branches.
					final int index = dialog.newStep.insertBeforeStep(dialog.allStepV, dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()));
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 2);
					dialog.newStep.insertStep(dialog.stepV);
				} else if (dialog.afterStep) {
					dialog.newStep = new CStepStrT1(dialog.afterHt.get(dialog.afterCB.getSelectedItem()).getNewRepeatWhileAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
					dialog.newStep.setAction("Repeat [number] and until [conditions]");
					final int index = dialog.newStep.insertAfterStep(dialog.allStepV, dialog.afterHt.get(dialog.afterCB.getSelectedItem()));
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 2);
					dialog.newStep.insertStep(dialog.stepV);
				} else {
					// For a sub anchor the repeat step is still placed with insertAfterStep,
					// relative to the chosen sub-table step.
					dialog.newStep = new CStepStrT1((dialog.subHt.get(dialog.subCB.getSelectedItem())).getNewRepeatWhileSub(dialog.stepV, dialog.subCB.getSelectedIndex()));
					dialog.newStep.setAction(("Repeat [number] and until [conditions]"));
					final int index = dialog.newStep.insertAfterStep(dialog.allStepV, dialog.subHt.get(dialog.subCB.getSelectedItem()));
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 2);
					dialog.newStep.insertStep(dialog.stepV);
				}
			}
		} else if (dialog.selectedType == 2) {
			if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
				// The fallback for type 2 carries the "Repeat while [conditions]" action, so a
				// default step differs from a type 1 default only in that text.
				dialog.newStep = new CStepStrT1(-1, 1, new String("1.a"), new String("Repeat while [conditions]"), "");
				dialog.newStep.insertStep(dialog.allStepV);
				dialog.newStep.insertStep(dialog.stepV);
			} else {

				if (dialog.beforeStep) {
					dialog.newStep =
							new CStepStrT1(dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()).getNewRepeatWhileBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
					final int index = dialog.newStep.insertBeforeStep(dialog.allStepV, dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()));
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 2);
					dialog.newStep.insertStep(dialog.stepV);
				} else if (dialog.afterStep) {
					dialog.newStep = new CStepStrT1(dialog.afterHt.get(dialog.afterCB.getSelectedItem()).getNewRepeatWhileAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
					final int index = dialog.newStep.insertAfterStep(dialog.allStepV, dialog.afterHt.get(dialog.afterCB.getSelectedItem()));
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 2);
					dialog.newStep.insertStep(dialog.stepV);
				} else {
					dialog.newStep = new CStepStrT1((dialog.subHt.get(dialog.subCB.getSelectedItem())).getNewRepeatWhileSub(dialog.stepV, dialog.subCB.getSelectedIndex()));
					final int index = dialog.newStep.insertAfterStep(dialog.allStepV, dialog.subHt.get(dialog.subCB.getSelectedItem()));
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 2);
					dialog.newStep.insertStep(dialog.stepV);
				}
			}
		} else if (dialog.selectedType == 3) {

			// Types 3 and 4 reuse the same builders and level arithmetic as type 0. They differ
			// only in replacing the action text after construction, so each setAction has to run
			// on the freshly built step before it is inserted.
			if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
				dialog.newStep = new CStepStrT1(-1, 1, new String("1"), new String("[actions] at the same time"), "");
				dialog.newStep.insertStep(dialog.allStepV);
				dialog.newStep.insertStep(dialog.stepV);
			} else {
				if (dialog.beforeStep) {
					dialog.newStep =
							new CStepStrT1(dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()).getNewActionBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
					// setAction runs after the builder returns, so the builder's own action text
					// is discarded for these types.
					dialog.newStep.setAction(new String("[actions] at the same time"));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				} else if (dialog.afterStep) {
					dialog.newStep =
							new CStepStrT1((dialog.afterHt.get(dialog.afterCB.getSelectedItem()).getNewActionAfter(dialog.stepV, dialog.afterCB.getSelectedIndex())));
					dialog.newStep.setAction(new String("[actions] at the same time"));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				} else {

					dialog.newStep = new CStepStrT1(dialog.subHt.get(dialog.subCB.getSelectedItem()).getNewSubStep(dialog.stepV, dialog.subCB.getSelectedIndex()));
					dialog.newStep.setAction(new String("[actions] at the same time"));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				}
			}
		} else if (dialog.selectedType == 4) {
			if (dialog.beforeHt.isEmpty() && dialog.afterHt.isEmpty() && dialog.subHt.isEmpty()) {
				// Same default shape as type 3, with the "[actions] in any temporal order" text in
				// place of "[actions] at the same time".
				dialog.newStep = new CStepStrT1(-1, 1, new String("1"), new String("[actions] in any temporal order"), "");
				dialog.newStep.insertStep(dialog.allStepV);
				dialog.newStep.insertStep(dialog.stepV);
			} else {
				if (dialog.beforeStep) {
					dialog.newStep =
							new CStepStrT1(dialog.beforeHt.get(dialog.beforeCB.getSelectedItem()).getNewActionBefore(dialog.stepV, dialog.beforeCB.getSelectedIndex()));
					dialog.newStep.setAction(new String("[actions] in any temporal order"));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				} else if (dialog.afterStep) {
					dialog.newStep =
							new CStepStrT1(dialog.afterHt.get(dialog.afterCB.getSelectedItem()).getNewActionAfter(dialog.stepV, dialog.afterCB.getSelectedIndex()));
					dialog.newStep.setAction(new String("[actions] in any temporal order"));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				} else {
					dialog.newStep = new CStepStrT1(dialog.subHt.get(dialog.subCB.getSelectedItem()).getNewSubStep(dialog.stepV, dialog.subCB.getSelectedIndex()));
					dialog.newStep.setAction(new String("[actions] in any temporal order"));
					final int index = dialog.newStep.insertStep(dialog.allStepV);
					dialog.newStep.addToStepAtLevel(dialog.allStepV, index + 1, dialog.newStep.getNumberOfLevels() - 1);
					dialog.newStep.insertStep(dialog.stepV);
				}
			}
		}
		// The dialog is closed through the static dialogD reference, not the dialog field. It is
		// reached after every branch, including types 6 and 7, where newStep is not assigned here.
		CNewScStepD.dialogD.dispose();
	}
}
