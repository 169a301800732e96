/*
 * Implements java.sql.Connection over one or more DbConnection sessions, all opened with the
 * connection details kept from the constructor. The constructor connects the first session and
 * throws if it cannot. The first statement created takes that session, and each later statement
 * opens and registers a new one. Auto-commit and isolation settings are copied onto every
 * registered session and onto each new one, and commit, rollback and close walk the same list.
 * Savepoints, type maps, generated keys, LOBs and similar features throw
 * SQLFeatureNotSupportedException.
 */
package query.jdbc;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Executor;

public class JdbcConnection implements Connection {

  /**
   * These connection details are kept from the constructor so that getFreeProtocol can open
   * further sessions with the same arguments.
   */
  protected int     programMinorVer,programMajorVer,protocolMinorVer,protocolMajorVer;
  protected String  dbLibraryName, serverName,application,hostProcessName,databaseLanguage,userPassword,
                    userName,dbPassword,dbPath,
                    mdwPath;
  protected int     port;
  protected String  host; 

  /**
   * Holds every session opened and not yet released; commit, rollback, setAutoCommit,
   * setTransactionIsolation and close all iterate over it.
   */
  private  Vector        protocolList;

  private  int           isolationLevel;
  private  String        currentCatalog;
  /**
   * The constructor sets closed to true, and it turns false only after the first session connects.
   * protocolInUse records whether that session has been handed out. autoCommit starts true, so
   * commit and rollback do nothing until it is switched off.
   */
  private  boolean       protocolInUse, closed, autoCommit = true;
  private  boolean       readOnly = false;
  private  DatabaseMetaData metaData;
  /**
   * Points to the first session until a second statement is made, and after that to the most
   * recently opened session.
   */
  private  DbConnection  protocol;

  static final int MAX_ATTEMPTS = 5;

  /**
   * Only the four standard levels pass the first check, and REPEATABLE_READ and SERIALIZABLE are
   * then refused, so only READ_COMMITTED and READ_UNCOMMITTED are ever stored. For example,
   * TRANSACTION_NONE fails the first check and TRANSACTION_SERIALIZABLE fails the second.
   */
  public void setTransactionIsolation(int level) throws SQLException
  {
      if (closed) throw new SQLException("Invalid Connection object !");

      if (level != Connection.TRANSACTION_READ_COMMITTED
       && level != Connection.TRANSACTION_READ_UNCOMMITTED
       && level != Connection.TRANSACTION_REPEATABLE_READ
       && level != Connection.TRANSACTION_SERIALIZABLE)
           throw new SQLException("Invalid arguement value. ");

      if (level == Connection.TRANSACTION_REPEATABLE_READ
       || level == Connection.TRANSACTION_SERIALIZABLE)
         throw new SQLException("Neither the isolation level or a strengthening" +
               " of it can be supported. ");

      isolationLevel = level;

      // The new level is set on every open session; sessions opened later copy it in
      // getFreeProtocol.
      Enumeration  es= protocolList.elements();
      DbConnection localProtocol;
      while (es.hasMoreElements())
      {
        localProtocol      = (DbConnection) es.nextElement();
        localProtocol.isolationLevel = level;

      }
  }

  public void setReadOnly(boolean readOnly) throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");

    this.readOnly = readOnly;
  }

  public void setCatalog(String catalog) throws SQLException
  {
    throw new SQLException("Connection object does not support this function !");

  }

  public void setAutoCommit(boolean autoCommit) throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");

    this.autoCommit = autoCommit;

    // The flag is set on every open session, and sessions opened later copy it in getFreeProtocol.
    Enumeration  es= protocolList.elements();
    DbConnection localProtocol;

    while (es.hasMoreElements())
    {
        localProtocol      = (DbConnection) es.nextElement();
        localProtocol.autoCommit = autoCommit;
    }

  }

  public void rollback() throws SQLException
  {
      if (closed) throw new SQLException("Invalid Connection object !");
      // With auto-commit on there is no open transaction to undo, so the call returns at once.
      if (autoCommit) return;


      // Iterates over a copy because endTransaction may remove a released session from
      // protocolList during the loop.
      Enumeration  es= ((Vector) protocolList.clone()).elements();
      DbConnection localProtocol;
      while (es.hasMoreElements())
      {
        localProtocol      = (DbConnection) es.nextElement();
        endTransaction(localProtocol, "ROLLBACK");
      }


  }

  /**
   * Each prepared statement gets a session from getFreeProtocol. Any failure, including a failed
   * connect, is reported as a single "Create prepared statement failed" SQLException.
   */
  public PreparedStatement prepareStatement(String sql) throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    try
    {
      PreparedStatement preparedStatement =
                                 new PreparedQueryStatement(getFreeProtocol(), sql);
      return preparedStatement;
    }catch (Exception e)
    {
      throw new SQLException("Create prepared statement failed");
    }
  }

  public CallableStatement prepareCall(String sql) throws SQLException
  {
     if (closed) throw new SQLException("Invalid Connection object !");
     throw new SQLException("Create callable statement failed. Callable " +
                           "statement not suported by *.mdb/*.dbf files.");
  }

  public String nativeSQL(String sql) throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    return sql;
  }

  public boolean isReadOnly()  throws SQLException
  {
     if (closed) throw new SQLException("Invalid Connection object !");
     return readOnly;
  }

  public boolean isClosed()  throws SQLException
  {
      return closed;
  }

  public SQLWarning getWarnings() throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    return null;
  }

  public int getTransactionIsolation()  throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    // Reports TRANSACTION_NONE while auto-commit is on, whatever level is stored, and the stored
    // level otherwise.
    if (autoCommit) return Connection.TRANSACTION_NONE;
    return isolationLevel;
  }

  /**
   * The metadata is fetched once in the constructor, from the first session only.
   */
  public DatabaseMetaData getMetaData()  throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    return metaData;
  }

  public String getCatalog()  throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    // The catalog is the database path given to the constructor.
    return currentCatalog;
  }

  public boolean getAutoCommit()  throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    return autoCommit;
  }

  public Statement createStatement() throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    try
    {
      Statement statement;
      statement = new QueryStatement (getFreeProtocol());
      // Every caller waits 10 ms here; an InterruptedException from the pause becomes a
      // SQLException like any other failure.
      java.lang.Thread.sleep(10);
      return statement;
    }catch (Exception e)
    {
      throw new SQLException("Create statement failed" + e.getMessage());
    }

  }

  /** Hands out the initial protocol once, then opens a new one per call. */
  private DbConnection getFreeProtocol() throws SQLException
  {
    if (!protocolInUse)
    {
      protocolInUse  = true;
      return protocol;
    }
    try
    {
      boolean                result =  false;
      // The field is overwritten, so it always names the latest session, and earlier ones are
      // reached only through protocolList.
      this.protocol = null;
      this.protocol = new DbConnection();

      result = this.protocol.connect(host ,port,dbPath,
                                     mdwPath,dbPassword,userName,
                                     userPassword,databaseLanguage,hostProcessName,application,
                                     serverName, dbLibraryName,protocolMajorVer,
                                     protocolMinorVer,programMajorVer,programMinorVer);

      // Settings are copied before the session is registered, so it starts in the same mode as the
      // others. A failed connect throws inside the try, and the catch rewraps it as "Error finding
      // a free protocol objectCannot establish connection.[getFreeProtocol]".
      if (result)
      {
          this.protocol.autoCommit = autoCommit;
          this.protocol.isolationLevel       = isolationLevel;
          this.protocolList.addElement(protocol);
      }
      else
         throw new SQLException("Cannot establish connection.[getFreeProtocol]");
    }
    catch (Exception e)
    {
       throw new SQLException("Error finding a free protocol object" +e.getMessage());
    }
    return protocol;
  }

  /**
   * Mirrors rollback: it does nothing while auto-commit is on and otherwise sends COMMIT through
   * endTransaction on a copy of the list.
   */
  public void commit() throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
    if (autoCommit) return;

    Enumeration  es= ((Vector) protocolList.clone()).elements();
    DbConnection localProtocol;
    while (es.hasMoreElements())
    {
      localProtocol      = (DbConnection) es.nextElement();
      endTransaction(localProtocol, "COMMIT");
   }

  }

  /** Sends COMMIT or ROLLBACK; a protocol whose statement is closed is then disconnected. */
  private void endTransaction(DbConnection localProtocol, String sql) throws SQLException
  {
    // A disconnected session is skipped rather than sent the command. A connected session that
    // rejects it throws, which stops the loop in commit or rollback before the remaining sessions
    // are reached.
    if (localProtocol.isConnected() && !localProtocol.executeQuery(sql))
      throw new SQLException(sql + " failed");
    if (localProtocol.released)
    {
      localProtocol.disconnect();
      protocolList.removeElement(localProtocol);
    }
  }

  public void close() throws SQLException
  {
    // A second close does nothing.
    if (closed) return;


     // Disconnects every DbConnection, those of closed statements not yet committed included.
     Enumeration  es= protocolList.elements();
     while (es.hasMoreElements())
       ((DbConnection) es.nextElement()).disconnect();
     // After the list and the protocol field are cleared, the connection keeps no sessions, and
     // every method that checks closed throws.
     protocolList.removeAllElements();
     protocol = null;

     currentCatalog = null;
     closed = true;
  }

  public void clearWarnings() throws SQLException
  {
    if (closed) throw new SQLException("Invalid Connection object !");
  }

  /** Get a valid instance of this class */
 public JdbcConnection(String host, int  port,
                      String dbPath,
                      String mdwPath,String dbPassword,
                      String userName,
                      String userPassword, String databaseLanguage,
                      String hostProcessName, String application,
                      String serverName, String dbLibraryName,int protocolMajorVer,
                      int protocolMinorVer, int programMajorVer, int programMinorVer)
                                        throws SQLException
  {

      // closed stays true until the first session connects. The details are stored before
      // connecting because getFreeProtocol reuses them for later sessions.
      this.closed      = true;
      protocolInUse    = false;
      isolationLevel   = Connection.TRANSACTION_READ_COMMITTED;
      protocolList     = new Vector();

      this.host       = host;
      this.port       = port;
      this.dbPath = dbPath;
      this.mdwPath      = mdwPath;
      this.dbPassword  = dbPassword;
      this.userName  = userName;
      this.userPassword    = userPassword;
      this.databaseLanguage      = databaseLanguage;
      this.hostProcessName    = hostProcessName;
      this.application        = application;
      this.serverName       = serverName;
      this.dbLibraryName    = dbLibraryName;
      this.protocolMajorVer = protocolMajorVer;
      this.protocolMinorVer  = protocolMinorVer;
      this.programMajorVer  = programMajorVer;
      this.programMinorVer   = programMinorVer;

      protocol = new DbConnection ();
       // The first session is connected right away and registered in protocolList, but it stays
       // free until the first statement takes it.
       if (protocol.connect(this.host, this.port,this.dbPath,
                            this.mdwPath, this.dbPassword, this.userName,
                            this.userPassword,this.databaseLanguage,this.hostProcessName,this.application,
                            this.serverName,this.dbLibraryName, this.protocolMajorVer,
                            this.protocolMinorVer,this.programMajorVer,this.programMinorVer))
       {
                this.closed         = false;
                this.currentCatalog = this.dbPath;
        this.protocolInUse  = false;
        metaData            = protocol.getMetaData();
        protocolList.addElement(protocol);

       }
       else
       {
              // The exception leaves the constructor, so no JdbcConnection is returned to the
              // caller.
              this.closed         = true;
              this.currentCatalog = "";
        throw new SQLException("Attempt to connect to database failed");
       }
  }

  /** Results are always forward-only and read-only, so the overloads ignore the kind asked for. */
  public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException { return createStatement(); }
  public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return createStatement(); }
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return prepareStatement(sql); }
  public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return prepareStatement(sql); }
  public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return prepareCall(sql); }
  public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return prepareCall(sql); }
  public Map<String, Class<?>> getTypeMap() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void setHoldability(int holdability) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Always reports CLOSE_CURSORS_AT_COMMIT, and setHoldability refuses any change.
   */
  public int getHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  public Savepoint setSavepoint() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Savepoint setSavepoint(String name) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void rollback(Savepoint savepoint) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Clob createClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Blob createBlob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public NClob createNClob() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public SQLXML createSQLXML() throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  /**
   * Validity reflects only the closed flag; the timeout is not used and no round trip is made.
   */
  public boolean isValid(int timeout) throws SQLException { return !closed; }
  /**
   * Client info cannot be set; reading it gives null per name or an empty Properties.
   */
  public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(); }
  public String getClientInfo(String name) throws SQLException { return null; }
  public Properties getClientInfo() throws SQLException { return new Properties(); }
  /**
   * Schema calls are accepted but have no effect, and getSchema always returns null.
   */
  public void setSchema(String schema) throws SQLException { }
  public String getSchema() throws SQLException { return null; }
  public void abort(Executor executor) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw new SQLFeatureNotSupportedException(); }
  public int getNetworkTimeout() throws SQLException { return 0; }
  /**
   * Wrapping covers only this object: unwrap succeeds for interfaces it implements, such as
   * java.sql.Connection, and Class.cast throws ClassCastException for any other.
   */
  public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
  public <T> T unwrap(Class<T> iface) throws SQLException { return iface.cast(this); }

}
