/*
 * Each setter turns its value into SQL text and files it in a map under its 1-based parameter
 * number. Nothing is bound until execution: executeQuery, executeUpdate and execute first call
 * boundSql, which walks the prepared text and puts the stored literals in place of the
 * placeholders in order. It then hands the finished string to the string-taking execute methods
 * inherited from QueryStatement. Setters may be called in any order and repeated before a run, and
 * the map keeps its values between runs until clearParameters empties it.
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
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The protocol has no parameter binding, so each value is kept as SQL literal text and put in
 * place of its '?' (outside quotes and brackets) when the statement runs. Strings are quoted with
 * their quotes doubled.
 */
public class PreparedQueryStatement extends QueryStatement implements PreparedStatement {

	/**
	 * Kept unchanged, so the same text can be bound again with other values on every run.
	 */
	private String preparedSql;
	/**
	 * Keys are Integer parameter numbers and values are literal text; setting a number again
	 * overwrites its earlier literal.
	 */
	private HashMap parameters = new HashMap();

	/**
	 * The text is only stored here, so an unset parameter is reported when the statement runs, not
	 * when it is prepared.
	 */
	public PreparedQueryStatement(DbConnection session, String sql) throws SQLException {
		super(session);
		this.preparedSql = sql;
	}

	/** The prepared text with every '?' replaced by its value; an unset parameter throws. */
	String boundSql() throws SQLException {
		StringBuffer text = new StringBuffer();
		// Holds the closing character being waited for, or 0 when outside any quoted or bracketed
		// span.
		char quote = 0;
		int index = 0;
		for (int i = 0; i < preparedSql.length(); i++) {
			char c = preparedSql.charAt(i);
			// Inside a span everything is copied as is. A doubled quote such as 'it''s' closes and
			// at once reopens the span, so the scan stays in step with escaped quotes.
			if (quote != 0) {
				if (c == quote)
					quote = 0;
			} else if (c == '\'' || c == '"')
				quote = c;
			else if (c == '[')
				quote = ']';
			else if (c == '?') {
				// Only placeholders outside spans are counted, from 1. For example, in "a=? AND
				// b='?' AND c=?" the first and last take parameters 1 and 2, and the quoted one
				// stays text.
				String value = (String) parameters.get(Integer.valueOf(++index));
				// A placeholder without a stored value stops binding with its number in the
				// message. Stored numbers beyond the count of placeholders are simply never read.
				if (value == null)
					throw new SQLException("Parameter " + index + " is not set.");
				text.append(value);
				// Skips the append below so the placeholder itself never reaches the output.
				continue;
			}
			text.append(c);
		}
		return text.toString();
	}

	/**
	 * The text is stored exactly as given, so every caller must pass an already valid literal.
	 */
	private void setLiteral(int parameterIndex, String literal) {
		parameters.put(Integer.valueOf(parameterIndex), literal);
	}

	/**
	 * Binding happens on each call, so setter calls made after an earlier run take effect in the
	 * next one.
	 */
	public ResultSet executeQuery() throws SQLException {
		return executeQuery(boundSql());
	}

	public int executeUpdate() throws SQLException {
		return executeUpdate(boundSql());
	}

	public boolean execute() throws SQLException {
		return execute(boundSql());
	}

	public void clearParameters() throws SQLException {
		parameters.clear();
	}

	public void setString(int parameterIndex, String x) throws SQLException {
		// Null becomes an unquoted NULL; otherwise each quote is doubled and the whole value
		// wrapped, so O'Brien becomes 'O''Brien'.
		setLiteral(parameterIndex, x == null ? "NULL" : "'" + x.replace("'", "''") + "'");
	}

	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		setLiteral(parameterIndex, "NULL");
	}

	public void setLong(int parameterIndex, long x) throws SQLException {
		setLiteral(parameterIndex, String.valueOf(x));
	}

	/**
	 * Widened to long, so int, short and byte all produce the same plain decimal text.
	 */
	public void setInt(int parameterIndex, int x) throws SQLException {
		setLong(parameterIndex, x);
	}

	public void setShort(int parameterIndex, short x) throws SQLException {
		setLong(parameterIndex, x);
	}

	public void setByte(int parameterIndex, byte x) throws SQLException {
		setLong(parameterIndex, x);
	}

	/**
	 * The text comes from String.valueOf, so large values appear in exponent form such as 1.0E10,
	 * and NaN or Infinity appear as those words.
	 */
	public void setDouble(int parameterIndex, double x) throws SQLException {
		setLiteral(parameterIndex, String.valueOf(x));
	}

	/**
	 * The float is widened first, which shows its binary error: 0.1f is written as
	 * 0.10000000149011612.
	 */
	public void setFloat(int parameterIndex, float x) throws SQLException {
		setDouble(parameterIndex, x);
	}

	/**
	 * toPlainString never uses exponent form: an unscaled 5 with scale -2 is written as 500 rather
	 * than 5E+2.
	 */
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		setLiteral(parameterIndex, x == null ? "NULL" : x.toPlainString());
	}

	/**
	 * Written as the words true or false.
	 */
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		setLiteral(parameterIndex, String.valueOf(x));
	}

	/** Strings, numbers, booleans and null; other objects have no literal here. */
	public void setObject(int parameterIndex, Object x) throws SQLException {
		// Null is checked here so it reaches setString and becomes NULL. BigDecimal is tested
		// before Number so it gets plain text, while other numbers and booleans use their
		// toString.
		if (x == null || x instanceof String)
			setString(parameterIndex, (String) x);
		else if (x instanceof BigDecimal)
			setBigDecimal(parameterIndex, (BigDecimal) x);
		else if (x instanceof Number || x instanceof Boolean)
			setLiteral(parameterIndex, x.toString());
		else
			throw new SQLFeatureNotSupportedException("No literal for " + x.getClass().getName());
	}

	/**
	 * These overloads ignore the type name, target type and scale and pass only the value on, so
	 * the literal depends on the value's own class.
	 */
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException { setNull(parameterIndex, sqlType); }
	public void setNString(int parameterIndex, String value) throws SQLException { setString(parameterIndex, value); }
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException { setObject(parameterIndex, x); }
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException { setObject(parameterIndex, x); }
	/**
	 * Returns null, so callers get no column description before the statement runs.
	 */
	public ResultSetMetaData getMetaData() throws SQLException { return null; }
	public ParameterMetaData getParameterMetaData() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void addBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Byte, date, time, stream, large-object, array, reference, URL, row id and XML setters all
	 * throw SQLFeatureNotSupportedException. Callers must pass such values in one of the forms
	 * above, such as a string or a number.
	 */
	public void setBytes(int parameterIndex, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setDate(int parameterIndex, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setTime(int parameterIndex, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setRef(int parameterIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setBlob(int parameterIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setClob(int parameterIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setNClob(int parameterIndex, NClob value) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setNClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setArray(int parameterIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setURL(int parameterIndex, URL x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setRowId(int parameterIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
