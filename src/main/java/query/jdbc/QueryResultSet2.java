/*
 * Statement built on PreparedQueryStatement that, on execute, asks its DbConnection to run the SQL
 * in its sql field and stores the row values returned. getString then reads one of those values by
 * a 1-based column index.
 */
package query.jdbc;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Vector;

class QueryResultSet2 extends PreparedQueryStatement
{

 String   sql;
 Vector   rows;

 DbConnection protocol;

 public boolean execute() throws SQLException
 {
    // On failure, rows is left untouched and false is returned, so an earlier result stays
    // readable.
    if (protocol.executeStatement(sql))
    {
      rows = protocol.getRowValues();
      return true;
    }
    else
      return false;
 }
 public Object             getObject(int columnIndex)     throws SQLException {return null;}
 public java.sql.Timestamp getTimestamp(int columnIndex) throws SQLException {return null;}
 public Time               getTime(int columnIndex)         throws SQLException {return null;}
 public Date               getDate(int columnIndex)         throws SQLException {return null;}
 public byte []            getBytes(int columnIndex)        throws SQLException {return null;}
 public BigDecimal         getBigDecimal(int columnIndex, int scale) throws SQLException  {return null;}


 public double  getDouble(int columnIndex)  throws SQLException {return 1.0;}
 public float   getFloat(int columnIndex)   throws SQLException {return 1.0f;}
 public long    getLong(int columnIndex)    throws SQLException {return 1;}
 public int     getInt(int columnIndex)     throws SQLException {return 1;}
 public short   getShort(int columnIndex)   throws SQLException {return 1;}
 public byte    getByte(int columnIndex)    throws SQLException {return 1;}
 public boolean getBoolean(int columnIndex) throws SQLException {return true;}

 public String getString(int columnIndex) throws SQLException
 {
  // Columns are 1-based as in JDBC, so column 1 reads element 0. An index past the end throws
  // ArrayIndexOutOfBoundsException, and a call before a successful execute throws
  // NullPointerException.
  columnIndex --;
  return rows.elementAt(columnIndex).toString();
 }

 public boolean next() throws SQLException
 {
   return true;
 }

 public void setParameter(int parameterIndex, int sqlType, int value) throws SQLException
 {
 }

 public void registerOutParameter(int parameterIndex,int sqlType) throws SQLException
 {
 }

 QueryResultSet2(DbConnection protocol, String sql) throws SQLException
 {
   super(protocol,sql);
   // The session is kept in this class's own protocol field as well as in the superclass, because
   // execute reads this field.
   this.protocol = protocol;
 }

}
