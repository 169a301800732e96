/*
 * Covers the session around the main window: the start with its analyst login and menu bar, one
 * shared connection for a new database, refused and accepted logins, log off, quit and the user
 * table. menus reads the titles the menu bar holds for the current user. rowOf finds a user's row
 * by the login in column 1. Quit is checked with a SecurityManager whose checkExit throws, so the
 * exit ends in an exception instead of stopping the JVM.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static testutil.Program.*;

import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuBar;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import business.Global;
import persistence.CDatabase;

/** Start, log in, log off, quit, users. */
class SessionTest {

	@BeforeEach
	void startProgram() throws Exception {
		start();
	}

	static List<String> menus() {
		JMenuBar bar = Global.recocase.getJMenuBar();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < bar.getMenuCount(); i++)
			names.add(bar.getMenu(i).getText());
		return names;
	}

	@Test
	void startShowsTheMainWindowAndAsksForALogin() {
		assertTrue(Global.recocase.isShowing());
		assertEquals("analyst", Global.user.getLogin());
		// These are the menus an analyst sees.
		assertEquals(List.of("[Tool]", "[Project]", "[Shared Use Case]", "[Viewpoints]", "[Lattice]"), menus());
	}

	@Test
	void aNewDatabaseGetsOneConnectionWhateverThreadAsksFirst() throws Exception {
		freshDatabase();
		// The other thread and this one ask for the connection at about the same time; both must
		// get the same Connection, already holding Library.
		CompletableFuture<Connection> other = CompletableFuture.supplyAsync(CDatabase::getConnectionDb);
		Connection first = CDatabase.getConnectionDb();
		assertSame(first, other.get(60, TimeUnit.SECONDS));
		ResultSet project = first.createStatement().executeQuery("SELECT name FROM project");
		assertTrue(project.next());
		assertEquals("Library", project.getString("name"));
	}

	@Test
	void wrongPasswordIsRefusedAndAskedAgain() throws Exception {
		persistence.CUser.insertUser(new business.CUser(-1, "Ben", "ben", "secret", false, false, true));
		persistence.CUser.insertUser(new business.CUser(-1, "Old", "old", "gone", false, false, false));
		// There are five answers, in order: wrong password, its OK, the "old" account, its OK,
		// then the right password.
		CompletableFuture<List<String>> answers = answer(login("ben", "guess"), button("OK"),
				login("old", "gone"), button("OK"), login("ben", "secret"));
		Global.contrRecocase.showLogin();
		List<String> said = done(answers);
		// Both refusals show the same message.
		assertEquals(said.get(1), said.get(3));
		assertEquals("Ben", Global.user.getName());
		assertFalse(Global.user.isAnalyst());
		Global.menuBar.reload();
		// For a user who is not an analyst, the bar leaves out [Shared Use Case] and [Lattice].
		assertEquals(List.of("[Tool]", "[Project]", "[Viewpoints]"), menus());
	}

	@Test
	void logOffClosesTheProjectAndAsksForALoginAgain() throws Exception {
		openProject("Library");
		assertEquals("Library", Global.project.getName());
		// The first answer is Yes to closing the open project, and the second logs in again as
		// analyst.
		CompletableFuture<List<String>> answers = answer(button("Yes"), login("analyst", "analyst"));
		menu("[Tool]", "Log Off");
		done(answers);
		assertNull(Global.project);
		assertEquals("analyst", Global.user.getLogin());
	}

	@Test
	@SuppressWarnings("removal")
	void quitClosesTheDatabaseAndEnds() throws Exception {
		persistence.CDatabase.getConnectionDb();
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only the exit is intercepted; checkExit throws
		// with the exit status in its message.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			CompletableFuture<List<String>> sure = answer("OK");
			// The SecurityException reaches here wrapped in InvocationTargetException, and its
			// message carries status 0.
			InvocationTargetException exit = assertThrows(InvocationTargetException.class, () -> menu("[Tool]", "Quit"));
			assertEquals("exit 0", exit.getCause().getMessage());
			assertEquals(List.of("Dou you want to quit?"), done(sure));
		} finally {
			// The previous manager is restored even when the checks fail.
			System.setSecurityManager(before);
		}
	}

	@Test
	void usersWindowAddsChangesAndRemovesAccounts() throws Exception {
		menu("[Tool]", "Users");
		CUser users = window(CUser.class);
		JTable table = all(users, JTable.class).get(0);
		onEdt(() -> {
			click(users, "Add");
			// Add appends the new row at the end; columns 0, 1, 2 and 4 take the name, the login,
			// the password and the analyst flag.
			int row = table.getRowCount() - 1;
			table.setValueAt("Cleo", row, 0);
			table.setValueAt("cleo", row, 1);
			table.setValueAt("pw", row, 2);
			table.setValueAt(Boolean.TRUE, row, 4);
			click(users, "Save");
		});
		business.CUser cleo = persistence.CUser.getUser("cleo", "pw");
		assertTrue(cleo.isAnalyst() && cleo.isValid());

		onEdt(() -> {
			int row = rowOf(table, "cleo");
			table.setValueAt("pw2", row, 2);
			click(users, "Save");
		});
		// The old password no longer matches, and the new one gives the same id, so Save updated
		// the user instead of adding one.
		assertNull(persistence.CUser.getUser("cleo", "pw"));
		assertEquals(cleo.getId(), persistence.CUser.getUser("cleo", "pw2").getId());

		CompletableFuture<List<String>> sure = answer("Yes");
		onEdt(() -> {
			table.changeSelection(rowOf(table, "cleo"), 0, false, false);
			click(users, "Remove");
		});
		done(sure);
		Vector all = persistence.CUser.getUsers();
		for (Object user : all)
			assertFalse("cleo".equals(((business.CUser) user).getLogin()));
		onEdt(() -> click(users, "Close"));
	}

	/**
	 * Column 1 holds the login; a missing login fails the test with an AssertionError.
	 */
	static int rowOf(JTable table, String login) {
		for (int row = 0; row < table.getRowCount(); row++)
			if (login.equals(table.getValueAt(row, 1)))
				return row;
		throw new AssertionError(login + " is not listed");
	}
}
