/*
 * Exercises the project life cycle through the main window: creating, opening, editing, saving,
 * deleting and closing the Library project. It also covers the rights check for a user who is not
 * an analyst, and the project's synonym table. A fresh program start before each test gives the
 * Library project with id 1. Helpers look up stored projects by name and find main-window buttons
 * by text prefix. Each test checks both the stored rows and the program's Global state, that is,
 * project and ProjectIsOpen.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Program.*;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import business.Global;

/** New, open, show/edit/save, delete and close a project; its synonym table. */
class ProjectTest {

	@BeforeEach
	void startProgram() throws Exception {
		start();
	}

	/** The stored project with this name, or null. */
	static business.CProject stored(String name) {
		// A linear scan over every stored project; the first name match in getAllProject's order
		// wins.
		for (Object p : persistence.CProject.getAllProject())
			if (name.equals(((business.CProject) p).getName()))
				return (business.CProject) p;
		return null;
	}

	/** The main window's icon button whose text starts so. */
	static JButton icon(String start) {
		// Buttons with null text are skipped; when no button matches, the test fails with an
		// AssertionError rather than getting null.
		for (JButton b : all(Global.recocase, JButton.class))
			if (b.getText() != null && b.getText().startsWith(start))
				return b;
		throw new AssertionError("no icon " + start);
	}

	/** Opens the project and its window through the main window's project button. */
	static CProjectF showLibrary() throws Exception {
		openProject("Library");
		// doClick runs on the event thread, and the button's action opens the CProjectF frame
		// returned next.
		onEdt(icon("Project:")::doClick);
		return window(CProjectF.class);
	}

	@Test
	void newProjectIsStoredAndOpened() throws Exception {
		// The answer fills the new-project dialog's first field and presses Create Project; "Shop"
		// is only the label kept among the answers.
		CompletableFuture<List<String>> create = answer(new Answer(w -> w instanceof CProjectNewD, w -> {
			all(w, JTextField.class).get(0).setText("Shop");
			click(w, "Create Project");
			return "Shop";
		}));
		menu("[Project]", "New ...");
		done(create);
		business.CProject shop = stored("Shop");
		// Library already holds id 1, so the new project is expected to get id 2.
		assertEquals(2, shop.getId());
		assertEquals(shop.getId(), Global.project.getId());
		assertTrue(Global.ProjectIsOpen);
		// Creating also leaves a project frame open, which is disposed here.
		onEdt(() -> window(CProjectF.class).dispose());
	}

	@Test
	void openProjectOpensTheChosenOneOrSaysThereAreNone() throws Exception {
		openProject("Library");
		assertEquals(1, Global.project.getId());
		assertTrue(Global.ProjectIsOpen);
		assertTrue(icon("Project: Library").isEnabled());

		// Deleting Library directly in storage leaves no projects, so Open shows a message instead
		// of a chooser.
		persistence.CProject.deleteProject(stored("Library"));
		CompletableFuture<List<String>> none = answer("OK");
		menu("[Project]", "Open ...");
		assertEquals(List.of("There are no projects."), done(none));
	}

	@Test
	void projectWindowEditsAndSavesTheProject() throws Exception {
		CProjectF frame = showLibrary();
		// Fields by position: 0 is the project name and 1 is the system.
		List<JTextField> fields = all(frame, JTextField.class);
		assertEquals("Library", fields.get(0).getText());
		assertEquals("Library system", fields.get(1).getText());
		onEdt(() -> {
			fields.get(0).setText("City Library");
			fields.get(1).setText("Lending desk");
			all(frame, JTextArea.class).get(0).setText("Books for everyone");
		});
		menu("[Project]", "Save");
		business.CProject saved = stored("City Library");
		// The project is found under its new name with the same id 1, so Save updated the row
		// rather than adding one.
		assertEquals(1, saved.getId());
		assertEquals("Books for everyone", saved.getDescription());
		assertEquals("Lending desk", saved.getSystem());
		onEdt(frame::dispose);
	}

	@Test
	void nonAnalystMayNeitherSaveNorDeleteTheProject() throws Exception {
		// Ben is stored with the same flags that SessionTest shows make a user who is not an
		// analyst.
		persistence.CUser.insertUser(new business.CUser(-1, "Ben", "ben", "secret", false, false, true));
		CompletableFuture<List<String>> login = answer(login("ben", "secret"));
		Global.contrRecocase.showLogin();
		done(login);
		// reload lets the main window follow the user who just logged in.
		onEdt(() -> Global.recocase.reload());
		CProjectF frame = showLibrary();
		onEdt(() -> all(frame, JTextField.class).get(0).setText("Mine"));
		// One OK per refusal, because Save and Delete each show the same message.
		CompletableFuture<List<String>> refused = answer(button("OK"), button("OK"));
		onEdt(() -> {
			click(frame, "Save");
			click(frame, "Delete");
		});
		assertEquals(List.of("You have no rights to do this.", "You have no rights to do this."), done(refused));
		// Library is still stored under its name with id 1, so the edit to "Mine" was not saved.
		assertEquals(1, stored("Library").getId());
		onEdt(frame::dispose);
	}

	@Test
	void deleteAsksTwiceAndRemovesTheProjectWithItsUseCases() throws Exception {
		CProjectF frame = showLibrary();
		// Delete asks two questions, and both are answered Yes.
		CompletableFuture<List<String>> sure = answer(button("Yes"), button("Yes"));
		onEdt(() -> click(frame, "Delete"));
		assertEquals(2, done(sure).size());
		assertNull(stored("Library"));
		assertNull(Global.project);
		// A CProject is built with id 1 because the stored one is gone; a null result and an empty
		// vector both count as no use cases.
		Vector usecases = persistence.CUsecase.getAllUsecasesOfProject(new business.CProject(1, "Library", null, null));
		assertTrue(usecases == null || usecases.isEmpty());
	}

	@Test
	void closeProjectClosesIt() throws Exception {
		openProject("Library");
		// The synonym windows are counted before closing, so the check after closing is that none
		// were added.
		long synonymWindows = Arrays.stream(Window.getWindows()).filter(w -> w instanceof CSynonymTable).count();
		menu("[Project]", "Close ...");
		assertTrue(Arrays.stream(Window.getWindows()).filter(w -> w instanceof CSynonymTable).count() <= synonymWindows);
		assertNull(Global.project);
		assertFalse(Global.ProjectIsOpen);
		// Once the project is closed, the project button is disabled.
		assertFalse(icon("Project").isEnabled());
	}

	@Test
	void synonymTableAddsRemovesSetsFindsAndSaves() throws Exception {
		openProject("Library");
		onEdt(icon("Synonyms")::doClick);
		CSynonymTable frame = window(CSynonymTable.class);
		JTable table = all(frame, JTable.class).get(0);
		// There are four inputs, in order: three Add prompts, then the Find prompt. Find searches
		// "LEND" in upper case and still selects row 1, "lend".
		CompletableFuture<List<String>> phrases = answer(input("borrow"), input("lend"), input("take out"), input("LEND"));
		onEdt(() -> {
			click(frame, "Add");
			click(frame, "Add");
			click(frame, "Add");
			// Column 3 of row 1 is set to "0", so "lend" points at id 0; the reloaded row reads
			// "lend -> 0 borrow".
			table.setValueAt("0", 1, 3);
			click(frame, "Find");
		});
		done(phrases);
		assertArrayEquals(new int[] { 1 }, table.getSelectedRows());
		onEdt(() -> {
			// Row 2, "take out", is removed before saving, which leaves two rows.
			table.changeSelection(2, 0, false, false);
			click(frame, "Remove");
			click(frame, "Save");
		});
		// The first stored row's synonym id is -1, unlike lend's target 0.
		assertEquals(-1, persistence.CSynonymTable.getSynonymTable("1").getSynonymId(0));
		onEdt(() -> click(frame, "Minimize"));
		assertFalse(frame.isShowing());

		// Closing and reopening makes the table load from storage instead of from the frame.
		menu("[Project]", "Close ...");
		openProject("Library");
		onEdt(icon("Synonyms")::doClick);
		JTable reloaded = all(window(CSynonymTable.class), JTable.class).get(0);
		assertEquals(2, reloaded.getRowCount());
		assertEquals(List.of("1", "lend", "->", "0", "borrow"), List.of(reloaded.getValueAt(1, 0), reloaded.getValueAt(1, 1),
				reloaded.getValueAt(1, 2), reloaded.getValueAt(1, 3), reloaded.getValueAt(1, 4)));
		onEdt(() -> window(CSynonymTable.class).dispose());
	}

	@Test
	void findOnAnEmptySynonymTableSelectsNothing() throws Exception {
		openProject("Library");
		onEdt(icon("Synonyms")::doClick);
		CSynonymTable frame = window(CSynonymTable.class);
		CompletableFuture<List<String>> search = answer(input("lend"));
		// The Find prompt is answered "lend" on a table with no rows, so no row can be selected.
		onEdt(() -> click(frame, "Find"));
		done(search);
		assertEquals(0, all(frame, JTable.class).get(0).getSelectedRowCount());
		onEdt(frame::dispose);
	}
}
