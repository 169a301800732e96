/*
 * Checks the sentence analysis reached from scenario and condition tables: the GSentence window
 * opened by the Phrases buttons, Verify Rules in a viewpoint, and the parse test behind the main
 * window's logo button. Tests put a sentence into a row of a use case, a new viewpoint or its
 * preconditions, then press buttons through press. press starts the click without waiting on the
 * event thread, so Answer objects can read and close the modal windows and return their texts. The
 * tear-down closes the project whenever a use case or viewpoint is still open.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Program.*;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import business.Global;

/** The sentence check, GSentence through the Phrases buttons and Verify Rules; the logo button. */
class SentenceCheckTest {

	@BeforeEach
	void startProgram() throws Exception {
		start();
	}

	/** Closes what a test opened, also after a failure, through [Project] -> Close ... */
	@AfterEach
	void closeProject() throws Exception {
		// Closing runs only when something is open, because the Yes answer expects the close
		// question to appear.
		if (Global.UseCaseIsOpen || Global.ViewpointIsOpen) {
			CompletableFuture<List<String>> yes = answer("Yes");
			menu("[Project]", "Close ...");
			done(yes);
		}
	}

	/** Answers GSentence: optionally types a new text and presses Check, then presses the button; gives the texts shown. */
	private static Answer sentenceWindow(String newText, String button) {
		// Each area's text is followed by "|", so callers split on it: the first part is the
		// phrase string and the second is the guideline findings.
		return new Answer(w -> w instanceof GSentence, w -> {
			if (newText != null) {
				all(w, JTextField.class).get(0).setText(newText);
				// Check re-analyses the typed text before the areas are read.
				click(w, "Check");
			}
			String shown = "";
			for (JTextArea area : all(w, JTextArea.class))
				shown += area.getText() + "|";
			click(w, button);
			return shown;
		});
	}

	/** The main scenario of the use case window with one new step of this text, selected. */
	private static GStyle2P mainStep(String text) throws Exception {
		openProject("Library");
		openUsecase("Borrow a book");
		// The first GStyle2P in the use case frame is the main scenario panel.
		GStyle2P main = all(window(CUseCaseF.class), GStyle2P.class).get(0);
		JTable table = all(main, JTable.class).get(0);
		onEdt(() -> {
			// New adds row 0; column 1 holds the step text, and the selection tells Phrases which
			// row to analyse.
			click(main, "New");
			table.setValueAt(text, 0, 1);
			table.changeSelection(0, 1, false, false);
		});
		return main;
	}

	/** A new viewpoint of the use case, made in [Viewpoints] -> Open Viewpoint, and its window. */
	private static CViewpointUseCaseF newViewpoint() throws Exception {
		openProject("Library");
		CompletableFuture<List<String>> created = answer(new Answer(w -> w instanceof CViewpointOpenD, w -> {
			// Tree row 1 is selected before "create viewpoint" is pressed; the empty string is
			// only the answer's label.
			all(w, JTree.class).get(0).setSelectionRow(1);
			click(w, "create viewpoint");
			return "";
		}));
		menu("[Viewpoints]", "Open Viewpoint");
		done(created);
		return window(CViewpointUseCaseF.class);
	}

	/**
	 * Presses the button without waiting on the event thread, so that a window left unanswered
	 * fails the test instead of blocking it; gives what the answers returned.
	 */
	private static List<String> press(Container c, String text, Answer... answers) throws Exception {
		CompletableFuture<List<String>> said = answer(answers);
		CompletableFuture<Void> pressed = new CompletableFuture<>();
		// invokeLater returns at once, so this thread can wait in done(said) while the click runs
		// its modal windows on the event thread.
		SwingUtilities.invokeLater(() -> {
			try {
				click(c, text);
				pressed.complete(null);
			} catch (Throwable e) {
				pressed.completeExceptionally(e);
			}
		});
		try {
			return done(said);
		} finally {
			// after a missing answer: close what is left open until the button's action ends
			for (int i = 0; i < 20 && !pressed.isDone(); i++) {
				Thread.sleep(500);
				onEdt(() -> {
					for (Window w : Window.getWindows())
						if (w instanceof Dialog && w.isShowing())
							w.dispose();
				});
			}
			// A failure thrown by the click itself is rethrown here.
			done(pressed);
		}
	}

	@Test
	void phrasesButtonShowsThePhrasesAndTheGuidelineFindings() throws Exception {
		GStyle2P main = mainStep("The member can not return it or pay the fine!");
		// One sentence holds an "or" between actions, a negation, the modal "can", the pronoun
		// "it" and "!", and each one appears as a finding below.
		String[] texts = press(main, "Phrases", sentenceWindow(null, "Ok")).get(0).split("\\|");
		assertTrue(texts[0].startsWith(", member,"), texts[0]);
		assertTrue(texts[1].contains("Do not use '[action] or [action]'"), texts[1]);
		assertTrue(texts[1].contains("Do not use negation"), texts[1]);
		assertTrue(texts[1].contains("Do not use modal verbs, found: can"), texts[1]);
		assertTrue(texts[1].contains("Check for pronouns, found: it"), texts[1]);
		assertTrue(texts[1].contains("Do not use symbols, found: !"), texts[1]);
	}

	@Test
	void checkAnalysesTheEditedTextOkKeepsItAndPhrasesNeedsARow() throws Exception {
		GStyle2P main = mainStep("The member and the librarian sign the form");
		// The typed text replaces the sentence; after Check its phrases are ", member, sign,
		// form," with no findings, and Ok writes the text back into row 0.
		assertEquals(", member, sign, form,|No Errors found|",
				press(main, "Phrases", sentenceWindow("The member signs the form", "Ok")).get(0));
		JTable table = all(main, JTable.class).get(0);
		assertEquals("The member signs the form", table.getValueAt(0, 1));
		onEdt(table::clearSelection);
		// With no row selected, Phrases shows only a message, which is answered OK.
		assertEquals(List.of("Please select a row in the table."), press(main, "Phrases", button("OK")));
	}

	@Test
	void verifyRulesShowsOnlyTheSentencesWithFindings() throws Exception {
		CViewpointUseCaseF frame = newViewpoint();
		JPanel precond = null;
		// The first panel whose class is named CConditionP is taken, and two conditions go into
		// its table.
		for (JPanel p : all(frame, JPanel.class))
			if (precond == null && p.getClass().getSimpleName().equals("CConditionP"))
				precond = p;
		JTable table = all(precond, JTable.class).get(0);
		JPanel conditions = precond;
		onEdt(() -> {
			click(conditions, "New");
			click(conditions, "New");
			table.setValueAt("The member has a library card", 0, 0);
			table.setValueAt("The librarian should not check it", 1, 0);
		});
		// Only the modal-and-negation condition gets a sentence window, so the answers expect that
		// one window followed by the "Done!" message.
		List<String> said = press(frame, "Verify Rules", sentenceWindow(null, "Ok"), button("OK"));
		assertTrue(said.get(0).contains("Do not use modal verbs, found: should"), said.get(0));
		assertTrue(said.get(0).contains("Do not use negation"), said.get(0));
		assertEquals("Done!", said.get(1));
	}

	@Test
	void logoButtonRunsTheParseTest() throws Exception {
		// The logo is the component in the CENTER of the main content pane's BorderLayout.
		AbstractButton logo = (AbstractButton) ((BorderLayout) Global.recocase.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.CENTER);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is redirected to an autoflushing buffer during the click and restored in
		// finally, even when the click throws.
		System.setOut(new PrintStream(printed, true));
		try {
			onEdt(logo::doClick);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.contains(", customer, check out, ATM, or, customer, insert, card,"), text);
		assertTrue(text.contains(", cat, be, animal that run,"), text);
		assertTrue(text.trim().endsWith("END test"), text);
	}

	@Test
	void phrasesOfAStepWithAnActorKeepItsAction() throws Exception {
		// CStyle3P is the viewpoint's scenario panel, whose rows hold an actor and an action.
		CStyle3P main = all(newViewpoint(), CStyle3P.class).get(0);
		press(main, "New ...", new Answer(w -> w instanceof CNewScStepD, w -> {
			click(w, "Create");
			return "";
		}));
		JTable table = all(main, JTable.class).get(0);
		onEdt(() -> {
			// Column 1 takes the actor and column 2 the action.
			table.setValueAt("Member", 0, 1);
			table.setValueAt("inserts the card", 0, 2);
			table.changeSelection(0, 2, false, false);
		});
		List<String> shown = press(main, "Phrases ...", new Answer(w -> w instanceof GSentence, w -> {
			String text = all(w, JTextField.class).get(0).getText();
			click(w, "Ok");
			return text;
		}));
		// The sentence window shows "The " + actor + " " + action, yet Ok leaves only the action
		// in column 2.
		assertEquals("The Member inserts the card", shown.get(0));
		assertEquals("inserts the card", table.getValueAt(0, 2));
	}
}
