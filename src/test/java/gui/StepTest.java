/*
 * Tests how the step dialog CNewScStepD adds, copies and moves steps in the step tables of a
 * use-case viewpoint window, and how the table numbers the steps afterwards. Before each test,
 * project "Library" is opened and a viewpoint is created through the Open Viewpoint dialog, and
 * after each test the project is closed with the answer Yes. The step helper prepares the dialog's
 * answer, presses a panel button on the event thread and then waits for the answer to finish.
 * select and act edit the table the same way the user would. rows reads the table back as one
 * string per row, and the tests compare it against the expected numbering.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static testutil.Program.*;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** New, copied and moved steps through CNewScStepD, and the renumbering. */
class StepTest {

	// kinds of step, as CNewScStepD lists them
	static final int ACTION = 0, REPEAT_UNTIL = 1, REPEAT_WHILE = 2, CONCURRENT = 3, IF = 5;
	// placements: the radio buttons, each followed by its combo box
	static final int BEFORE = 0, AFTER = 1, SUB = 2, RESULT_OF = 3, COND_AFTER = 4;

	/**
	 * Viewpoint window opened in openAViewpoint; t1() and the last test look up their step panels
	 * inside it.
	 */
	private CViewpointUseCaseF frame;

	@BeforeEach
	void openAViewpoint() throws Exception {
		start();
		openProject("Library");
		// Selects tree row 1 and then presses "create viewpoint" through invokeLater, so the
		// answer returns "create" before the button's own dialogs and windows run.
		CompletableFuture<List<String>> create = answer(new Answer(w -> w instanceof CViewpointOpenD, w -> {
			JTree tree = all(w, JTree.class).get(0);
			tree.setSelectionRow(1);
			SwingUtilities.invokeLater(() -> click(w, "create viewpoint"));
			return "create";
		}));
		menu("[Viewpoints]", "Open Viewpoint");
		done(create);
		frame = window(CViewpointUseCaseF.class);
	}

	@AfterEach
	void closeProject() throws Exception {
		CompletableFuture<List<String>> yes = answer("Yes");
		menu("[Project]", "Close ...");
		done(yes);
	}

	/** Presses the panel's button and answers the step dialog; anchor is the step number placed at. */
	private static void step(Container panel, String button, int kind, int place, String anchor) throws Exception {
		// An into value of -1 leaves the second combo box as it is; only a copy into another list
		// needs it.
		step(panel, button, kind, -1, place, anchor);
	}

	private static void step(Container panel, String button, int kind, int into, int place, String anchor)
			throws Exception {
		CompletableFuture<List<String>> create = answer(new Answer(w -> w instanceof CNewScStepD, w -> {
			// The combo boxes come in a fixed order: box 0 is the kind of step and box 1 is the
			// list a copy goes into. The placement combo for radio button place is therefore box
			// place + 2, so AFTER (1) uses box 3.
			List<JComboBox> boxes = all(w, JComboBox.class);
			boxes.get(0).setSelectedIndex(kind);
			if (into >= 0)
				boxes.get(1).setSelectedIndex(into);
			all(w, JRadioButton.class).get(place).doClick();
			JComboBox at = boxes.get(place + 2);
			// An item matches when it starts with the number followed by ":". For example, anchor
			// "2" picks "2: ..." but not "2.1: ..." or "12: ...". A null anchor keeps the box's
			// default, which serves as the place for the very first step.
			for (int i = 0; anchor != null && i < at.getItemCount(); i++)
				if (String.valueOf(at.getItemAt(i)).startsWith(anchor + ":"))
					at.setSelectedIndex(i);
			click(w, "Create");
			return "create";
		}));
		// The button is clicked on the event thread, and done then waits until the prepared answer
		// has pressed Create.
		onEdt(() -> click(panel, button));
		done(create);
	}

	/** Selects the row of the step number before pressing Copy or Move. */
	private static void select(Container panel, String number) throws Exception {
		// Selects the row whose first column equals the number exactly. If no row matches, the
		// selection stays as it was.
		onEdt(() -> {
			JTable t = all(panel, JTable.class).get(0);
			for (int row = 0; row < t.getRowCount(); row++)
				if (number.equals(t.getValueAt(row, 0)))
					t.changeSelection(row, 0, false, false);
		});
	}

	private static void act(Container panel, int row, String action) throws Exception {
		onEdt(() -> {
			JTable t = all(panel, JTable.class).get(0);
			// The action is written into the last column, whatever columns come before it.
			t.setValueAt(action, row, t.getColumnCount() - 1);
		});
	}

	/** What the panel shows: "number [actor] action" per row, without "none" and empty cells. */
	private static List<String> rows(Container panel) {
		JTable t = all(panel, JTable.class).get(0);
		List<String> rows = new ArrayList<>();
		for (int row = 0; row < t.getRowCount(); row++)
			rows.add(String.join(" ", cells(t, row)));
		return rows;
	}

	private static List<String> cells(JTable t, int row) {
		List<String> cells = new ArrayList<>();
		// A row such as "2", "none", "check" is shown as "2.1 check" style text, because blank and
		// "none" cells are dropped.
		for (int col = 0; col < t.getColumnCount(); col++)
			if (!"".equals(t.getValueAt(row, col)) && !"none".equals(t.getValueAt(row, col)))
				cells.add(String.valueOf(t.getValueAt(row, col)));
		return cells;
	}

	private CStyle2P t1() {
		// The first CStyle2P in the window is the main step list without an actor column.
		return all(frame, CStyle2P.class).get(0);
	}

	@Test
	void newCopiedAndMovedStepsAreNumberedAndTheOthersRenumbered() throws Exception {
		CStyle2P main = t1();
		// The first step goes after nothing and becomes 1. "lend" goes after 1 and becomes 2.
		// "scan" goes before 2, so it takes row 1 and lend is renumbered 3.
		step(main, "New ...", ACTION, AFTER, null);
		act(main, 0, "take");
		step(main, "New ...", ACTION, AFTER, "1");
		act(main, 1, "lend");
		step(main, "New ...", ACTION, BEFORE, "2");
		act(main, 1, "scan");
		assertEquals(List.of("1 take", "2 scan", "3 lend"), rows(main));

		step(main, "New ...", ACTION, SUB, "2");
		act(main, 2, "check");
		select(main, "1");
		// A copy of step 1 (take) placed after step 3 becomes step 4. The sub step 2.1 stays under
		// 2.
		step(main, "Copy ...", ACTION, AFTER, "3");
		assertEquals(List.of("1 take", "2 scan", "2.1 check", "3 lend", "4 take"), rows(main));

		select(main, "2");
		// Moving step 2 after step 4 carries its sub step along: lend becomes 2, take becomes 3,
		// scan becomes 4 and check becomes 4.1.
		step(main, "Move ...", ACTION, AFTER, "4");
		assertEquals(List.of("1 take", "2 lend", "3 take", "4 scan", "4.1 check"), rows(main));

		// closing the delete question deletes nothing
		select(main, "4");
		CompletableFuture<List<String>> closed = answer(closedBox());
		onEdt(() -> click(main, "Delete ..."));
		done(closed);
		assertEquals(5, rows(main).size());
	}

	@Test
	void conditionsRepeatsAndParallelStepsAreNumberedAtTheirStep() throws Exception {
		// The same eight steps are built in both the list without actors and the list with actors,
		// and both lists must end up with the same numbering.
		for (Container panel : List.of(t1(), all(frame, CStyle3P.class).get(0))) {
			step(panel, "New ...", ACTION, AFTER, null);
			step(panel, "New ...", ACTION, AFTER, "1");
			step(panel, "New ...", ACTION, SUB, "1");
			// Each anchor names the step number as it stands at that moment, so later steps shift
			// what "1", "2" and "3" refer to.
			step(panel, "New ...", IF, RESULT_OF, "1");
			step(panel, "New ...", REPEAT_WHILE, SUB, "1");
			step(panel, "New ...", REPEAT_UNTIL, SUB, "1");
			step(panel, "New ...", CONCURRENT, BEFORE, "2");
			step(panel, "New ...", IF, COND_AFTER, "3");
			assertEquals(List.of("1", "1.1.a Repeat [number] and until [conditions]", "1.2.a Repeat while [conditions]",
					"1.3", "1.a If [conditions]", "2 [actions] at the same time", "3", "4.a If [conditions]"), rows(panel));
		}
	}

	@Test
	void stepsWithActorsAreCopiedIntoOtherListsMovedAndDeletedWithTheirSubSteps() throws Exception {
		List<CStyle3P> t2 = all(frame, CStyle3P.class);
		CStyle3P main = t2.get(0);
		step(main, "New ...", ACTION, AFTER, null);
		// Column 1 of the actor list holds the actor, and act then fills the action into the last
		// column.
		onEdt(() -> all(main, JTable.class).get(0).setValueAt("Member", 0, 1));
		act(main, 0, "shows the card");
		step(main, "New ...", ACTION, AFTER, "1");
		step(main, "New ...", ACTION, SUB, "1");
		select(main, "1");
		// into = 1 sends the copy to the second CStyle3P list as an IF condition on step 1, which
		// is shown there as "1.a".
		step(main, "Copy ...", IF, 1, RESULT_OF, "1");
		assertEquals(List.of("1.a Member shows the card"), rows(t2.get(1)));

		select(main, "1");
		// Moving step 1 with its sub step after the empty step 2 turns the empty step into 1, and
		// turns the moved pair into 2 and 2.1.
		step(main, "Move ...", ACTION, AFTER, "2");
		assertEquals(List.of("1", "2 Member shows the card", "2.1"), rows(main));

		select(main, "1");
		CompletableFuture<List<String>> closed = answer(closedBox());
		onEdt(() -> click(main, "Delete ..."));
		done(closed);
		assertEquals(3, rows(main).size());
		CompletableFuture<List<String>> yes = answer("Yes");
		// After the closed box leaves all 3 rows, Yes deletes the empty step 1, and the rest is
		// renumbered back to 1 and 1.1.
		onEdt(() -> click(main, "Delete ..."));
		done(yes);
		assertEquals(List.of("1 Member shows the card", "1.1"), rows(main));
	}
}
