/*
 * Tests use-case and scenario viewpoints of "Borrow a book" in project "Library". Viewpoints are
 * created and opened through the Open Viewpoint dialog, and scenarios through the scenario dialog
 * of a viewpoint window. Edits are then saved, minimised, deleted, saved together or closed
 * together. Answers for each dialog are prepared before the click that opens it. done returns
 * their strings in order. Results are checked both in Global.viewpointV, which holds the open
 * viewpoints, and in what persistence reads back. Each test starts the program with the project
 * open and ends by closing the project.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Program.*;

import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import business.CStep;
import business.CStepStrT2;
import business.CViewpointSc;
import business.CViewpointUc;
import business.Global;

/** Use-case and scenario viewpoints, their windows, Delete, Save All, Close All. */
class ViewpointTest {

	@BeforeEach
	void startProgram() throws Exception {
		start();
		openProject("Library");
	}

	@AfterEach
	void closeProject() throws Exception {
		// Close ... asks only while a viewpoint is open, so Yes is prepared and waited for only in
		// that case.
		CompletableFuture<List<String>> yes = Global.ViewpointIsOpen ? answer("Yes") : null;
		menu("[Project]", "Close ...");
		if (yes != null)
			done(yes);
	}

	/** [Viewpoints] -> Open Viewpoint: marks the tree node showing node, presses button, then the answers. */
	private static List<String> viewpointDialog(String node, String button, Answer... then) throws Exception {
		// The dialog answer comes first, followed by the caller's answers for the dialogs that the
		// pressed button leads to.
		Answer[] answers = new Answer[then.length + 1];
		answers[0] = new Answer(w -> w instanceof CViewpointOpenD, w -> {
			JTree tree = all(w, JTree.class).get(0);
			// Every row is checked, so the last node whose text contains the given part ends up
			// selected. "Library" therefore selects a node that is not a use case.
			for (int row = 0; row < tree.getRowCount(); row++)
				if (tree.getPathForRow(row).getLastPathComponent().toString().contains(node))
					tree.setSelectionRow(row);
			later(w, button);
			return node;
		});
		// Copies the caller's answers in after the first one, keeping their order.
		System.arraycopy(then, 0, answers, 1, then.length);
		CompletableFuture<List<String>> said = answer(answers);
		menu("[Viewpoints]", "Open Viewpoint");
		return done(said);
	}

	/** Presses the button once the answer is back, so that the dialogs it opens can be answered too. */
	private static void later(Window w, String button) {
		SwingUtilities.invokeLater(() -> click(w, button));
	}

	private static CViewpointUseCaseF createViewpoint() throws Exception {
		// The use case node is selected, and pressing create viewpoint opens the new viewpoint
		// window.
		viewpointDialog("Borrow a book", "create viewpoint");
		return window(CViewpointUseCaseF.class);
	}

	private static CViewpointScenarioF createScenario(CViewpointUseCaseF f, String name) throws Exception {
		// Pressing Create scenario leads to an input dialog, which the second answer fills with
		// the scenario name.
		CompletableFuture<List<String>> said = answer(new Answer(w -> w instanceof CScenarioOpenD, w -> {
			later(w, "Create scenario");
			return "create";
		}), input(name));
		onEdt(() -> click(f, "Scenarios ..."));
		done(said);
		return window(CViewpointScenarioF.class);
	}

	/** The stored use-case viewpoints of "Borrow a book". */
	private static Vector stored() {
		// Use-case viewpoints are read back for the project's first use case.
		return persistence.CViewpointUc.getAllViewpointUcOfUsecase(
				(business.CUsecase) persistence.CUsecase.getAllUsecasesOfProject(Global.project).elementAt(0));
	}

	private static CViewpointUc storedViewpoint() {
		return (CViewpointUc) stored().elementAt(0);
	}

	private static CViewpointSc storedScenario() {
		return (CViewpointSc) persistence.CViewpointSc.getAllViewpointScOf(storedViewpoint()).elementAt(0);
	}

	/** The window's own button, not one of a table panel inside it with the same text. */
	private static void press(Window f, String text) throws Exception {
		onEdt(() -> {
			// all() lists the window's own buttons after those of its table panels, so the last
			// match is the window's button.
			JButton last = null;
			for (JButton b : all(f, JButton.class))
				if (text.equals(b.getText()))
					last = b;
			last.doClick();
		});
	}

	private static List<String> pressAndAnswer(Window f, String text, String answer) throws Exception {
		// Prepares the one answer before pressing, because the press blocks in its dialog until
		// the answer arrives.
		CompletableFuture<List<String>> said = answer(answer);
		press(f, text);
		return done(said);
	}

	/** New ... in a step table, answered with Create: the first step "1". */
	private static void newStep(Container panel) throws Exception {
		// The dialog's defaults are kept, which makes the first step "1".
		CompletableFuture<List<String>> create = answer(new Answer(w -> w instanceof CNewScStepD, w -> {
			click(w, "Create");
			return "create";
		}));
		onEdt(() -> click(panel, "New ..."));
		done(create);
	}

	/** A new precondition typed into the first condition table. */
	private static void precondition(CViewpointUseCaseF f, String text) throws Exception {
		onEdt(() -> {
			click(f, "New");
			JTable conditions = all(f, JTable.class).get(0);
			// New appends the condition row at the end of table 0, and the text goes into its
			// first column.
			conditions.setValueAt(text, conditions.getRowCount() - 1, 0);
		});
	}

	private static void clickIcon(String text) throws Exception {
		onEdt(() -> {
			// Every button in the main window whose text starts with the given prefix is clicked.
			for (JButton b : all(Global.recocase, JButton.class))
				if (String.valueOf(b.getText()).startsWith(text))
					b.doClick();
		});
	}

	@Test
	void openViewpointCreatesOpensAndShowsAViewpoint() throws Exception {
		CViewpointUseCaseF created = createViewpoint();
		precondition(created, "The member has a card");
		// Closing with Yes saves the precondition and removes the viewpoint from the open ones.
		pressAndAnswer(created, "close", "Yes");
		assertTrue(Global.viewpointV.isEmpty());

		// The viewpoint node shows its name and owner, and opening it loads the saved precondition
		// into the first table.
		viewpointDialog("viewpoint UC: Analyst [Analyst]", "open viewpoint");
		CViewpointUseCaseF opened = window(CViewpointUseCaseF.class);
		assertEquals(storedViewpoint().getId(), ((CViewpointUc) Global.viewpointV.elementAt(0)).getId());
		assertEquals("The member has a card", all(opened, JTable.class).get(0).getValueAt(0, 0));
		press(opened, "Minimize");
		assertFalse(opened.isShowing());
		// The icon in the main window brings back the minimised viewpoint window.
		clickIcon("VP Uc:Analyst [Analyst]");
		assertTrue(opened.isShowing());
	}

	@Test
	void useCaseViewpointWindowSavesConditionsStepsAndStyle() throws Exception {
		CViewpointUseCaseF f = createViewpoint();
		precondition(f, "The member has a card");
		newStep(all(f, CStyle2P.class).get(0));
		newStep(all(f, CStyle3P.class).get(0));
		onEdt(() -> {
			// Tables 3 and 6 are the main lists of each style. The list with actors takes the
			// actor in column 1 and the action in column 2.
			List<JTable> tables = all(f, JTable.class); // 3 condition, 3 T1, 3 T2 tables
			tables.get(3).setValueAt("The member shows the card", 0, 1);
			tables.get(6).setValueAt("Member", 0, 1);
			tables.get(6).setValueAt("The member shows the card", 0, 2);
			// Tab 1 is the style that gets saved, Global.STYLE_STRUCT_WITH_ACTOR. Both step lists
			// are saved regardless of which tab is chosen.
			all(f, JTabbedPane.class).get(0).setSelectedIndex(1);
		});
		press(f, "Save");
		CViewpointUc vp = storedViewpoint();
		assertEquals(Global.STYLE_STRUCT_WITH_ACTOR, vp.getStyle());
		assertEquals("The member has a card",
				((business.CCondition) persistence.CViewpointUc.getPrecond(vp).elementAt(0)).getText());
		CStep t1 = (CStep) persistence.CViewpointUc.getSuccessScenarioT1(vp).elementAt(0);
		assertEquals("1 The member shows the card", t1.getStep() + " " + t1.getAction());
		CStepStrT2 t2 = (CStepStrT2) persistence.CViewpointUc.getSuccessScenarioT2(vp).elementAt(0);
		assertEquals("1 Member The member shows the card",
				t2.getStep() + " " + t2.getActor().getType() + " " + t2.getAction());
	}

	@Test
	void scenarioViewpointsAreCreatedAndOpened() throws Exception {
		CViewpointUseCaseF f = createViewpoint();
		CViewpointScenarioF created = createScenario(f, "Rush hour");
		// The scenario is stored as soon as it is created, under the name given in the input
		// dialog.
		assertEquals("Rush hour", storedScenario().getName());
		onEdt(() -> all(created, JTextArea.class).get(0).setText("Many members come at once"));
		// Closing with Yes saves the description.
		pressAndAnswer(created, "close", "Yes");
		assertFalse(created.isShowing());

		// closing the scenario dialog by its window closes only the dialog
		CompletableFuture<List<String>> closed = answer(closed(w -> w instanceof CScenarioOpenD));
		// Closing the dialog's window opens no scenario and changes nothing.
		onEdt(() -> click(f, "Scenarios ..."));
		done(closed);
		CompletableFuture<List<String>> open = answer(new Answer(w -> w instanceof CScenarioOpenD, w -> {
			click(w, "Open scenario");
			return "open";
		}));
		onEdt(() -> click(f, "Scenarios ..."));
		done(open);
		CViewpointScenarioF opened = window(CViewpointScenarioF.class);
		// Index 0 of the open viewpoints holds the use-case viewpoint, and the opened scenario
		// comes after it.
		assertEquals("Rush hour", ((CViewpointSc) Global.viewpointV.elementAt(1)).getName());
		assertEquals("Many members come at once", all(opened, JTextArea.class).get(0).getText());
	}

	@Test
	void scenarioWindowSavesMinimisesAndDeletes() throws Exception {
		CViewpointScenarioF f = createScenario(createViewpoint(), "Rush hour");
		newStep(all(f, CStyle3P.class).get(0));
		onEdt(() -> {
			// New in the GStyle2P panel adds the row of the list without actors. Table 0 is that
			// list and table 1 is the list with actors.
			click(all(f, GStyle2P.class).get(0), "New");
			List<JTable> tables = all(f, JTable.class); // T1, T2
			tables.get(0).setValueAt("Members queue at the desk", 0, 1);
			tables.get(1).setValueAt("Library system", 0, 1);
			// Naming "Library system" as the actor makes the saved step a system step.
			tables.get(1).setValueAt("The system opens a second desk", 0, 2);
			all(f, JTextArea.class).get(0).setText("Many members come at once");
			// The tab index is used as the style constant, so selecting tab Global.STYLE_UNSTRUCT
			// saves that style.
			all(f, JTabbedPane.class).get(0).setSelectedIndex(Global.STYLE_UNSTRUCT);
		});
		press(f, "Save");
		CViewpointSc sc = storedScenario();
		assertEquals(Global.STYLE_UNSTRUCT, sc.getStyle());
		assertEquals("Many members come at once", persistence.CViewpointSc.getUnstructText(sc));
		assertEquals("Members queue at the desk", ((CStep) persistence.CViewpointSc.getStepStrT1(sc).elementAt(0)).getAction());
		CStepStrT2 t2 = (CStepStrT2) persistence.CViewpointSc.getStepStrT2(sc).elementAt(0);
		assertEquals("1 true The system opens a second desk", t2.getStep() + " " + t2.isSystemStep() + " " + t2.getAction());

		press(f, "Minimize");
		assertFalse(f.isShowing());
		clickIcon("VP Sc:Rush hour");
		assertTrue(f.isShowing());

		// Closing the delete question keeps the scenario both stored and open.
		CompletableFuture<List<String>> closed = answer(closedBox());
		press(f, "Delete");
		done(closed);
		assertEquals(1, persistence.CViewpointSc.getAllViewpointScOf(storedViewpoint()).size());
		// Yes deletes the stored scenario and closes its window.
		pressAndAnswer(f, "Delete", "Yes");
		assertTrue(persistence.CViewpointSc.getAllViewpointScOf(storedViewpoint()).isEmpty());
		assertFalse(f.isShowing());
		// Only the use-case viewpoint stays open.
		assertEquals(1, Global.viewpointV.size());
	}

	@Test
	void scenarioAgentsAreTheActorsOfItsViewpoint() throws Exception {
		CViewpointScenarioF f = createScenario(createViewpoint(), "Rush hour");
		newStep(all(f, CStyle3P.class).get(0));
		onEdt(() -> {
			JTable t2 = all(f, JTable.class).get(1);
			t2.setValueAt("Librarian", 0, 1);
			t2.setValueAt("The librarian opens a second desk", 0, 2);
		});
		press(f, "Save");
		CStepStrT2 step = (CStepStrT2) persistence.CViewpointSc.getStepStrT2(storedScenario()).elementAt(0);
		// The actor typed into a scenario step is saved as an agent named after it, linked to that
		// actor of the viewpoint (id 2).
		assertEquals("Librarian 2", step.getAgent().getName() + " " + step.getAgent().getActor().getId());
	}

	@Test
	void deleteSaveAllAndCloseAllViewpoints() throws Exception {
		// Deleting with Yes removes the viewpoint both from storage and from the open viewpoints.
		pressAndAnswer(createViewpoint(), "Delete", "Yes");
		assertTrue(stored().isEmpty());
		assertTrue(Global.viewpointV.isEmpty());

		CViewpointUseCaseF f = createViewpoint();
		CViewpointScenarioF sf = createScenario(f, "Rush hour");
		precondition(f, "The desk is open");
		onEdt(() -> all(sf, JTextArea.class).get(0).setText("Many members come at once"));
		// Save All stores the unsaved edits of both open windows without any question.
		menu("[Viewpoints]", "Save All");
		assertEquals(1, persistence.CViewpointUc.getPrecond(storedViewpoint()).size());
		assertEquals("Many members come at once", persistence.CViewpointSc.getUnstructText(storedScenario()));

		CompletableFuture<List<String>> yes = answer("Yes");
		// A single Yes closes every open viewpoint window.
		menu("[Viewpoints]", "Close All");
		done(yes);
		assertTrue(Global.viewpointV.isEmpty());
		assertFalse(f.isShowing() || sf.isShowing());
	}

	@Test
	void openDialogRefusesNoChoiceAndASecondCopy() throws Exception {
		Answer create = new Answer(w -> w instanceof CViewpointOpenD, w -> {
			later(w, "create viewpoint");
			return "create";
		});
		// Open viewpoint on the "Library" node is refused with a "choose viewpoint" message, and
		// the dialog comes back. create viewpoint is then refused with "choose use case". The
		// dialog returns again and is cancelled. The list holds each answer's string in that
		// order.
		List<String> said = viewpointDialog("Library", "open viewpoint", button("OK"), create, button("OK"),
				new Answer(w -> w instanceof CViewpointOpenD, w -> {
					click(w, "cancel");
					return "cancel";
				}));
		assertEquals(List.of("Library", "choose viewpoint", "create", "choose use case", "cancel"), said);

		CViewpointUseCaseF f = createViewpoint();
		// Opening the viewpoint a second time is refused, which leaves one open viewpoint and its
		// first window still showing.
		said = viewpointDialog("viewpoint UC: Analyst", "open viewpoint", button("OK"));
		assertEquals("This viewpoint is already open.", said.get(1));
		assertEquals(1, Global.viewpointV.size());
		assertTrue(f.isShowing());
	}

	@Test
	void onlyTheOwnerOrAnAnalystMaySaveAViewpoint() throws Exception {
		createViewpoint();
		// Inserts a second user who is not the viewpoint's owner.
		persistence.CUser.insertUser(new business.CUser(-1, "Ben", "ben", "pw", false, false, true));
		// Both log-off questions are answered Yes, and then the new user logs in.
		CompletableFuture<List<String>> logOff = answer(button("Yes"), button("Yes"), login("ben", "pw"));
		menu("[Tool]", "Log Off");
		done(logOff);
		openProject("Library");
		viewpointDialog("viewpoint UC: Analyst", "open viewpoint");
		CViewpointUseCaseF f = window(CViewpointUseCaseF.class);
		precondition(f, "Ben was here");
		// Save is refused for that user, so the precondition never reaches storage.
		assertEquals(List.of("You have no rights to do this."), pressAndAnswer(f, "Save", "OK"));
		assertTrue(persistence.CViewpointUc.getPrecond(storedViewpoint()).isEmpty());
	}
}
