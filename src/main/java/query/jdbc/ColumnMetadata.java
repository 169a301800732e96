/*
 * Presents the column descriptions of a QueryResultSet through the JDBC ResultSetMetaData
 * interface by forwarding each per-column query to the cursor given at construction. Only a
 * reference to the cursor is kept, so every answer reflects whatever result the cursor holds at
 * the time of the call, including after the statement moves it to a later result.
 */
package query.jdbc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

public class ColumnMetadata implements ResultSetMetaData {

	/**
	 * Stays null when the no-argument constructor is used; every forwarding method below then
	 * throws NullPointerException.
	 */
	QueryResultSet cursor;
	
	public ColumnMetadata() {
	}

	public ColumnMetadata(QueryResultSet cursor) {
		this.cursor = cursor;
	}

	public String getCatalogName(int column) throws SQLException {
		return cursor.getCatalogName(column);
	}

	public int getColumnCount() throws SQLException {
		return cursor.getColumnCount();
	}

	public int getColumnDisplaySize(int column) throws SQLException {
		return cursor.getColumnDisplaySize(column);
	}

	public String getColumnLabel(int column) throws SQLException {
		return cursor.getColumnLabel(column);
	}

	public String getColumnName(int column) throws SQLException {
		return cursor.getColumnName(column);
	}

	public int getColumnType(int column) throws SQLException {
		return cursor.getColumnType(column);
	}

	public String getColumnTypeName(int column) throws SQLException {
		return cursor.getColumnTypeName(column);
	}

	public int getPrecision(int column) throws SQLException {
		return cursor.getPrecision(column);
	}

	public int getScale(int column) throws SQLException {
		return cursor.getScale(column);
	}

	public String getTableName(int column) throws SQLException {
		return cursor.getTableName(column);
	}

	public String getSchemaName(int column) throws SQLException {
		return cursor.getSchemaName(column);
	}

	public boolean isAutoIncrement(int column) throws SQLException {
		return cursor.isAutoIncrement(column);
	}

	public boolean isCaseSensitive(int column) throws SQLException {
		return cursor.isCaseSensitive(column);
	}

	public boolean isCurrency(int column) throws SQLException {
		return cursor.isCurrency(column);
	}

	public boolean isDefinitelyWritable(int column) throws SQLException {
		return cursor.isDefinitelyWritable(column);
	}

	/**
	 * The cursor answers with a boolean, mapped here to the JDBC constants: true gives
	 * columnNullable, false gives columnNoNulls, and columnNullableUnknown is never returned.
	 */
	public int isNullable(int column) throws SQLException {
		return cursor.isNullable(column) ? columnNullable : columnNoNulls;
	}

	public boolean isReadOnly(int column) throws SQLException {
		// The cursor reports an int; any non-zero value counts as read-only, so 1 or -1 give true
		// and only 0 gives false.
		return cursor.isReadOnly(column) != 0;
	}

	public boolean isSearchable(int column) throws SQLException {
		return cursor.isSearchable(column);
	}

	public boolean isSigned(int column) throws SQLException {
		return cursor.isSigned(column);
	}

	public boolean isWritable(int column) throws SQLException {
		return cursor.isWritable(column);
	}

	/**
	 * No Java class name is offered for a column, so callers get SQLFeatureNotSupportedException.
	 */
	public String getColumnClassName(int column) throws SQLException { throw new SQLFeatureNotSupportedException(); }

	/**
	 * True only for types this object is an instance of, such as ResultSetMetaData; unwrap casts
	 * the same way and throws ClassCastException for any other type.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

	public <T> T unwrap(Class<T> iface) throws SQLException { return iface.cast(this); }

}
