/*
 * Exposes a QueryResultSet cursor as a forward-only, read-only JDBC ResultSet. Each reading method
 * in the first group checks the closed flag and then forwards to the cursor; the later overloads
 * either call those methods, and so get the same check, or throw SQLFeatureNotSupportedException.
 * close sets the flag and closes the cursor, after which the reading methods throw. Several
 * wrappers can sit on one cursor, as QueryStatement builds one in executeQuery and another in
 * getResultSet, so moving or closing through one affects all of them.
 */
package query.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

public class ResultSetImpl implements ResultSet {

	/**
	 * Set only by close and never cleared, so a wrapper cannot be reopened; a new one has to be
	 * built over a cursor.
	 */
	private boolean closed=false;
	/**
	 * Every forwarding getter calls this first, so after close they fail with this message instead
	 * of reaching a closed cursor.
	 */
	private void checkOpen() throws SQLException {
		if (closed) throw new SQLException("Function not valid, ResultSet is closed.");
	}
		
	/**
	 * Reports on the last value read through the shared cursor, whichever wrapper read it.
	 */
	public boolean wasNull() throws SQLException {
		checkOpen();
		return cursor.wasNull();
	}

	/**
	 * Advancing moves the shared cursor, so every wrapper built over the same cursor sees the new
	 * row too.
	 */
	public boolean next() throws SQLException {
		checkOpen();
		return cursor.next();
	}

	/**
	 * Package-private reference set by the constructor; with the no-argument constructor it stays
	 * null and each forwarding call throws NullPointerException after the open check passes.
	 */
	QueryResultSet cursor;

	/**
	 * Warnings come from the cursor; this wrapper keeps none of its own.
	 */
	public SQLWarning getWarnings() throws SQLException {
		checkOpen();
		return cursor.getWarnings();
	}

	/**
	 * Name-based getters pass the label straight to the cursor, without first turning it into an
	 * index through findColumn.
	 */
	public InputStream getUnicodeStream(String columnName) throws SQLException {
		checkOpen();
		return cursor.getUnicodeStream(columnName);
	}

	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getUnicodeStream(columnIndex);
	}

	/**
	 * Timestamp, time and date values come back as the cursor builds them; the Calendar overloads
	 * further down end up here unchanged.
	 */
	public Timestamp getTimestamp(String columnName) throws SQLException {
		checkOpen();
		return cursor.getTimestamp(columnName);
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getTimestamp(columnIndex);
	}

	public Time getTime(String columnName) throws SQLException {
		checkOpen();
		return cursor.getTime(columnName);
	}

	public Time getTime(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getTime(columnIndex);
	}

	/**
	 * getNString further down returns this same value, so national-character columns are read as
	 * plain strings.
	 */
	public String getString(String columnName) throws SQLException {
		checkOpen();
		return cursor.getString(columnName);
	}

	public String getString(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getString(columnIndex);
	}

	public short getShort(String columnName) throws SQLException {
		checkOpen();
		return cursor.getShort(columnName);
	}

	public short getShort(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getShort(columnIndex);
	}

	public Object getObject(String columnName) throws SQLException {
		checkOpen();
		return cursor.getObject(columnName);
	}

	/**
	 * The object type is chosen by the cursor; the Map and Class overloads below do not change it.
	 */
	public Object getObject(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getObject(columnIndex);
	}

	/**
	 * Builds a new ColumnMetadata on each call; it reads live from the same cursor rather than
	 * taking a snapshot, so after the statement moves to its next result the same metadata object
	 * answers for that result.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		checkOpen();
		return new ColumnMetadata(cursor);
	}

	public long getLong(String columnName) throws SQLException {
		checkOpen();
		return cursor.getLong(columnName);
	}

	public long getLong(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getLong(columnIndex);
	}

	public int getInt(String columnName) throws SQLException {
		checkOpen();
		return cursor.getInt(columnName);
	}

	public int getInt(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getInt(columnIndex);
	}

	public float getFloat(String columnName) throws SQLException {
		checkOpen();
		return cursor.getFloat(columnName);
	}

	public float getFloat(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getFloat(columnIndex);
	}

	public double getDouble(String columnName) throws SQLException {
		checkOpen();
		return cursor.getDouble(columnName);
	}

	public double getDouble(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getDouble(columnIndex);
	}

	public Date getDate(String columnName) throws SQLException {
		checkOpen();
		return cursor.getDate(columnName);
	}

	public Date getDate(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getDate(columnIndex);
	}

	/**
	 * QueryStatement.setCursorName stores nothing, so the name returned here comes only from the
	 * cursor.
	 */
	public String getCursorName() throws SQLException {
		checkOpen();
		return cursor.getCursorName();
	}

	public byte[] getBytes(String columnName) throws SQLException {
		checkOpen();
		return cursor.getBytes(columnName);
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getBytes(columnIndex);
	}

	public byte getByte(String columnName) throws SQLException {
		checkOpen();
		return cursor.getByte(columnName);
	}

	public byte getByte(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getByte(columnIndex);
	}

	public boolean getBoolean(String columnName) throws SQLException {
		checkOpen();
		return cursor.getBoolean(columnName);
	}

	public boolean getBoolean(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getBoolean(columnIndex);
	}

	public InputStream getBinaryStream(String columnName) throws SQLException {
		checkOpen();
		return cursor.getBinaryStream(columnName);
	}

	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getBinaryStream(columnIndex);
	}

	/**
	 * The scale is passed through unchanged to the cursor, which does any rounding.
	 */
	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
		checkOpen();
		return cursor.getBigDecimal(columnName, scale);
	}

	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		checkOpen();
		return cursor.getBigDecimal(columnIndex, scale);
	}

	public InputStream getAsciiStream(String columnName) throws SQLException {
		checkOpen();
		return cursor.getAsciiStream(columnName);
	}

	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getAsciiStream(columnIndex);
	}

	/**
	 * Also used by getBigDecimal(String) below to turn a label into an index.
	 */
	public int findColumn(String columnName) throws SQLException {
		checkOpen();
		return cursor.findColumn(columnName);
	}

	public void close() throws SQLException {
		// The flag is set before the cursor is closed, so the wrapper counts as closed even if
		// cursor.close throws; closing also closes the cursor for every other wrapper that shares
		// it.
		closed=true;
		cursor.close();
	}

	public void clearWarnings() throws SQLException {
		// No open check here, so warnings can still be cleared after close, as long as a cursor
		// was given.
		cursor.clearWarnings();
	}

	/**
	 * Keeps the given reference, not a copy, so state changes on the cursor, such as a move to the
	 * next result, show through this wrapper.
	 */
	public ResultSetImpl(QueryResultSet cursor) {
		this.cursor = cursor;
	}
	/**
	 * Leaves the cursor null; such a wrapper only answers the constant-valued methods further down
	 * without throwing.
	 */
	public ResultSetImpl() {}

	/** The cursor reads forward only; the other JDBC overloads delegate to the getters above. */
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return getBigDecimal(columnIndex, cursor.getScale(columnIndex)); }
	/**
	 * The label is turned into an index by findColumn, which performs the open check first.
	 */
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
	/**
	 * The Calendar is ignored: values come back exactly as the cursor builds them, with no
	 * time-zone adjustment.
	 */
	public Date getDate(int columnIndex, Calendar cal) throws SQLException { return getDate(columnIndex); }
	public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(columnLabel); }
	public Time getTime(int columnIndex, Calendar cal) throws SQLException { return getTime(columnIndex); }
	public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(columnLabel); }
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return getTimestamp(columnIndex); }
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(columnLabel); }
	/**
	 * The type map is ignored, so custom type mappings have no effect.
	 */
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException { return getObject(columnIndex); }
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { return getObject(columnLabel); }
	public String getNString(int columnIndex) throws SQLException { return getString(columnIndex); }
	public String getNString(String columnLabel) throws SQLException { return getString(columnLabel); }
	/**
	 * Typed conversion, character streams and the LOB, Ref, Array, URL, RowId and SQLXML accessors
	 * are not offered and always throw.
	 */
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Reader getCharacterStream(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Reader getCharacterStream(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Reader getNCharacterStream(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Reader getNCharacterStream(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Ref getRef(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Ref getRef(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Blob getBlob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Blob getBlob(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Clob getClob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Clob getClob(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public NClob getNClob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public NClob getNClob(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Array getArray(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public Array getArray(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public URL getURL(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public URL getURL(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public RowId getRowId(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public RowId getRowId(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLXML getSQLXML(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public SQLXML getSQLXML(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * These answers match the ones QueryStatement gives for its result sets: forward-only,
	 * read-only, closed at commit.
	 */
	public int getType() throws SQLException { return TYPE_FORWARD_ONLY; }
	public int getConcurrency() throws SQLException { return CONCUR_READ_ONLY; }
	public int getHoldability() throws SQLException { return CLOSE_CURSORS_AT_COMMIT; }
	public int getFetchDirection() throws SQLException { return FETCH_FORWARD; }
	/**
	 * Fetch direction and size hints are accepted and ignored; the getters keep reporting
	 * FETCH_FORWARD and 0.
	 */
	public void setFetchDirection(int direction) throws SQLException { }
	public int getFetchSize() throws SQLException { return 0; }
	public void setFetchSize(int rows) throws SQLException { }
	/**
	 * The wrapper holds no reference to the statement that produced it, so null is returned.
	 */
	public Statement getStatement() throws SQLException { return null; }
	/**
	 * Reports the wrapper's own flag; a cursor closed through another wrapper does not make this
	 * one report closed.
	 */
	public boolean isClosed() throws SQLException { return closed; }
	/**
	 * Only next moves the cursor; position queries and absolute, relative or backward moves all
	 * throw.
	 */
	public int getRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isBeforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isAfterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean isLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean absolute(int row) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean relative(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Row change detection and row edits are not offered, in line with CONCUR_READ_ONLY above.
	 */
	public boolean rowUpdated() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowInserted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean rowDeleted() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Class.cast throws ClassCastException, not SQLException, when asked for a type this object
	 * does not implement.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.cast(this); }
	/**
	 * Every update method throws SQLFeatureNotSupportedException without touching the cursor or
	 * the closed flag, so even a closed wrapper reports them as unsupported rather than closed.
	 */
	public void updateArray(String columnLabel, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateArray(int columnIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(String columnLabel, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBlob(int columnIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Scalar updates by label or index fail the same way; no value is checked or stored.
	 */
	public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateByte(String columnLabel, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateByte(int columnIndex, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(String columnLabel, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateClob(int columnIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Date, numeric and stream updates are refused the same way, whatever the argument.
	 */
	public void updateDate(String columnLabel, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDate(int columnIndex, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDouble(String columnLabel, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateDouble(int columnIndex, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateFloat(String columnLabel, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateFloat(int columnIndex, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateInt(String columnLabel, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateInt(int columnIndex, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateLong(String columnLabel, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateLong(int columnIndex, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(String columnLabel, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNClob(int columnIndex, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNString(String columnLabel, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNString(int columnIndex, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Null, object and reference updates are refused the same way, with the length arguments
	 * ignored.
	 */
	public void updateNull(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateNull(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(String columnLabel, Object x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(String columnLabel, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(int columnIndex, Object x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateObject(int columnIndex, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRef(String columnLabel, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRef(int columnIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRowId(String columnLabel, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateRowId(int columnIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateShort(String columnLabel, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateShort(int columnIndex, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * String, time and timestamp updates are refused too, which completes the read-only contract
	 * of this class.
	 */
	public void updateString(String columnLabel, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateString(int columnIndex, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTime(String columnLabel, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTime(int columnIndex, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
