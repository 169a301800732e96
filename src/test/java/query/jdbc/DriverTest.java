/*
 * Runs the jdbc:atinav driver end to end against an AccessServer started once for the class on a
 * free port. Every test connects to the same database file in a JUnit temp folder, so rows one
 * test writes stay for the others, and the tests use different ids (7, 30–31, 40, 50–51). The
 * tests cover plain and prepared statements, transactions, server errors, a server that stops
 * answering after login, binary columns, per-connect properties and which URLs are accepted.
 */
package query.jdbc;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dbserver.AccessServer;

/** The driver against the database stand-in, over a new database made from recocase.sql. */
class DriverTest {

	/**
	 * Set once in startServer and used by every test; url names the shared database file.
	 */
	static ServerSocket server;
	static String url;

	@BeforeAll
	static void startServer(@TempDir Path folder) throws Exception {
		// Port 0 lets the server pick a free port, which url then reads back through getLocalPort.
		server = AccessServer.start(0);
		// Loads the driver class so that DriverManager can find a driver for the atinav URLs.
		Class.forName("query.jdbc.Driver");
		// The URL has the form jdbc:atinav:HOST:PORT:PATH; the file does not exist yet, so the
		// server's open creates it and runs recocase.sql on it.
		url = "jdbc:atinav:localhost:" + server.getLocalPort() + ":" + folder.resolve("recocase.mdb");
	}

	@AfterAll
	static void stopServer() throws Exception {
		// Closing the listening socket makes accept fail, which ends the server's accept thread.
		server.close();
	}

	@Test
	void writesAndReadsRows() throws SQLException {
		Connection connection = DriverManager.getConnection(url, new Properties());
		Statement statement = connection.createStatement();
		// 20 characters times 40 gives 800, more than a 504-byte packet body, so both the INSERT
		// text and the row read back must span several packets.
		String memo = "A long description. ".repeat(40);
		assertEquals(1, statement.executeUpdate("INSERT INTO project (id, name, description, system) VALUES (7, 'Shop', '"
				+ memo + "', NULL)"));
		assertEquals(1, statement.executeUpdate("INSERT INTO users (id, name, login, passwd, admin, analyst, valid)"
				+ " VALUES (7, 'Bea', 'bea', 'pw', false, true, true)"));

		ResultSet project = statement.executeQuery("SELECT id, name, description, system FROM project WHERE id=7");
		assertTrue(project.next());
		assertEquals(7, project.getLong("id"));
		assertEquals("Shop", project.getString("name"));
		assertEquals(memo, project.getString("description"));
		// A NULL column comes back marked in the row's null bitmap, so getString gives null rather
		// than an empty string.
		assertNull(project.getString("system"));
		assertFalse(project.next());

		ResultSet user = statement.executeQuery("SELECT admin, analyst FROM users WHERE login='bea'");
		assertTrue(user.next());
		assertFalse(user.getBoolean("admin"));
		assertTrue(user.getBoolean("analyst"));

		ResultSet count = statement.executeQuery("SELECT Count(*) AS [count] FROM project");
		assertTrue(count.next());
		// 2 counts the project inserted above plus one row the new file already held.
		assertEquals(2, count.getInt("count"));
		connection.close();
	}

	@Test
	void preparedStatementQuotesItsStrings() throws SQLException {
		Connection connection = DriverManager.getConnection(url, new Properties());
		PreparedStatement insert = connection.prepareStatement(
				"INSERT INTO synonym (id, projectId, nr, phrase, synonymNr) VALUES (?, ?, 1, ?, ?)");
		insert.setLong(1, 40);
		insert.setString(2, "1");
		// The apostrophe, the question mark and the non-ASCII letters must all survive the quoting
		// that the driver puts around a string parameter.
		insert.setString(3, "the reader's Größe?");
		insert.setNull(4, java.sql.Types.INTEGER);
		assertEquals(1, insert.executeUpdate());
		insert.close();

		ResultSet row = connection.createStatement().executeQuery("SELECT phrase, synonymNr FROM synonym WHERE id=40");
		assertTrue(row.next());
		assertEquals("the reader's Größe?", row.getString("phrase"));
		assertNull(row.getString("synonymNr"));

		// The ? inside quotes is part of the text, so the ? after id is a parameter that is never
		// set and executeUpdate must fail.
		PreparedStatement unset = connection.prepareStatement("DELETE FROM synonym WHERE phrase='?' OR id=?");
		assertThrows(SQLException.class, unset::executeUpdate);
		connection.close();
	}

	@Test
	void rollbackUndoesAndCommitKeeps() throws SQLException {
		Connection connection = DriverManager.getConnection(url, new Properties());
		Statement statement = connection.createStatement();
		// With autocommit off, rollback drops row 50 and commit keeps row 51; autocommit goes back
		// on before the check.
		connection.setAutoCommit(false);
		statement.executeUpdate("INSERT INTO actor (id, usecaseId, type, description) VALUES (50, 1, 'Clerk', 'x')");
		connection.rollback();
		statement.executeUpdate("INSERT INTO actor (id, usecaseId, type, description) VALUES (51, 1, 'Guard', 'y')");
		connection.commit();
		connection.setAutoCommit(true);

		ResultSet actors = statement.executeQuery("SELECT type FROM actor WHERE id >= 50");
		assertTrue(actors.next());
		assertEquals("Guard", actors.getString("type"));
		assertFalse(actors.next());
		connection.close();
	}

	@Test
	void workOfClosedStatementsGoesWithCommitAndRollback() throws SQLException {
		Connection connection = DriverManager.getConnection(url, new Properties());
		connection.setAutoCommit(false);
		Statement kept = connection.createStatement();
		kept.executeUpdate("INSERT INTO actor (id, usecaseId, type, description) VALUES (30, 1, 'Porter', 'x')");
		kept.close();
		connection.commit();
		Statement undone = connection.createStatement();
		undone.executeUpdate("INSERT INTO actor (id, usecaseId, type, description) VALUES (31, 1, 'Cook', 'y')");
		undone.close();
		connection.rollback();
		connection.setAutoCommit(true);

		ResultSet actors = connection.createStatement().executeQuery("SELECT type FROM actor WHERE id BETWEEN 30 AND 31");
		assertTrue(actors.next());
		assertEquals("Porter", actors.getString("type"));
		assertFalse(actors.next());
		connection.close();
	}

	@Test
	void serverErrorReachesTheCaller() throws SQLException {
		Connection connection = DriverManager.getConnection(url, new Properties());
		SQLException error = assertThrows(SQLException.class,
				() -> connection.createStatement().executeQuery("SELECT nosuchcolumn FROM project"));
		// The message is passed as the failure text so that a wrong message shows up in the test
		// report.
		assertTrue(error.getMessage().toLowerCase().contains("nosuchcolumn"), error.getMessage());

		Statement statement = connection.createStatement();
		// After the failed call the same statement must still run the next query.
		assertThrows(SQLException.class, () -> statement.execute("SP_nosuchprocedure"));
		assertTrue(statement.executeQuery("SELECT id FROM project").next());
		connection.close();
	}

	@Test
	void lostServerFailsTheStatement() throws Exception {
		// This server accepts the 1024-byte login, answers it as a success (byte 0 is 2, byte 8 is
		// 1), reads one request and closes without replying.
		try (ServerSocket lost = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket client = lost.accept()) {
					DataInputStream in = new DataInputStream(client.getInputStream());
					in.readFully(new byte[1024]);
					byte[] loggedIn = new byte[512];
					loggedIn[0] = 2;
					loggedIn[8] = 1;
					client.getOutputStream().write(loggedIn);
					byte[] header = new byte[8];
					in.readFully(header);
					// Byte 3 holds the low byte of the packet's total length, which is enough here
					// because this short request stays under 256 bytes.
					in.readFully(new byte[(header[3] & 0xFF) - 8]);
				} catch (IOException e) {
					// the test fails on its own
				}
			}).start();
			Connection connection = DriverManager.getConnection("jdbc:atinav:localhost:" + lost.getLocalPort() + ":/srv/lost.mdb",
					new Properties());
			// The dropped connection must reach the caller as an SQLException.
			assertThrows(SQLException.class, () -> connection.createStatement().executeUpdate("DELETE FROM actor"));
		}
	}

	@Test
	void binaryColumnKeepsItsBytes() throws SQLException {
		Connection connection = DriverManager.getConnection(url, new Properties());
		Statement statement = connection.createStatement();
		statement.executeUpdate("CREATE TABLE picture (id LONG, data OLE)");
		statement.executeUpdate("INSERT INTO picture VALUES (1, X'FF00C3')");
		ResultSet picture = statement.executeQuery("SELECT data FROM picture");
		assertTrue(picture.next());
		// The three bytes written as X'FF00C3', including the zero in the middle, must come back
		// unchanged.
		assertArrayEquals(new byte[] { (byte) 0xFF, 0, (byte) 0xC3 }, picture.getBytes("data"));
		connection.close();
	}

	@Test
	void eachConnectTakesItsOwnAdvertisedProperties() throws SQLException {
		Driver driver = new Driver();
		Properties longPassword = new Properties();
		// the database password under the name that getPropertyInfo gives it
		longPassword.setProperty(driver.getPropertyInfo(url, longPassword)[0].name, "x".repeat(31));
		// 31 characters under the advertised password name must make connect fail.
		assertThrows(SQLException.class, () -> driver.connect(url, longPassword));
		// A later connect with empty properties must succeed, so no value carries over from the
		// call before.
		driver.connect(url, new Properties()).close();
	}

	@Test
	void acceptsOnlyAtinavUrlsWithANumericPort() throws SQLException {
		Driver driver = new Driver();
		// The port must be numeric; the path, and a ? suffix after it, are optional.
		assertTrue(driver.acceptsURL("jdbc:atinav:localhost:5000"));
		assertTrue(driver.acceptsURL("jdbc:atinav:localhost:5000:/srv/recocase.mdb"));
		assertTrue(driver.acceptsURL("jdbc:atinav:localhost:5000:C:\\data\\recocase.mdb?x=1"));
		assertFalse(driver.acceptsURL("jdbc:atinav:localhost"));
		assertFalse(driver.acceptsURL("jdbc:odbc:localhost:5000"));
		assertFalse(driver.acceptsURL("jdbc:atinav:localhost:50a0"));
		// A path ending in .db is rejected, while the .mdb paths above are accepted.
		assertFalse(driver.acceptsURL("jdbc:atinav:localhost:5000:x.db"));
		// For a URL it does not accept, connect returns null instead of throwing.
		assertNull(driver.connect("jdbc:odbc:localhost:5000", new Properties()));
	}
}
