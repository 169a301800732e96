/*
 * Drives the group viewpoint windows of a running program against the "Borrow a book" use case of
 * the Library project. Before each test, a viewpoint named Analyst with one main step about a fee
 * is created and stored, so groups have a member to include and the resolution table has its
 * phrases. Each test works through the menus and the group frame, then reads back what persistence
 * holds and which buttons the main window shows. After each test, the project is closed with a Yes
 * to its question.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Program.*;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import business.CStepStrT1;
import business.CViewpointUc;
import business.Global;
import diagram.DResolutionTable;

/** Create and open group viewpoints, edit and save them, their actions. */
class GroupViewpointTest {

	/**
	 * The Analyst viewpoint made before each test; its id is what a saved group is expected to
	 * list.
	 */
	CViewpointUc viewpoint;

	@BeforeEach
	void openTheUseCaseWithAViewpoint() throws Exception {
		start();
		openProject("Library");
		openUsecase("Borrow a book");
		viewpoint = new CViewpointUc();
		viewpoint.setName("Analyst");
		viewpoint.setViewpointAgent(persistence.CViewpointAgent.getAgent(1));
		viewpoint.setUsecase(Global.usecase);
		viewpoint.setTrigger("");
		// The viewpoint is created first, and its success scenario is set and stored afterwards
		// through a separate update.
		Global.contrViewpoint.createViewpoint(viewpoint, 1);
		// The phrase string ", member, fee," supplies the member and fee columns checked in the
		// resolution table test.
		viewpoint.setSuccessScenarioT1(new Vector(List.of(
				new CStepStrT1(-1, 0, "1", "The member pays a fee", ", member, fee,"))));
		persistence.CViewpointUc.updateViewpointUc(viewpoint);
	}

	@AfterEach
	void closeTheProject() throws Exception {
		// The answer is registered before the menu call, because the close action asks for
		// confirmation while it runs.
		CompletableFuture<List<String>> sure = answer("Yes");
		menu("[Project]", "Close ...");
		done(sure);
	}

	/**
	 * Gives the texts of the main window's buttons; an open group shows up there as a button whose
	 * text the tests check.
	 */
	static List<String> mainButtons() {
		return all(Global.recocase, JButton.class).stream().map(JButton::getText).toList();
	}

	/**
	 * Registers the choice of the named group and its Open button in the CGroupVP chooser, opens
	 * the menu item, then returns the group frame that appears.
	 */
	static CGroupViewpoint openGroup(String name) throws Exception {
		CompletableFuture<List<String>> open = pick(CGroupVP.class, name, "Open");
		menu("[Viewpoints]", "Open Group Viewpoint");
		done(open);
		return window(CGroupViewpoint.class);
	}

	@Test
	void createGroupViewpointStoresItAndShowsItsFrame() throws Exception {
		CompletableFuture<List<String>> name = answer(input("Reviewers"));
		menu("[Viewpoints]", "Create Group Viewpoint");
		done(name);
		// getGroups fills the two vectors in step, so a name and its id share an index.
		Vector names = new Vector(), ids = new Vector();
		persistence.CGroupVP.getGroups(Global.usecase.getId(), names, ids);
		assertEquals(List.of("Reviewers"), names);
		CGroupViewpoint group = window(CGroupViewpoint.class);
		assertEquals(ids.get(0), group.getGroupId());
		// Global.groupViewpointFV holds the open group frames; after one create, it holds exactly
		// this one.
		assertEquals(List.of(group), Global.groupViewpointFV);
		assertTrue(mainButtons().contains("Group: Reviewers"));
		// Group frames are closed here, before the tear-down closes the project.
		menu("[Viewpoints]", "Close All Groups");
	}

	@Test
	void openGroupViewpointEditsSavesAndClosesIt() throws Exception {
		// The group is made directly in storage with includeUC false; the returned id string is
		// parsed below to read the group back.
		String id = persistence.CGroupVP.CreateGroupVP("Team", false);
		CGroupViewpoint group = openGroup("Team");
		onEdt(() -> {
			// The field, the area and the check box are taken by position; the assertions show
			// they hold the description, the info and the include-use-case flag.
			all(group, JTextField.class).get(0).setText("Desk team");
			all(group, JTextArea.class).get(0).setText("Staff at the desk");
			all(group, JCheckBox.class).get(0).setSelected(true);
			// Clicking the viewpoint's entry toggles its membership: this click adds it, and the
			// second click further down removes it again.
			click(group, "Analyst [Analyst]");
			click(group, "Save");
		});
		business.CGroupViewpoint stored = persistence.CGroupVP.getGroup(Long.parseLong(id));
		assertEquals("Desk team", stored.getDescription());
		assertEquals("Staff at the desk", stored.getInfo());
		assertTrue(stored.includeUC());
		assertEquals(List.of(viewpoint.getId()), persistence.CGroupVP.getGroupVPIDs(stored.getId()));
		assertTrue(mainButtons().contains("Group: Desk team"));

		onEdt(() -> click(group, "Analyst [Analyst]"));
		menu("[Viewpoints]", "Save All Groups");
		// Save All Groups stores the now empty member list.
		assertEquals(List.of(), persistence.CGroupVP.getGroupVPIDs(stored.getId()));

		menu("[Viewpoints]", "Close All Groups");
		assertFalse(group.isShowing());
		assertTrue(Global.groupViewpointFV.isEmpty());
		assertFalse(mainButtons().contains("Group: Desk team"));
	}

	@Test
	void groupResolutionTableHoldsTheUseCaseAndItsMembers() throws Exception {
		// The use case gets its own step mentioning member and book, so the table has a use case
		// row 0 and a viewpoint row 1.
		business.CUsecase usecase = Global.usecase;
		usecase.setSuccessScenarioT1(new Vector(List.of(
				new CStepStrT1(-1, 0, "1", "The member asks for a book", ", member, book,"))));
		persistence.CUsecase.updateUsecase(usecase);
		// includeUC true is what puts the use case row into the resolution table.
		persistence.CGroupVP.CreateGroupVP("Team", true);
		CGroupViewpoint group = openGroup("Team");
		onEdt(() -> {
			click(group, "Analyst [Analyst]");
			click(group, "Resolution Table");
		});
		JTable table = all(window(DResolutionTable.class), JTable.class).get(0);
		// Four fixed columns are followed by one per phrase: member and book from the use case,
		// fee from the viewpoint; "X" marks a phrase used in that row's sentence.
		assertEquals(List.of("Viewpoint", "Owner", "Step", "Sentence", "member", "book", "fee"),
				List.of(0, 1, 2, 3, 4, 5, 6).stream().map(table::getColumnName).toList());
		assertEquals(List.of("The member asks for a book", "X", "X", ""),
				List.of(table.getValueAt(0, 3), table.getValueAt(0, 4), table.getValueAt(0, 5), table.getValueAt(0, 6)));
		assertEquals(List.of("Analyst", "The member pays a fee", "X", "", "X"),
				List.of(table.getValueAt(1, 0), table.getValueAt(1, 3), table.getValueAt(1, 4), table.getValueAt(1, 5), table.getValueAt(1, 6)));
		// For this group, the button shows the bare name "Team" rather than a "Group: " text.
		assertTrue(mainButtons().contains("Team"));
		onEdt(() -> window(DResolutionTable.class).dispose());
		menu("[Viewpoints]", "Close All Groups");
	}
}
