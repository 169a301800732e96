/*
 * Tests the shared use case "Borrow a book" of project "Library". Each test opens the use case
 * through the menu or the open dialog, works with its frame or menu, and then checks either the
 * in-memory Global.usecase or what persistence reads back. Dialogs are handled by answers prepared
 * before the click that opens them. done returns the strings those answers produced, in order, and
 * the tests assert on them. Use-case viewpoints are built directly through Global.contrViewpoint
 * for the import test. After each test the use case is closed through the controller, with no
 * dialog.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Program.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import business.CActor;
import business.CCondition;
import business.CStep;
import business.CStepStrT1;
import business.CViewpointUc;
import business.Global;

/** The shared use case, open, edit and save, verify, document, import, close. */
class UsecaseTest {

	@BeforeEach
	void startProgram() throws Exception {
		start();
		openProject("Library");
	}

	/** An open use case would make the next start() ask before closing the project. */
	@AfterEach
	void closeUsecase() throws Exception {
		// Runs on the event thread, like the menu actions that close the use case.
		onEdt(() -> Global.contrUsecase.closeUsecase());
	}

	private static business.CUsecase stored() {
		// Reads the first use case of the project back from persistence, so assertions test what
		// was saved rather than the open Global.usecase.
		return (business.CUsecase) persistence.CUsecase.getAllUsecasesOfProject(Global.project).get(0);
	}

	private static List<String> texts(Vector sentences) {
		List<String> texts = new ArrayList<>();
		for (Object s : sentences)
			texts.add(s instanceof CStep ? ((CStep) s).getAction() : ((CCondition) s).getText());
		return texts;
	}

	private static CUseCaseF openFrame() throws Exception {
		openUsecase("Borrow a book");
		return window(CUseCaseF.class);
	}

	private static CUseCaseP panel(CUseCaseF frame) {
		return all(frame, CUseCaseP.class).get(0);
	}

	/** Presses New in the table's panel and types the cells of the new (selected) row. */
	private static void newRow(javax.swing.JPanel tableP, String... cells) {
		// The cells fill the last columns of the new row: column index = col + columnCount -
		// cells.length. For example, two cells in a three-column table go to columns 1 and 2, and
		// column 0 keeps whatever New put there.
		JTable table = all(tableP, JTable.class).get(0);
		click(tableP, "New");
		int row = table.getSelectedRow();
		for (int col = 0; col < cells.length; col++)
			table.setValueAt(cells[col], row, col + table.getColumnCount() - cells.length);
	}

	private static void openMinimised() throws Exception {
		// Picks "Borrow a book" in CUseCaseOpenD and presses "Open (Minimised)" instead of the
		// normal open.
		CompletableFuture<List<String>> open = pick(CUseCaseOpenD.class, "Borrow a book", "Open (Minimised)");
		menu("[Shared Use Case]", "Open...");
		done(open);
	}

	@Test
	void openMinimisedShowsOnlyTheIconThatOpensTheFrame() throws Exception {
		openMinimised();
		assertEquals("Borrow a book", Global.usecase.getName());
		// The use case is loaded with its 2 stored actors even though no frame is shown.
		assertEquals(2, Global.usecase.getActors().size());
		// No use-case frame may be visible while the use case is only minimised.
		for (java.awt.Window w : java.awt.Window.getWindows())
			assertFalse(w instanceof CUseCaseF && w.isShowing());
		// The icon in the main window's bar, labelled with the use case name, brings up the frame.
		onEdt(() -> click(Global.recocase, "Shared UC:Borrow a book"));
		assertEquals("Borrow a book", panel(window(CUseCaseF.class)).nameTF.getText());
	}

	@Test
	void editedUseCaseIsSaved() throws Exception {
		CUseCaseF frame = openFrame();
		// All edits happen in one event-thread task, so the table edits and Save run in the order
		// written.
		onEdt(() -> {
			CUseCaseP p = panel(frame);
			p.nameTF.setText("Borrow books");
			p.functReqTA.setText("A member borrows books");
			p.triggerTA.setText("A member asks for books");
			newRow(p.actorP, "Guest", "A visitor");
			// Selects row 0 of the actor table before Delete. The expected result, Guest plus
			// Member, shows that the row removed is not Guest and not Member.
			all(p.actorP, JTable.class).get(0).changeSelection(0, 0, false, false);
			click(p.actorP, "Delete");
			newRow(p.precondP, "The member has a card.");
			newRow(p.mainP, "1", "The member brings the book.");
			newRow(p.mainP, "2", "The librarian scans the book.");
			newRow(p.extensionP, "2a", "The card is expired.");
			click(frame, "Save");
		});
		business.CUsecase uc = stored();
		assertEquals("Borrow books", uc.getName());
		assertEquals("A member borrows books", uc.getFunctReq());
		assertEquals("A member asks for books", uc.getTrigger());
		List<String> actors = new ArrayList<>();
		// Actors are read for use case id 1, which is the stored use case here.
		for (Object a : persistence.CActor.getAllActorOfUsecase(1))
			actors.add(((CActor) a).getType());
		assertEquals(List.of("Guest", "Member"), actors);
		assertEquals(List.of("The member has a card."), texts(persistence.CUsecase.getPrecond(uc)));
		Vector steps = persistence.CUsecase.getSuccessScenarioT1(uc);
		assertEquals(List.of("The member brings the book.", "The librarian scans the book."), texts(steps));
		// The step number typed into the row is saved as the step's number.
		assertEquals("2", ((CStep) steps.get(1)).getStep());
		assertEquals(List.of("The card is expired."), texts(persistence.CUsecase.getExtensionT1(uc)));
	}

	@Test
	void verifyShowsTheSentencesWithFindingsToBeCorrected() throws Exception {
		CUseCaseF frame = openFrame();
		GStyle2P mainP = panel(frame).mainP;
		onEdt(() -> {
			newRow(mainP, "1", "The librarian scans the book.");
			newRow(mainP, "2", "The member can take a book or a magazine.");
		});
		// Each GSentence dialog records its sentence and findings, replaces the sentence with a
		// corrected one and confirms with Ok. The final message is answered with OK.
		CompletableFuture<List<String>> checks = answer(new Answer(w -> w instanceof GSentence, w -> {
			GSentence check = (GSentence) w;
			String found = check.sentenceTF.getText() + ": " + check.findingsTA.getText();
			check.sentenceTF.setText("The member takes a book.");
			click(w, "Ok");
			return found;
		}), button("OK"));
		onEdt(() -> click(frame, "Verify"));
		List<String> said = done(checks);
		// Only the sentence with "can" is reported, because the first answer is already this one.
		// Its findings name modal verbs.
		assertTrue(said.get(0).startsWith("The member can take"), said.get(0));
		assertTrue(said.get(0).contains("modal verbs"), said.get(0));
		assertEquals("Done!", said.get(1));
		// The corrected sentence replaces the action in row 1, column 1 of the main table.
		assertEquals("The member takes a book.", all(mainP, JTable.class).get(0).getValueAt(1, 1));
	}

	@Test
	void createDocumentShowsTheUseCase() throws Exception {
		CUseCaseF frame = openFrame();
		onEdt(() -> newRow(panel(frame).mainP, "1", "The librarian scans the book."));
		// Reads the report's text area and then closes the report window.
		CompletableFuture<List<String>> shown = answer(new Answer(w -> w instanceof GReport, w -> {
			String text = all(w, JTextArea.class).get(0).getText();
			click(w, "Close");
			return text;
		}));
		onEdt(() -> click(frame, "Create Document"));
		String report = done(shown).get(0);
		// The report starts with the use case name and project, followed by stored text such as
		// the actor's description and the main scenario.
		assertTrue(report.startsWith("USE CASE: Borrow a book\nProject: Library"), report);
		assertTrue(report.contains("A member brings a book to the desk"), report);
		assertTrue(report.contains("   Member: A registered member of the library"), report);
		assertTrue(report.contains("Main Success Scenario:\n   1\tThe librarian scans the book."), report);
	}

	/** A use-case viewpoint of use case 1 made as the program makes one, with these main steps. */
	private static CViewpointUc viewpoint(String precond, String... actions) {
		// Builds the viewpoint with id -1, agent 1 and owner "Analyst", creates it for use case 1
		// through the controller, and then saves it.
		CViewpointUc vp = new CViewpointUc(-1, persistence.CViewpointAgent.getAgent(1), "Analyst", 0, stored(), "", null);
		Global.contrViewpoint.createViewpoint(vp, 1);
		vp.getPrecond().add(new CCondition(-1, 1, precond, ""));
		// Step i gets index i and number i + 1, so three actions are numbered "1", "2" and "3".
		for (int i = 0; i < actions.length; i++)
			vp.getSuccessScenarioT1().add(new CStepStrT1(-1L, i, String.valueOf(i + 1), actions[i], ""));
		Global.SaveViewpoint.save(vp);
		return vp;
	}

	private static void chooseId(JComboBox box, long id) {
		for (int i = 0; i < box.getItemCount(); i++)
			if (String.valueOf(box.getItemAt(i)).endsWith("(" + id + ")"))
				box.setSelectedIndex(i);
	}

	@Test
	void importAppendsOneViewpointToAnotherAndSavesIt() throws Exception {
		CViewpointUc target = viewpoint("The member has a card.", "The member brings the book.");
		CViewpointUc source = viewpoint("The book is on the shelf.", "The librarian scans the book.", "The librarian stamps the card.");
		// Keeping the target open is what makes Import ask whether to save it first.
		onEdt(() -> Global.contrViewpoint.openViewpoint(target));
		openFrame();
		// The same choosing answer is reused by both imports below.
		Answer choose = new Answer(w -> w instanceof CImport, w -> {
			List<JComboBox> boxes = all(w, JComboBox.class);
			chooseId(boxes.get(0), target.getId());
			chooseId(boxes.get(1), source.getId());
			// later: Import asks to save the open target, then ends with a message box
			javax.swing.SwingUtilities.invokeLater(() -> click(w, "Import"));
			return "";
		});
		// Cancel in the save prompt keeps the target open and imports nothing
		CompletableFuture<List<String>> cancelled = answer(choose, button("Cancel"),
				new Answer(w -> w instanceof CImport || !all(w, javax.swing.JOptionPane.class).isEmpty(), w -> {
					click(w, w instanceof CImport ? "Cancel" : "OK");
					return w instanceof CImport ? "still asking" : "imported";
				}));
		// Three answers are prepared: choose the two viewpoints, press Cancel in the save prompt,
		// and then whatever comes next. If the import dialog is showing again, the third answer
		// records "still asking". If a message box appears instead, it records "imported".
		menu("[Shared Use Case]", "Import...");
		// After the cancelled prompt, the import dialog shows again instead of a message box.
		assertEquals("still asking", done(cancelled).get(2));
		assertTrue(Global.viewpointV.contains(target));
		assertEquals(1, persistence.CViewpointUc.getSuccessScenarioT1(target).size());

		// No skips saving the open target, and OK closes the final message.
		CompletableFuture<List<String>> imported = answer(choose, button("No"), button("OK"));
		menu("[Shared Use Case]", "Import...");
		assertEquals("Done!", done(imported).get(2));
		// After the import, the target is no longer open, and the source's steps and preconditions
		// are appended after its own. For example, the source's second step becomes step "3" of
		// the target.
		assertFalse(Global.viewpointV.contains(target));
		Vector steps = persistence.CViewpointUc.getSuccessScenarioT1(target);
		assertEquals(List.of("The member brings the book.", "The librarian scans the book.", "The librarian stamps the card."),
				texts(steps));
		assertEquals("3", ((CStep) steps.get(2)).getStep());
		assertEquals(List.of("The member has a card.", "The book is on the shelf."),
				texts(persistence.CViewpointUc.getPrecond(target)));
		assertEquals(2, persistence.CViewpointUc.getSuccessScenarioT1(source).size());
	}

	@Test
	void closeByMenuAfterMinimizeAndByTheFrameWithSaving() throws Exception {
		CUseCaseF frame = openFrame();
		// Minimize hides the frame, but the use case stays loaded in Global.usecase.
		onEdt(() -> click(frame, "Minimize"));
		assertFalse(frame.isShowing());
		assertEquals("Borrow a book", Global.usecase.getName());

		CompletableFuture<List<String>> no = answer("No");
		menu("[Shared Use Case]", "Close");
		// Answering No to the save question closes without saving, clears Global.usecase and
		// disposes the frame.
		assertEquals(List.of("Do you want to save"), done(no));
		assertNull(Global.usecase);
		assertFalse(frame.isDisplayable());

		CUseCaseF again = openFrame();
		CompletableFuture<List<String>> yes = answer("Yes");
		// The name is changed and the frame's Close is pressed in one event-thread task, and Yes
		// then saves before closing.
		onEdt(() -> {
			panel(again).nameTF.setText("Borrow a book quickly");
			click(again, "Close");
		});
		done(yes);
		assertNull(Global.usecase);
		assertFalse(again.isShowing());
		assertEquals("Borrow a book quickly", stored().getName());
	}

	@Test
	void useCaseStaysOpenWithoutANameOrWhenClosingIsCancelledOrRefused() throws Exception {
		openMinimised();
		// Cancel in the close question keeps the minimised use case open.
		CompletableFuture<List<String>> cancel = answer("Cancel");
		menu("[Shared Use Case]", "Close");
		done(cancel);
		CUseCaseF frame = Global.usecaseF;
		// The answers come in order. OK answers Save's complaint about the blank name, and Yes
		// answers Close's save question. That save then fails again on the blank name, so the next
		// OK answers the repeated complaint. The last OK answers the refusal to open a second use
		// case from the menu.
		CompletableFuture<List<String>> said = answer(button("OK"), button("Yes"), button("OK"), button("OK"));
		onEdt(() -> {
			panel(frame).nameTF.setText(" ");
			click(frame, "Save");
			click(frame, "Close");
		});
		menu("[Shared Use Case]", "Open...");
		String missing = "Please make sure all the required fields are filled";
		assertEquals(List.of(missing, "Do you want to save", missing, "You can only have one shared use case open at a time"),
				done(said));

		// A viewpoint group is created and shown, and while it is open the frame's Close is
		// refused.
		String group = persistence.CGroupVP.CreateGroupVP("Desk", false);
		onEdt(() -> new CGroupViewpoint(group));
		CompletableFuture<List<String>> refused = answer("OK");
		onEdt(() -> click(frame, "Close"));
		assertTrue(done(refused).get(0).startsWith("Cant close: Group Viewpoints"));
		// The blank name typed earlier never reached the loaded or the stored use case.
		assertEquals("Borrow a book", Global.usecase.getName());
		assertEquals("Borrow a book", stored().getName());
	}
}
