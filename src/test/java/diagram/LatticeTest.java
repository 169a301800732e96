/*
 * Drives the running program through testutil.Program as a user would. Before each test the
 * program starts on a new database, opens project Library and use case "Borrow a book", and stores
 * four steps whose phrases form the formal context. After each test the project is closed with a
 * Yes confirmation. concept names a node by its sorted attribute names, or "*" for a connector.
 * concepts, edges and places read a diagram's graph back as sorted strings. quick, latticeMenu and
 * option press menus and node options. The modal windows these open are answered from a background
 * thread, set up before the press that opens them.
 */
package diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Program.*;

import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import business.CStepStrT1;
import business.CViewpointUc;
import business.Global;
import gui.CFCAF;
import gui.GaddDiagram;

/** Quick lattice, resolution table, working on a lattice, save and open, add. */
class LatticeTest {

	// objects 1 {member}, 2 {member, book}, 3 {member, book, desk}, 4 {desk, librarian}: seven concepts
	// (the bottom has every attribute and no object); desk is two levels above its child
	// book,desk,member, so a conector (*) goes between
	static final List<String> CONCEPTS = List.of("", "book,desk,librarian,member", "book,desk,member", "book,member", "desk",
			"desk,librarian", "member");
	/**
	 * Each edge is written parent->child. A parent has fewer attributes, so the top "" is the
	 * parent of desk and member. Edges through "*" are the two halves of a link that skips a
	 * level.
	 */
	static final List<String> EDGES = List.of("*->book,desk,librarian,member", "*->book,desk,member", "->desk", "->member",
			"book,desk,member->book,desk,librarian,member", "book,member->book,desk,member", "desk,librarian->*", "desk->*",
			"desk->desk,librarian", "member->book,member");

	@BeforeEach
	void openTheUseCaseWithFourSentences() throws Exception {
		start();
		openProject("Library");
		openUsecase("Borrow a book");
		// The last string is the sentence's comma-separated phrase list, in the form
		// LSentence.getPhrases gives. Those phrases become the lattice's attributes.
		Global.usecase.setSuccessScenarioT1(new Vector(List.of(
				new CStepStrT1(-1, 0, "1", "The member signs the form", ", member,"),
				new CStepStrT1(-1, 1, "2", "The member asks for a book", ", member, book,"),
				new CStepStrT1(-1, 2, "3", "The member brings the book to the desk", ", member, book, desk,"),
				new CStepStrT1(-1, 3, "4", "The librarian sits at the desk", ", librarian, desk,"))));
		// The scenario is stored before any test builds a lattice from the use case.
		persistence.CUsecase.updateUsecase(Global.usecase);
	}

	@AfterEach
	void closeTheProject() throws Exception {
		// The answer is set up before the menu is chosen, because the confirmation blocks the
		// click until someone answers it.
		CompletableFuture<List<String>> sure = answer("Yes");
		menu("[Project]", "Close ...");
		done(sure);
	}

	static String concept(DNode node) {
		// All connectors print as "*", so they are told apart only by the edges around them.
		if (node.isConector())
			return "*";
		TreeSet<String> names = new TreeSet<>();
		// attr_set holds attribute numbers, which are named through the graph's cross table. The
		// TreeSet makes the output independent of element order.
		for (int a : node.attr_set().get_elements())
			names.add(node.graph.crosstable.get_attr_name(a));
		return String.join(",", names);
	}

	static List<String> concepts(DDiagram d, boolean visible) {
		// The sorted set lets the result be compared with CONCEPTS whatever order the graph stores
		// its nodes in.
		TreeSet<String> found = new TreeSet<>();
		for (Object n : d.getGraph().nodes)
			if (!((DNode) n).isConector() && ((DNode) n).isVisible() == visible)
				found.add(concept((DNode) n));
		return List.copyOf(found);
	}

	static List<String> edges(DDiagram d) {
		TreeSet<String> found = new TreeSet<>();
		for (Object e : d.getGraph().edges)
			found.add(concept(((Dedge) e).getParent()) + "->" + concept(((Dedge) e).getChild()));
		return List.copyOf(found);
	}

	/** Each node's concept and place on the canvas, once it is drawn. */
	static List<String> places(DDiagram d) throws Exception {
		// A node's height stays 0 until it is drawn. The loop waits at most 100 × 50 ms (five
		// seconds), then reads the places anyway.
		for (int wait = 0; wait < 100 && d.getGraph().nodes.stream().anyMatch(n -> ((DNode) n).height == 0); wait++)
			Thread.sleep(50);
		TreeSet<String> found = new TreeSet<>();
		for (Object n : d.getGraph().nodes)
			found.add(concept((DNode) n) + "@" + ((DNode) n).x + "," + ((DNode) n).y);
		return List.copyOf(found);
	}

	static DNode node(DDiagram d, String concept) {
		for (Object n : d.getGraph().nodes)
			if (!((DNode) n).isConector() && concept(((DNode) n)).equals(concept))
				return (DNode) n;
		throw new AssertionError("no concept " + concept);
	}

	static List<String> mainButtons() {
		// The tests find a new lattice or table by the button with its name on the main window.
		return all(Global.recocase, JButton.class).stream().map(JButton::getText).toList();
	}

	static DDiagram lastDiagram() {
		// The newest lattice window is the last element of Global.diagramFV.
		return (DDiagram) Global.diagramFV.lastElement();
	}

	/** [Lattice] -> Quick Lattice UC, check these boxes and press the button. */
	static void quick(String button, String... boxes) throws Exception {
		menu("[Lattice]", "Quick Lattice UC");
		CFCAF chooser = window(CFCAF.class);
		// Boxes and button are clicked in one event-thread task, so every box is checked before
		// the button acts.
		onEdt(() -> {
			for (String box : boxes)
				click(chooser, box);
			click(chooser, button);
		});
		onEdt(chooser::dispose);
	}

	/** Chooses an item of the lattice window's own (AWT) menu. */
	static void latticeMenu(DDiagram d, String item) throws Exception {
		// The lattice window has an AWT MenuBar, which menu() does not search. Its first menu is
		// scanned by label, and the item is fired with an ActionEvent whose command is that label.
		MenuBar bar = d.getMenuBar();
		for (int i = 0; i < bar.getMenu(0).getItemCount(); i++) {
			MenuItem mi = bar.getMenu(0).getItem(i);
			if (item.equals(mi.getLabel())) {
				onEdt(() -> mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, item)));
				return;
			}
		}
		throw new AssertionError("no lattice menu item " + item);
	}

	/** Right-clicks the concept's node on the canvas and presses the button in its options. */
	static void option(DDiagram d, String concept, String button) throws Exception {
		DNode node = node(d, concept);
		// The click position depends on the drawn height, so this waits as places does.
		for (int wait = 0; node.height == 0 && wait < 100; wait++)
			Thread.sleep(50);
		DCanvas canvas = all(d, DCanvas.class).get(0);
		// The options window is answered from the background, so the answer must exist before the
		// right-click.
		CompletableFuture<List<String>> press = answer(new Answer(w -> w instanceof DNodeOptions, w -> {
			click(w, button);
			return button;
		}));
		// A right-button press at x + height/2, y + height/2 falls inside the node. Height serves
		// as the offset on both axes.
		onEdt(() -> canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK,
				node.x + node.height / 2, node.y + node.height / 2, 1, false, MouseEvent.BUTTON3)));
		done(press);
	}

	@Test
	void quickLatticeShowsTheConceptsOfTheUseCase() throws Exception {
		quick("Lattice", "Use Case: Borrow a book");
		DDiagram d = lastDiagram();
		assertTrue(d.isShowing());
		assertEquals(CONCEPTS, concepts(d, true));
		assertEquals(EDGES, edges(d));
		// member alone is the concept of object 1, so its first object is the first sentence.
		assertEquals("The member signs the form",
				((business.fca.FCAObject) node(d, "member").getObjects().get(0)).getAction());
		assertTrue(d.getGraph().getName().startsWith("Diagram "));
		assertTrue(mainButtons().contains(d.getGraph().getName()));
	}

	@Test
	void resolutionTableCrossesEverySentenceWithItsPhrases() throws Exception {
		// The resolution table first asks for a name in an input box.
		CompletableFuture<List<String>> name = answer(input("Loans table"));
		quick("Resolution Table", "Use Case: Borrow a book");
		done(name);
		JTable table = all(window(DResolutionTable.class), JTable.class).get(0);
		// Four fixed columns come first, then one per attribute in first-seen order.
		assertEquals(List.of("Viewpoint", "Owner", "Step", "Sentence", "member", "book", "desk", "librarian"),
				List.of(0, 1, 2, 3, 4, 5, 6, 7).stream().map(table::getColumnName).toList());
		// Row 3 is the fourth sentence, and its crosses fall under desk and librarian.
		assertEquals(List.of("Borrow a book", "Use Case", "4", "The librarian sits at the desk", "", "", "X", "X"),
				List.of(0, 1, 2, 3, 4, 5, 6, 7).stream().map(c -> table.getValueAt(3, c)).toList());
		assertEquals(List.of("X", "X", "X", ""), List.of(4, 5, 6, 7).stream().map(c -> table.getValueAt(2, c)).toList());
		assertTrue(mainButtons().contains("Loans table"));
	}

	@Test
	void hideUndoAndFlagWorkOnTheLattice() throws Exception {
		quick("Lattice", "Use Case: Borrow a book");
		DDiagram d = lastDiagram();
		option(d, "desk,librarian", "Hide node");
		assertEquals(List.of("", "book,desk,librarian,member", "book,desk,member", "book,member", "desk", "member"), concepts(d, true));
		// Besides book,desk,member this also hides desk, reached through the connector, while
		// book,member stays visible.
		option(d, "book,desk,member", "Hide node and parents");
		assertEquals(List.of("", "book,desk,librarian,member", "book,member", "member"), concepts(d, true));
		// The first Undo brings back desk alone; three in all restore every concept.
		option(d, "member", "Undo");
		assertEquals(List.of("", "book,desk,librarian,member", "book,member", "desk", "member"), concepts(d, true));
		option(d, "member", "Undo");
		option(d, "member", "Undo");
		assertEquals(CONCEPTS, concepts(d, true));
		assertTrue(edges(d).contains("desk->book,desk,member"));
		// Hiding desk and its children also hides desk,librarian and book,desk,member, but the
		// bottom stays visible.
		option(d, "desk", "Hide node and children");
		assertEquals(List.of("", "book,desk,librarian,member", "book,desk,member", "book,member", "member"), concepts(d, true));

		// Changing member's flag marks its one sentence DONE both in the database and on the node.
		option(d, "member", "Change flag");
		Vector sentences = new Vector(), flags = new Vector();
		persistence.CDiagram.getSentencesFlags(sentences, flags);
		assertEquals(List.of("The member signs the form"), sentences);
		assertEquals(List.of("DONE"), flags);
		assertEquals("DONE", node(d, "member").getFlag());
	}

	@Test
	void closingAChangedLatticeOffersToSaveIt() throws Exception {
		quick("Lattice", "Use Case: Borrow a book");
		DDiagram d = lastDiagram();
		// The hide changes the lattice, so closing asks about saving, and No closes without
		// saving.
		option(d, "desk", "Hide node");
		CompletableFuture<List<String>> offer = answer("No");
		latticeMenu(d, "Close");
		assertEquals(List.of("Do you want to save the lattice?"), done(offer));
		assertFalse(d.isShowing());
	}

	@Test
	void savedLatticeOpensWithTheSameNodes() throws Exception {
		quick("Lattice", "Use Case: Borrow a book");
		DDiagram d = lastDiagram();
		CompletableFuture<List<String>> name = answer(input("Loans"));
		// Save asks for a name, and the database then holds one diagram called Loans.
		latticeMenu(d, "Save");
		done(name);
		Vector names = new Vector(), ids = new Vector();
		persistence.CDiagram.getDiagrams(names, ids);
		assertEquals(List.of("Loans"), names);

		// The open dialog lists saved lattices as "index: name".
		CompletableFuture<List<String>> open = pick(DOpenDiagram.class, "0: Loans", "Open");
		menu("[Lattice]", "Open Lattice");
		done(open);
		DDiagram opened = lastDiagram();
		assertTrue(opened != d && opened.isShowing());
		assertEquals("Loans", opened.getGraph().getName());
		assertEquals(CONCEPTS, concepts(opened, true));
		assertEquals(EDGES, edges(opened));
		// The opened copy must put every concept in the same place; places waits until both are
		// drawn.
		assertEquals(places(d), places(opened));
	}

	@Test
	void addingASavedLatticeGivesTheMergedLattice() throws Exception {
		quick("Lattice", "Use Case: Borrow a book");
		CompletableFuture<List<String>> name = answer(input("Loans"));
		latticeMenu(lastDiagram(), "Save");
		done(name);

		// A viewpoint on the same use case with one sentence whose phrases are member and fee
		// gives the single concept fee,member.
		CViewpointUc vp = new CViewpointUc();
		vp.setName("Analyst");
		vp.setViewpointAgent(persistence.CViewpointAgent.getAgent(1));
		vp.setUsecase(Global.usecase);
		vp.setTrigger("");
		Global.contrViewpoint.createViewpoint(vp, 1);
		vp.setSuccessScenarioT1(new Vector(List.of(new CStepStrT1(-1, 0, "1", "The member pays a fee", ", member, fee,"))));
		persistence.CViewpointUc.updateViewpointUc(vp);
		quick("Lattice", "      Analyst [Analyst]");
		DDiagram fee = lastDiagram();
		assertEquals(List.of("fee,member"), concepts(fee, true));

		// Add Lattice picks the saved Loans and opens a new window holding the merged lattice.
		CompletableFuture<List<String>> add = pick(GaddDiagram.class, "0: Loans", "OK");
		latticeMenu(fee, "Add Lattice ...");
		done(add);
		DDiagram merged = lastDiagram();
		assertTrue(merged != fee && merged.isShowing());
		// fee,member becomes a new concept under member, and the bottom gains fee. Four sentences
		// plus the viewpoint's one make five objects.
		assertEquals(List.of("", "book,desk,fee,librarian,member", "book,desk,member", "book,member", "desk", "desk,librarian",
				"fee,member", "member"), concepts(merged, true));
		assertTrue(edges(merged).contains("member->fee,member"));
		assertEquals(5, merged.getCrosstable().get_no_obj());
	}
}
