/*
 * Describes a connection of the query.jdbc driver to JDBC callers. The constructor keeps the text
 * of serverInfo before the first zero byte, and that text is the answer for both the product name
 * and the product version. Every other answer is fixed. Capability questions answer false except
 * transactions, forward-only read-only result sets and the read committed and read uncommitted
 * isolation levels. Limits and the database and JDBC versions are zero, terms and function lists
 * are empty strings, and each method that would return a ResultSet, as well as getConnection,
 * throws SQLFeatureNotSupportedException.
 */
package query.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Database metadata of a connection. The server names its product in serverInfo (text up to the
 * first zero byte); the rest are the driver's constants: forward-only read-only results, no
 * catalog queries.
 */
class MetaData implements DatabaseMetaData {

	/**
	 * Set once in the constructor and never null, since new String always returns an object.
	 */
	private String productName;

	/**
	 * serverInfo must not be null, because reading its length would throw a NullPointerException.
	 */
	MetaData(byte[] serverInfo) {
		// Scans for the first zero byte: for the bytes 'A', 'B', 0, 'C' the scan stops with end 2,
		// giving "AB"; with no zero byte the whole array is used, and a leading zero gives an
		// empty name.
		int end = 0;
		while (end < serverInfo.length && serverInfo[end] != 0)
			end++;
		// This String constructor decodes the bytes with the platform default charset.
		productName = new String(serverInfo, 0, end);
	}

	/**
	 * The plain boolean capability answers in this class are false unless their body tests an
	 * argument; supportsTransactions is the one fixed true.
	 */
	public boolean allProceduresAreCallable() throws SQLException { return false; }
	public boolean allTablesAreSelectable() throws SQLException { return false; }
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
	public boolean deletesAreDetected(int arg0) throws SQLException { return false; }
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
	public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
	/**
	 * Tools that browse tables, columns, keys or types must catch this exception, since none of
	 * these catalog queries is answered.
	 */
	public ResultSet getAttributes(String arg0, String arg1, String arg2, String arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getBestRowIdentifier(String arg0, String arg1, String arg2, int arg3, boolean arg4) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Empty strings here report that catalogs have no separator or term.
	 */
	public String getCatalogSeparator() throws SQLException { return ""; }
	public String getCatalogTerm() throws SQLException { return ""; }
	public ResultSet getCatalogs() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getClientInfoProperties() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getColumnPrivileges(String arg0, String arg1, String arg2, String arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * MetaData keeps no reference to its connection, so this throws instead of returning it.
	 */
	public Connection getConnection() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getCrossReference(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * The database version numbers are zero; productName is the only version information given.
	 */
	public int getDatabaseMajorVersion() throws SQLException { return 0; }
	public int getDatabaseMinorVersion() throws SQLException { return 0; }
	public String getDatabaseProductName() throws SQLException { return productName; }
	/**
	 * Returns the same text as the product name.
	 */
	public String getDatabaseProductVersion() throws SQLException { return productName; }
	/**
	 * Matches the levels accepted by supportsTransactionIsolationLevel below.
	 */
	public int getDefaultTransactionIsolation() throws SQLException { return Connection.TRANSACTION_READ_COMMITTED; }
	/**
	 * Driver major 1 and minor 0 agree with the version string "1.0" returned below.
	 */
	public int getDriverMajorVersion() { return 1; }
	public int getDriverMinorVersion() { return 0; }
	public String getDriverName() throws SQLException { return "query.jdbc"; }
	public String getDriverVersion() throws SQLException { return "1.0"; }
	public ResultSet getExportedKeys(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getExtraNameCharacters() throws SQLException { return ""; }
	public ResultSet getFunctionColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getFunctions(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Per JDBC, a single space means identifier quoting is not supported.
	 */
	public String getIdentifierQuoteString() throws SQLException { return " "; }
	public ResultSet getImportedKeys(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getIndexInfo(String arg0, String arg1, String arg2, boolean arg3, boolean arg4) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * The JDBC version numbers are also reported as zero.
	 */
	public int getJDBCMajorVersion() throws SQLException { return 0; }
	public int getJDBCMinorVersion() throws SQLException { return 0; }
	/**
	 * Per JDBC, zero for these maximums means no limit or an unknown limit, not a limit of zero.
	 */
	public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
	public int getMaxCatalogNameLength() throws SQLException { return 0; }
	public int getMaxCharLiteralLength() throws SQLException { return 0; }
	public int getMaxColumnNameLength() throws SQLException { return 0; }
	public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
	public int getMaxColumnsInIndex() throws SQLException { return 0; }
	public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
	public int getMaxColumnsInSelect() throws SQLException { return 0; }
	public int getMaxColumnsInTable() throws SQLException { return 0; }
	/**
	 * Zero connections likewise reads as no known limit.
	 */
	public int getMaxConnections() throws SQLException { return 0; }
	public int getMaxCursorNameLength() throws SQLException { return 0; }
	public int getMaxIndexLength() throws SQLException { return 0; }
	public int getMaxProcedureNameLength() throws SQLException { return 0; }
	public int getMaxRowSize() throws SQLException { return 0; }
	public int getMaxSchemaNameLength() throws SQLException { return 0; }
	public int getMaxStatementLength() throws SQLException { return 0; }
	public int getMaxStatements() throws SQLException { return 0; }
	public int getMaxTableNameLength() throws SQLException { return 0; }
	public int getMaxTablesInSelect() throws SQLException { return 0; }
	public int getMaxUserNameLength() throws SQLException { return 0; }
	/**
	 * The empty function lists report no numeric, string, system or date and time functions.
	 */
	public String getNumericFunctions() throws SQLException { return ""; }
	public ResultSet getPrimaryKeys(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getProcedureColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getProcedureTerm() throws SQLException { return ""; }
	public ResultSet getProcedures(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getPseudoColumns(String arg0, String arg1, String arg2, String arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Open cursors are reported as closed at commit.
	 */
	public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
	/**
	 * Row ids are reported as unsupported, so callers should not ask for RowId values.
	 */
	public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }
	public String getSQLKeywords() throws SQLException { return ""; }
	public int getSQLStateType() throws SQLException { return 0; }
	public String getSchemaTerm() throws SQLException { return ""; }
	public ResultSet getSchemas() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getSchemas(String arg0, String arg1) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getSearchStringEscape() throws SQLException { return ""; }
	public String getStringFunctions() throws SQLException { return ""; }
	public ResultSet getSuperTables(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getSuperTypes(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getSystemFunctions() throws SQLException { return ""; }
	public ResultSet getTablePrivileges(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getTableTypes() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getTables(String arg0, String arg1, String arg2, String[] arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public String getTimeDateFunctions() throws SQLException { return ""; }
	public ResultSet getTypeInfo() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public ResultSet getUDTs(String arg0, String arg1, String arg2, int[] arg3) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Neither the URL nor the user name is stored here, so both are empty.
	 */
	public String getURL() throws SQLException { return ""; }
	public String getUserName() throws SQLException { return ""; }
	public ResultSet getVersionColumns(String arg0, String arg1, String arg2) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	public boolean insertsAreDetected(int arg0) throws SQLException { return false; }
	public boolean isCatalogAtStart() throws SQLException { return false; }
	/**
	 * False tells callers that the database is not read-only, though result sets are.
	 */
	public boolean isReadOnly() throws SQLException { return false; }
	/**
	 * True only when this object is an instance of the class, e.g. DatabaseMetaData.class or
	 * MetaData.class.
	 */
	public boolean isWrapperFor(Class<?> arg0) throws SQLException { return arg0.isInstance(this); }
	public boolean locatorsUpdateCopy() throws SQLException { return false; }
	public boolean nullPlusNonNullIsNull() throws SQLException { return false; }
	/**
	 * All four null-ordering answers are false, so no placement of nulls in sorts is reported.
	 */
	public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
	public boolean nullsAreSortedAtStart() throws SQLException { return false; }
	public boolean nullsAreSortedHigh() throws SQLException { return false; }
	public boolean nullsAreSortedLow() throws SQLException { return false; }
	public boolean othersDeletesAreVisible(int arg0) throws SQLException { return false; }
	public boolean othersInsertsAreVisible(int arg0) throws SQLException { return false; }
	public boolean othersUpdatesAreVisible(int arg0) throws SQLException { return false; }
	public boolean ownDeletesAreVisible(int arg0) throws SQLException { return false; }
	public boolean ownInsertsAreVisible(int arg0) throws SQLException { return false; }
	public boolean ownUpdatesAreVisible(int arg0) throws SQLException { return false; }
	public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseIdentifiers() throws SQLException { return false; }
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
	/**
	 * Every SQL grammar level is answered false, including the minimum grammar.
	 */
	public boolean supportsANSI92EntryLevelSQL() throws SQLException { return false; }
	public boolean supportsANSI92FullSQL() throws SQLException { return false; }
	public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
	public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
	public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
	/**
	 * Statements are not batched, so callers must run each update on its own.
	 */
	public boolean supportsBatchUpdates() throws SQLException { return false; }
	public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
	public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
	public boolean supportsColumnAliasing() throws SQLException { return false; }
	public boolean supportsConvert() throws SQLException { return false; }
	public boolean supportsConvert(int arg0, int arg1) throws SQLException { return false; }
	public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
	public boolean supportsCorrelatedSubqueries() throws SQLException { return false; }
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
	public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
	public boolean supportsExpressionsInOrderBy() throws SQLException { return false; }
	public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
	public boolean supportsFullOuterJoins() throws SQLException { return false; }
	/**
	 * No generated keys are returned, which fits insertUser computing ids itself from max(id).
	 */
	public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
	public boolean supportsGroupBy() throws SQLException { return false; }
	public boolean supportsGroupByBeyondSelect() throws SQLException { return false; }
	public boolean supportsGroupByUnrelated() throws SQLException { return false; }
	public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
	public boolean supportsLikeEscapeClause() throws SQLException { return false; }
	public boolean supportsLimitedOuterJoins() throws SQLException { return false; }
	public boolean supportsMinimumSQLGrammar() throws SQLException { return false; }
	public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return false; }
	/**
	 * Reports one open result at a time per statement and no multiple result sets.
	 */
	public boolean supportsMultipleOpenResults() throws SQLException { return false; }
	public boolean supportsMultipleResultSets() throws SQLException { return false; }
	public boolean supportsMultipleTransactions() throws SQLException { return false; }
	public boolean supportsNamedParameters() throws SQLException { return false; }
	public boolean supportsNonNullableColumns() throws SQLException { return false; }
	/**
	 * Cursors and statements are not reported as staying open across commit or rollback.
	 */
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return false; }
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return false; }
	public boolean supportsOrderByUnrelated() throws SQLException { return false; }
	public boolean supportsOuterJoins() throws SQLException { return false; }
	public boolean supportsPositionedDelete() throws SQLException { return false; }
	public boolean supportsPositionedUpdate() throws SQLException { return false; }
	/**
	 * Only the pair TYPE_FORWARD_ONLY and CONCUR_READ_ONLY is accepted; e.g.
	 * TYPE_SCROLL_INSENSITIVE with CONCUR_READ_ONLY gives false.
	 */
	public boolean supportsResultSetConcurrency(int arg0, int arg1) throws SQLException { return arg0 == ResultSet.TYPE_FORWARD_ONLY && arg1 == ResultSet.CONCUR_READ_ONLY; }
	public boolean supportsResultSetHoldability(int arg0) throws SQLException { return false; }
	/**
	 * Scrollable types are refused; only TYPE_FORWARD_ONLY gives true.
	 */
	public boolean supportsResultSetType(int arg0) throws SQLException { return arg0 == ResultSet.TYPE_FORWARD_ONLY; }
	public boolean supportsSavepoints() throws SQLException { return false; }
	public boolean supportsSchemasInDataManipulation() throws SQLException { return false; }
	public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
	public boolean supportsSchemasInProcedureCalls() throws SQLException { return false; }
	public boolean supportsSchemasInTableDefinitions() throws SQLException { return false; }
	public boolean supportsSelectForUpdate() throws SQLException { return false; }
	public boolean supportsStatementPooling() throws SQLException { return false; }
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
	public boolean supportsStoredProcedures() throws SQLException { return false; }
	public boolean supportsSubqueriesInComparisons() throws SQLException { return false; }
	public boolean supportsSubqueriesInExists() throws SQLException { return false; }
	public boolean supportsSubqueriesInIns() throws SQLException { return false; }
	public boolean supportsSubqueriesInQuantifieds() throws SQLException { return false; }
	public boolean supportsTableCorrelationNames() throws SQLException { return false; }
	/**
	 * Gives true for READ_COMMITTED and READ_UNCOMMITTED and false for REPEATABLE_READ,
	 * SERIALIZABLE and NONE.
	 */
	public boolean supportsTransactionIsolationLevel(int arg0) throws SQLException { return arg0 == Connection.TRANSACTION_READ_COMMITTED || arg0 == Connection.TRANSACTION_READ_UNCOMMITTED; }
	/**
	 * The only capability answered true without testing an argument.
	 */
	public boolean supportsTransactions() throws SQLException { return true; }
	public boolean supportsUnion() throws SQLException { return false; }
	public boolean supportsUnionAll() throws SQLException { return false; }
	/**
	 * Class.cast throws ClassCastException for any class this object is not an instance of, so
	 * callers should check isWrapperFor first.
	 */
	public <T> T unwrap(Class<T> arg0) throws SQLException { return arg0.cast(this); }
	public boolean updatesAreDetected(int arg0) throws SQLException { return false; }
	/**
	 * No local files are reported, neither one per table nor any at all.
	 */
	public boolean usesLocalFilePerTable() throws SQLException { return false; }
	public boolean usesLocalFiles() throws SQLException { return false; }
}
