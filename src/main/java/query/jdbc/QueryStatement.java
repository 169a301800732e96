/*
 * Runs SQL text over a DbConnection by first classifying it by its leading characters as a select,
 * a stored-procedure call or an action statement, then calling the session's executeQuery or
 * executeStatement and taking the session's result holder as the current cursor. classify writes
 * its verdict into the statementType field, which each execute method reads right after the call,
 * so those two steps must stay in that order. Results are handed out as ResultSetImpl wrappers
 * over that cursor, gated by the hasResultSet flag, and close releases the session so the
 * statement cannot run anything afterwards.
 */
package query.jdbc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;

public class QueryStatement implements Statement {

	/**
	 * Holds -1 until the first classify, then one of the TYPE_ constants below, and keeps the
	 * value from the latest call.
	 */
	int statementType = -1;
	/**
	 * Set by the constructor and nulled by close; isClosed reports a closed statement by testing
	 * it for null.
	 */
	DbConnection session;

	/**
	 * The constructor and close set these to 5, 1000 and 10; the setters overwrite them with the
	 * caller's values.
	 */
	private int queryTimeout;
	private int maxRows;
	private int maxFieldSize;
	/**
	 * True only after a select or procedure has run, until getResultSet hands out a wrapper or
	 * close runs.
	 */
	private boolean hasResultSet;
	/**
	 * Replaced by the session's result holder after each successful execute, executeQuery or
	 * procedure call, and nulled by getMoreResults once no result is left.
	 */
	QueryResultSet cursor;
	/**
	 * Set only by executeQuery; close closes it while hasResultSet is still true.
	 */
	ResultSetImpl resultSet;
	
	/**
	 * When no result remains, or on an exception, the cursor is closed and set to null; later calls
	 * return false.
	 */
	public boolean getMoreResults() throws SQLException {
		try {
			boolean retVal = cursor.hasMoreResults();
			if (retVal)
				cursor.nextResultSet();
			else {
				cursor.close();
				cursor = null;
			}
			return retVal;
		}
		catch (Exception e) {
			if (cursor != null)
				cursor.close();
			cursor = null;
			return false;
		}
	}

	/**
	 * The count is read from the session at call time, so it throws once close has cleared the
	 * session.
	 */
	public int getUpdateCount() throws SQLException {
		return session.getAffectedRows();
	}

	public ResultSet getResultSet() throws SQLException {
		// One wrapper per executed result: the flag is cleared on the first call, so a second call
		// throws. After executeQuery the flag is still set, so one more wrapper over the same
		// cursor can still be taken here.
		if (hasResultSet) {
			hasResultSet = false;
			return new ResultSetImpl(cursor);
		} else
			throw new SQLException("ResultSet is not valid at this point");
	}

	public void setQueryTimeout(int queryTimeout) throws SQLException {
		this.queryTimeout = queryTimeout;
	}

	public void setMaxRows(int maxRows) throws SQLException {
		this.maxRows = maxRows;
	}

	public void setMaxFieldSize(int maxFieldSize) throws SQLException {
		this.maxFieldSize = maxFieldSize;
	}

	public void setEscapeProcessing(boolean enable) throws SQLException {
		// No Escape Processing
	}

	public void setCursorName(String name) throws SQLException {
		// No Positioned Updates
	}

	public SQLWarning getWarnings() throws SQLException {
		if (cursor != null)
			return cursor.getWarnings();
		else
			return null;
	}

	public int getQueryTimeout() throws SQLException {
		return 0;
	}

	public int getMaxRows() throws SQLException {
		return 0;
	}

	public int getMaxFieldSize() throws SQLException {
		return 0;
	}

	public int executeUpdate(String sql) throws SQLException {
		if (!classify(sql))
			throw new SQLException("Invalid Query");
		// Selects and SP_ calls are rejected before anything is sent to the session.
		if (statementType != TYPE_ACTION)
			throw new SQLException("Not a valid action query !");
		else {
			if (!session.executeQuery(sql))
				throw new SQLException("Cannot execute Query");
			return session.getAffectedRows();
		}
	}

	public ResultSet executeQuery(String sql) throws SQLException {
		if (!classify(sql))
			throw new SQLException("Invalid Query");

		// Action and procedure text is rejected before anything is sent to the session.
		if (statementType != TYPE_SELECT)
			throw new SQLException("Error 'SELECT' not found !");

		boolean retVal = session.executeQuery(sql);
		if (retVal) {
			hasResultSet = true;
			cursor = session.getResultHolder();
			resultSet = new ResultSetImpl(cursor);
			return resultSet;
		} else
			throw new SQLException("Cannot execute Query");
	}

	public boolean execute(String sql) throws SQLException {
		boolean retVal = false;
		// Cleared first so that a failed or non-select run cannot hand out the previous
		// statement's result through getResultSet.
		hasResultSet = false;

		if (!classify(sql))
			throw new SQLException("Invalid Query");

		// TYPE_ERROR never reaches the switch, because classify then returns false and the
		// exception above is thrown; the default branch covers any other value.
		switch (statementType) {
		case TYPE_SELECT:
		case TYPE_ACTION:
			retVal = session.executeQuery(sql);
			if (retVal) {
				if (statementType == TYPE_SELECT)
					hasResultSet = true;
				// Action statements replace the cursor too, so getWarnings and getMoreResults
				// follow the latest statement run.
				cursor = session.getResultHolder();

			} else
				throw new SQLException("Cannot execute Query");
			break;

		case TYPE_PROCEDURE:
			// Procedure calls go through executeStatement and are marked as having a result, yet
			// execute still returns false because only a select returns true; callers reach the
			// procedure's rows through getResultSet.
			retVal = session.executeStatement(sql);
			if (retVal) {
				hasResultSet = true;
				cursor = session.getResultHolder();
			} else
				throw new SQLException("Cannot execute Query");
			break;
		default:
			throw new SQLException("Unknown query.");
		}
		if (statementType == TYPE_SELECT) {
			return true;
		} else
			return false;
	}

	/**
	 * "SELECT" in the first six characters means select, "SP_" in the first three means procedure,
	 * and anything else is an action, shorter text included.
	 */
	private boolean classify(String sql) {
		String word = null, word1 = null;

		try {
			// A null argument throws NullPointerException here, which the catch turns into
			// TYPE_ERROR and a false return, so the callers report "Invalid Query".
			sql = sql.trim();
			if (sql == "")
				return false;

			// Math.min keeps both prefixes inside short text: "SP" gives "SP" for both, matches
			// neither keyword and is classed as an action.
			word = sql.substring(0, Math.min(6, sql.length()));
			word1 =  sql.substring(0, Math.min(3, sql.length()));
			if (word.equalsIgnoreCase("SELECT"))
				statementType = TYPE_SELECT;
				else if	(word1.equalsIgnoreCase("SP_"))
				statementType = TYPE_PROCEDURE;
			else
				statementType = TYPE_ACTION;
			return true;

		} catch (Exception e) {
			statementType = TYPE_ERROR;
		}
		return false;
	}

	/**
	 * Also drops the DbConnection passed to the constructor, so the statement cannot run queries
	 * afterwards. It is disconnected at once with autocommit on, else by the connection's commit,
	 * rollback or close, so that the statement's work goes with the transaction.
	 */
	public void close() throws SQLException {
		// A second close, or a cancel after close, finds no session and does nothing.
		if (session == null)
			return;
		// Only the wrapper from executeQuery is closed here, and only while it has not been
		// superseded by getResultSet; wrappers returned by getResultSet are left to their callers.
		if (hasResultSet && resultSet != null) {
			resultSet.close();
		}
		hasResultSet = false;
		// Restores the same limits the constructor sets.
		maxFieldSize = 10;
		maxRows = 1000;
		queryTimeout = 5;

		session.released = true;
		if (session.autoCommit)
			session.disconnect();
		session = null;

	}

	public void clearWarnings() throws SQLException {

		if (cursor != null) {
			cursor.clearWarnings();
			return;
		} else
			return;
	}

	public void cancel() throws SQLException {
		// Cancelling ends the statement entirely, releasing its session just as close does.
		close();
	}

	public QueryStatement(DbConnection session) throws SQLException {
		// The limits start at 10, 1000 and 5 and hold until a setter is called.
		maxFieldSize = 10;
		maxRows = 1000;
		queryTimeout = 5;

		this.session = session;
		hasResultSet = false;
		cursor = null;
	}

	/**
	 * Set by classify only when inspecting the SQL text throws.
	 */
	public static final int TYPE_ERROR = 4;

	public static final int TYPE_PROCEDURE = 3;

	public static final int TYPE_ACTION = 2;

	public static final int TYPE_SELECT = 1;

	/** The overloads run the statement without generated keys, which the server never returns. */
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException { return executeUpdate(sql); }
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { return executeUpdate(sql); }
	public int executeUpdate(String sql, String[] columnNames) throws SQLException { return executeUpdate(sql); }
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException { return execute(sql); }
	public boolean execute(String sql, int[] columnIndexes) throws SQLException { return execute(sql); }
	public boolean execute(String sql, String[] columnNames) throws SQLException { return execute(sql); }
	public ResultSet getGeneratedKeys() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean getMoreResults(int current) throws SQLException { return getMoreResults(); }
	public void addBatch(String sql) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void clearBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public int[] executeBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Connection getConnection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setFetchDirection(int direction) throws SQLException { }
	public int getFetchDirection() throws SQLException { return ResultSet.FETCH_FORWARD; }
	public void setFetchSize(int rows) throws SQLException { }
	public int getFetchSize() throws SQLException { return 0; }
	public int getResultSetConcurrency() throws SQLException { return ResultSet.CONCUR_READ_ONLY; }
	public int getResultSetType() throws SQLException { return ResultSet.TYPE_FORWARD_ONLY; }
	public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	/**
	 * True once close has cleared the session; the statement then has no connection to run queries
	 * on.
	 */
	public boolean isClosed() throws SQLException { return session == null; }
	public void setPoolable(boolean poolable) throws SQLException { }
	public boolean isPoolable() throws SQLException { return false; }
	public void closeOnCompletion() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isCloseOnCompletion() throws SQLException { return false; }
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.cast(this); }
}
