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
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * ResultSet wrapper: each getter first rejects calls after close, then delegates to the
 * QueryResultSet with the same arguments.
 */
public class ResultSetImpl implements ResultSet {

	/**
	 * Set only by close and never reset, so a closed instance stays closed.
	 */
	private boolean closed=false;
	private void checkOpen() throws SQLException {
		if (closed) throw new SQLException("Function not valid, ResultSet is closed.");
	}
		
	public boolean wasNull() throws SQLException {
		checkOpen();
		return cursor.wasNull();
	}

	public boolean next() throws SQLException {
		checkOpen();
		return cursor.next();
	}

	/**
	 * QueryStatement builds a new ResultSetImpl over the same cursor in both executeQuery and
	 * getResultSet. Closing any one of them calls close on the cursor they share.
	 */
	QueryResultSet cursor;

	public SQLWarning getWarnings() throws SQLException {
		checkOpen();
		return cursor.getWarnings();
	}

	public InputStream getUnicodeStream(String columnName) throws SQLException {
		checkOpen();
		return cursor.getUnicodeStream(columnName);
	}

	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getUnicodeStream(columnIndex);
	}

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

	public Object getObject(int columnIndex) throws SQLException {
		checkOpen();
		return cursor.getObject(columnIndex);
	}

	/**
	 * A new ColumnMetadata is built on every call, all over the same cursor.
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

	public int findColumn(String columnName) throws SQLException {
		checkOpen();
		return cursor.findColumn(columnName);
	}

	/**
	 * The flag is set before cursor.close, so this object counts as closed even if that call
	 * throws. A second close calls cursor.close again.
	 */
	public void close() throws SQLException {
		closed=true;
		cursor.close();
	}

	/**
	 * Skips checkOpen, so clearing warnings still reaches the cursor after close.
	 */
	public void clearWarnings() throws SQLException {
		cursor.clearWarnings();
	}

	public ResultSetImpl(QueryResultSet cursor) {
		this.cursor = cursor;
	}
	/**
	 * Leaves cursor null; any delegated call, close included, then throws NullPointerException.
	 */
	public ResultSetImpl() {}

}
