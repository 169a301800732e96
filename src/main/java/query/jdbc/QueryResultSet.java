/*
 * Reads a packet-framed result stream from an InputStream and exposes it through JDBC-style
 * getters and column metadata. Each packet has an 8-byte header and up to 512 payload bytes.
 * nextResultSet skips to the next result, readColumnInfo gathers the column-description block
 * across packets, and parseColumnInfo fills the per-column arrays. next then decodes one row at a
 * time into values, one object per column, using a null bitmap and each column's internal type
 * code. readByte, readBytes and readNextPacket share the packet, position and packetLength cursor,
 * so metadata and rows may span packets. Column info must be loaded before next, and a row must be
 * read by next before the value getters.
 */
package query.jdbc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Vector;

class QueryResultSet 
{ 
	/**
	 * Copied from header byte 5 by parseHeader, and true only when that byte is 0x01;
	 * nextResultSet will not advance when it is false.
	 */
	protected boolean hasMore;
	/**
	 * Set once next meets the end marker, an unknown marker or a decode failure, after which next
	 * returns false without reading; parseColumnInfo and clearState reset it.
	 */
	protected boolean finished;
	protected InputStream input;
	/**
	 * Payload of the current packet, 512 bytes from the constructor; that size also bounds
	 * packetLength in readNextPacket and is the range clearState zeroes.
	 */
	protected byte[] packet;
	protected byte[] header;
	/**
	 * Read cursor into packet; readers treat position == packetLength as a used-up packet and
	 * fetch the next one, and since clearState sets both to -1 the first read after it also
	 * triggers a fetch.
	 */
	protected int position;
	protected int packetLength =  -1;
	protected int packetSeq;
	protected int packetType;
	protected int totalLength;
	/**
	 * Header byte 1 of the last packet read; nextResultSet skips packets until it is 1, and
	 * clearState sets it to -1.
	 */
	protected int status;
	/**
	 * Changed only by isFieldNull and clearState; every typed getter goes through getString or
	 * getObject, so wasNull reports on the latest value read.
	 */
	boolean lastWasNull;
	SQLWarning warning;
	
	//column specific info
	protected int[] scales; 	
	/**
	 * precisions and scales get values only for internal types 7 and 21; other columns keep 0
	 * here, and getPrecision and getScale read them only for FLOAT and DOUBLE.
	 */
	protected int[] precisions;
	/**
	 * One flag byte per column; bits 0x01 to 0x80 are tested by isAutoIncrement, isCaseSensitive,
	 * isSearchable, isCurrency, isNullable, isSigned, isReadOnly and isWritable in that order.
	 */
	protected byte[] flags;
	protected String[] catalogNames;
	protected String[] sourceTableNames;
	protected String[] columnNames;
	protected String[] tableNames;
	protected String[] typeNames;
	protected String[] columnLabels;
	protected int[] fieldLengths;
	/**
	 * Raw internal type codes from the column info, not java.sql.Types; toSqlType maps them for
	 * the getters, while getFieldValues uses them raw to pick each value's wire encoding.
	 */
	protected int[] fieldTypes;
	/**
	 * Current row, one element per column in column order, with null standing for SQL NULL; next
	 * rebuilds it for each row.
	 */
	protected Vector values;
	/**
	 * -1 means no column info is loaded; otherwise taken from the first byte of the column info,
	 * so at most 255.
	 */
	protected int columnCount;
	protected int resultType; //0 -> selection query
	
	/**
	 * The header's length field counts these bytes too, so payload length is the total length
	 * minus 8.
	 */
	static final int HEADER_SIZE = 8;
	/**
	 * Packets that continue a column-info block or start a new result must carry this value in
	 * header byte 0.
	 */
	static final int QUERY_PACKET_TYPE = 5;
		
	public boolean wasNull() throws SQLException {
		return this.lastWasNull;
	}	
	/**
	 * With input set to null, a later readNextPacket fails inside its try block and returns false
	 * instead of reading.
	 */
	public void close() throws SQLException {
		clearState();
		input = null;
	}
	public String getCursorName() throws SQLException {
		throw new SQLException("Positioned Update not supported.");	
	}
	public void clearWarnings() throws SQLException {
		warning = null;
	}
	
	public SQLWarning getWarnings() throws SQLException {
		return warning;
	}
	
	public java.io.InputStream getAsciiStream(String columnName) throws SQLException {
		return getAsciiStream(findColumn(columnName));
	}

	/**
	 * ASCII and Unicode streams return the same bytes as getBinaryStream; nothing is re-encoded
	 * into those charsets.
	 */
	public java.io.InputStream getAsciiStream(int columnIndex) throws SQLException {
		return getBinaryStream(columnIndex);
	}

	public java.io.InputStream getUnicodeStream(String columnName) throws SQLException {
		return getUnicodeStream(findColumn(columnName));
	}

	public java.io.InputStream getUnicodeStream(int columnIndex) throws SQLException {
		return getBinaryStream(columnIndex);
	}

	public java.io.InputStream getBinaryStream(String columnName) throws SQLException {
		return getBinaryStream(findColumn(columnName));
	}

	/**
	 * Binary columns yield the ISO-8859-1 bytes from getBytes, which match the wire bytes, while
	 * character columns yield the String encoded in the platform default charset. A NULL gives
	 * null, and numeric, date and other types throw.
	 */
	public java.io.InputStream getBinaryStream(int columnIndex) throws SQLException {
		byte[] data;
		String temp = getString(columnIndex);
		
		switch(getColumnType(columnIndex)) {
			case Types.BINARY: case Types.VARBINARY:
			case Types.LONGVARBINARY:
				data = getBytes(columnIndex);
				return data == null ? null : new ByteArrayInputStream(data);
			case Types.CHAR:
			case Types.VARCHAR: case Types.LONGVARCHAR:
				temp = getString(columnIndex);
				if (temp != null) {
				    data = temp.getBytes();
				    return new ByteArrayInputStream(data);
				}
				else
				    return null;
			default :
				throw new SQLException("Invalid column Type for getBytes function.");
			}
	}	
	
	public byte[] getBytes(String columnName) throws SQLException {
		return getBytes(findColumn(columnName));
	}
	
	/**
	 * Only binary column types are accepted. getFieldValues built these Strings with ISO-8859-1,
	 * which maps each byte to the char of the same value, so encoding back returns the original
	 * bytes; for example, byte 0xE9 is held as U+00E9 and comes back as 0xE9.
	 */
	public byte[] getBytes(int columnIndex) throws SQLException {
		byte[] data;
		String temp;
		switch(getColumnType(columnIndex)) {
			case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: 
				temp = getString(columnIndex);
				if (temp != null)
					return temp.getBytes(StandardCharsets.ISO_8859_1);
				else
					return null;
			default :
				throw new SQLException("Invalid column Type for getBytes function.");
			}
	}
	
	public Timestamp getTimestamp(String columnName) throws SQLException {
		return getTimestamp(findColumn(columnName));
	}

	public Time getTime(String columnName) throws SQLException
	{
	    return getTime(findColumn(columnName));
  	}

  	public Date getDate(String columnName) throws SQLException
  	{
	    return getDate(findColumn(columnName));
  	}
  	
  	/**
  	 * getString runs before the type switch, so a bad index throws and a NULL sets wasNull and
  	 * returns null before any conversion.
  	 */
  	public Timestamp getTimestamp(int columnIndex) throws SQLException {
  	
  		String temp = getString(columnIndex);
  		if (temp == null)
  			return null;
  			
  		switch(getColumnType(columnIndex)) {
		// Character columns must hold Timestamp.valueOf text such as 2000-01-31 13:45:00; any
		// other text is reported as an invalid value.
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
			try {
			    return Timestamp.valueOf(temp);
			}
			catch (Exception e) {
				throw new SQLException("Invalid field value for getTimestamp function.");
			}
		// getFieldValues stores date-type values as Timestamp objects, so the stored element is
		// cast and returned.
		case Types.DATE: case Types.TIMESTAMP:
			try {
		    	return (Timestamp)values.elementAt((columnIndex-1));
		    }
		    catch (Exception e) {
		    	throw new SQLException("Invalid field value for getTimestamp function.");
		    }
	    default:
			throw new SQLException("Invalid column Type for getTimestamp function.");
		}
	}

  	/**
  	 * For TIMESTAMP columns the Time is built from the stored Timestamp's milliseconds, so the
  	 * date stays inside the millisecond value even though toString shows only the time.
  	 */
  	public Time getTime(int columnIndex) throws SQLException
  	{
		String temp = getString(columnIndex);
		Timestamp timeStampTemp;
		
		if (temp == null)
			return null;
			
		switch(getColumnType(columnIndex)) {
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
			try {
				// Character text must be hh:mm:ss for Time.valueOf to accept it.
				return Time.valueOf(temp);
			} catch (Exception e) {
			    throw new SQLException("Invalid field value for getTime function.");
		    }
		case Types.TIME: case Types.TIMESTAMP:
			try {
				timeStampTemp = (Timestamp)values.elementAt((columnIndex-1));
				return new Time(timeStampTemp.getTime());
			} catch (Exception e) {
				throw new SQLException("Error from getTime function.");
			}
	    default:
			throw new SQLException("Invalid column Type for getTime function.");
		}
  	}

  	/**
  	 * Follows the same pattern as getTime: character text goes through Date.valueOf, expecting
  	 * yyyy-[m]m-[d]d, and DATE or TIMESTAMP columns wrap the stored Timestamp's milliseconds in a
  	 * Date.
  	 */
  	public Date getDate(int columnIndex) throws SQLException
  	{
		String temp = getString(columnIndex);
		Timestamp timeStampTemp;
		
		if (temp == null)
			return null;
			
		switch(getColumnType(columnIndex)) {
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
			try {
				return Date.valueOf(temp);
			} catch (Exception e) {
			    throw new SQLException("Invalid field value for getDate function.");
		    }
		case Types.DATE: case Types.TIMESTAMP:
			try {
				timeStampTemp = (Timestamp)values.elementAt((columnIndex-1));
				return new Date(timeStampTemp.getTime());
			} catch (Exception e) {
				throw new SQLException("Error from getDate function.");
			}
	    default:
			throw new SQLException("Invalid column Type for getDate function.");
		}
	}
	
	public String getString(String columnName) throws SQLException {
		return getString(findColumn(columnName));
	}
	
	/**
	 * The 1-based public index is made 0-based before validation, so index 1 reads element 0 and
	 * index 0 is rejected. The stored object's toString is returned; for example, a BIT gives "1"
	 * or "0" and a Timestamp gives its yyyy-mm-dd hh:mm:ss.f text.
	 */
	public String getString(int columnIndex) throws SQLException {
	
	    columnIndex = columnIndex - 1;
		if (!isValidColumn(columnIndex))
			throw (new SQLException("Error from RecordSet[getString], invalid field specified."));
		if (isFieldNull(columnIndex))
			return null;
		return (values.elementAt(columnIndex)).toString();
	}
	 
	public Object getObject(String columnName) throws SQLException {
		return getObject(findColumn(columnName));
	}
	
	/**
	 * Returns the element that getFieldValues decoded, without conversion, so its class depends on
	 * the internal type: String for BIT and text, or Byte, Integer, Float, Long, Double, Timestamp
	 * or BigDecimal.
	 */
	public Object getObject(int columnIndex) throws SQLException {
		
		columnIndex = columnIndex - 1;
		if (!isValidColumn(columnIndex))
			throw (new SQLException("Error from RecordSet[getString], invalid field specified."));
		if (isFieldNull(columnIndex))
			return null;
		return values.elementAt(columnIndex);
	}
	
	public long getLong(String columnName) throws SQLException {
		return getLong(findColumn(columnName));
	}
	
	/**
	 * Integral getters parse through getDouble and narrow the result, so a NULL yields 0 and
	 * fractions are cut toward zero; for example, "-2.7" gives -2.
	 */
	public long getLong(int columnIndex) throws SQLException {
		
		Double temp = new Double(getDouble(columnIndex));
		return temp.longValue();
	}
	
	public int getInt(String columnName) throws SQLException {
		return getInt(findColumn(columnName));	
	}
	
	/**
	 * The double-to-int narrowing saturates outside the int range, so 3e9 gives 2147483647.
	 */
	public int getInt(int columnIndex) throws SQLException {
	
	    Double temp = new Double(getDouble(columnIndex));
	    return temp.intValue();
	}
	
	public float getFloat(String columnName) throws SQLException {
	    return getFloat(findColumn(columnName));
	}
	
	public float getFloat(int columnIndex) throws SQLException {
		
		Double temp = new Double(getDouble(columnIndex));
		return temp.floatValue();
	}
	
	public double getDouble(String columnName) throws SQLException {
		return getDouble(findColumn(columnName));
	}
	
	/**
	 * A NULL returns 0.0, with wasNull already set by getString. The value is re-parsed from its
	 * toString text, so a BIT gives 1.0 or 0.0 and text columns must hold a number that Double
	 * accepts; surrounding whitespace is trimmed, so " 12.5 " parses.
	 */
	public double getDouble(int columnIndex) throws SQLException {
	
	    try {    
		    Double temp;
		    String str = getString(columnIndex);
		    if (str == null)
		        return 0.0;
	        switch(getColumnType(columnIndex)) {
		    case Types.BIT: case Types.TINYINT:
		    case Types.INTEGER: case Types.SMALLINT: case Types.BIGINT:
		    case Types.NUMERIC: case Types.DECIMAL:
		    case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
		    case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
			    try {	
		            temp = new Double(str);
		    	    return temp.doubleValue();
			    }
			    catch (Exception excep) {
				    throw new SQLException("Invalid field value for getXXX function.");
			    }
		    default:
			    throw new SQLException("Invalid column Type for getXXX function.");
		    }
		}
		catch (Exception excep) {
			// The outer catch also wraps the two SQLExceptions thrown inside the switch and any
			// index error from getString, so every failure reaches callers with this one message.
			throw new SQLException("Unexpected error from  getXXX function.");
		}
	}
	
	public short getShort(String columnName) throws SQLException {
	    return getShort(findColumn(columnName));
	}
	
	public  short getShort(int columnIndex) throws SQLException {
		
		// Double.shortValue narrows through int, so 70000 becomes 4464, which is 70000 - 65536.
		Double temp = new Double(getDouble(columnIndex));
		return temp.shortValue();
	}

	public  byte getByte(String columnName) throws SQLException {
	    return getByte(findColumn(columnName));
	}
	
	public byte getByte(int columnIndex) throws SQLException {
	
	    // The value narrows through int, so 300 gives 44 (300 - 256) and 200 gives -56.
	    Double temp = new Double(getDouble(columnIndex));
	    return temp.byteValue();
	}
	
	public  boolean getBoolean(String columnName) throws SQLException {
	    return getBoolean(findColumn(columnName));
	}
	
	public boolean getBoolean(int columnIndex) throws SQLException {
	    
	    // True whenever the integer part is non-zero, so "1" and "-3" give true while "0.9" and a
	    // NULL give false.
	    Double temp = new Double(getDouble(columnIndex));
		if (temp.intValue() == 0)
		    return false;
		else
		    return true;
	}

	public BigDecimal getBigDecimal(String columnName, int scale) throws SQLException {
	    return getBigDecimal(findColumn(columnName), scale);
	}
	
	/**
	 * Internal type 5 holds a BigDecimal whose text is parsed exactly, while other numeric or text
	 * columns pass through a double, so new BigDecimal(double) sees the binary value.
	 * ROUND_HALF_DOWN sends exact ties toward zero: DECIMAL 2.345 at scale 2 gives 2.34, and text
	 * "2.675" gives 2.67 because its double lies slightly below 2.675.
	 */
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
	    
	    String str = getString(columnIndex);
	    Double temp;
	    if (str == null)
	        return null;
	    
	    // fieldTypes is indexed only after getString has validated the same 1-based index.
	    if (fieldTypes[columnIndex-1] == 5)	//internal decimal type
	    	return (new BigDecimal(str).setScale(scale, BigDecimal.ROUND_HALF_DOWN));
	    
	    switch(getColumnType(columnIndex)) {
		case Types.BIT: case Types.TINYINT :
		case Types.INTEGER: case Types.SMALLINT: case Types.BIGINT:
		case Types.NUMERIC: case Types.DECIMAL:
		case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
		case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR:
			try {
				temp = new Double(str);
				return (new BigDecimal(temp.doubleValue())).setScale(scale, BigDecimal.ROUND_HALF_DOWN);
			}
			catch (Exception excep) {
				throw new SQLException("Invalid field value for getBigDecimal function.");
			}
	    default:
			throw new SQLException("Invalid column Type for getBigDecimal function.");
		}
	}

	/**
	 * Takes a 0-based index, unlike the public getters, and records the result in lastWasNull for
	 * wasNull.
	 */
	public boolean isFieldNull(int fIndex) throws SQLException {
		if (!isValidColumn(fIndex))
			throw (new SQLException("Error from RecordSet[IsFieldValueNull], not a valid field."));
			
	    if (values.elementAt(fIndex) == null) {
	        lastWasNull = true;
	        return true;
        }
	    lastWasNull = false;
	    return false;
	}
	
	/**
	 * A result whose resultType is not 0 throws instead of returning false; only the range check
	 * in isValidIndex can give false.
	 */
	public boolean isValidColumn(int fIndex) throws SQLException { 	//check if requested column is a valid column 
	    
	    if (resultType != 0)
	        throw (new SQLException("Error from RecordSet,not a selection query."));
		return isValidIndex(fIndex);
	}
	
	/**
	 * Skips packets until a header carries status 1, and skips none if the last header already
	 * did. The packet after that must be a query packet holding the column info. An exception
	 * clears state and sets hasMore to false, but a false from readColumnInfo leaves hasMore as it
	 * was.
	 */
	protected boolean nextResultSet() {		//skip to the next resultset in the input stream
	    if (hasMore == false) {
	        clearState();
	        return false;
	    }
	        
	    try {
	        while (status != 1 || status == -1) {
	            if (readNextPacket() != true) {
		            hasMore = false;
		            return false;
		        }
		    }
		// This must come before the read below, because clearState zeroes the packet buffer and
		// sets packetLength to -1, and readNextPacket then refills both.
		clearState();	//clear previous column info
		status = 0;
		if (readNextPacket() != true) {
		    hasMore = false;
		    System.out.println("Readnextpacket from getNextResultSet returned error");
		    return false;
		}
		else {
		    if (packetType != QUERY_PACKET_TYPE) {
                System.out.println("Next packet received is not a query packet[getNextResultSet]") ;
		        hasMore = false;
		        return false;
		    }
		    else {
			    if (readColumnInfo() != true) {
				    System.out.println("Error from getcolumnInfo[RecordSet]");
				    return false;
			    }
			    else
			    	return true;		    
			}	        
		  }
	    }
	    catch (Exception e) {
	        clearState();
	        hasMore = false;
	        return false;

	    }
	}

	/**
	 * Layout: one count byte, then for each column a type byte, a length byte, six strings in the
	 * platform charset, a flag byte, and for types 7 and 21 a precision byte and a scale byte. The
	 * strings are label, name, type name, table, source table and catalog, each behind a one-byte
	 * length; a zero length leaves it null. For example, an INT column labelled "id" with no other
	 * names takes 1+1+1+2+5+1 = 11 bytes.
	 */
	private boolean parseColumnInfo(byte[] colInfo) {
	    int index;
	    int[] types;
	    int[] lengths; 
	    String[] catalogs; 
	    String[] tables; 
	    String[] labels; 
	    String[] namesArray; 
	    String[] sourceTables; 
	    String[] typeNamesArray;
	    byte[] flagBytes;
	    int[] precisionArray; 
	    int[] scaleArray;
	    int count;  	    	    
	    int i;  
	    int tempLen;
	    
	    index = 0;
	    // The count is masked so that values 128 to 255 stay positive.
	    count = colInfo[index++] & 0xff;    


	    types = new int[count];
	    lengths = new int[count];
	    catalogs = new String[count];
	    tables = new String[count];
	    labels = new String[count];
	    namesArray = new String[count];
	    sourceTables = new String[count];
	    typeNamesArray = new String[count];
	    flagBytes = new byte[count];
	    precisionArray = new int[count];
	    scaleArray = new int[count];        
	    
	    
	    for (i= 0; i<count; i++) {
	        // Type and length bytes are kept signed, unlike the masked string lengths.
	        types[i] = colInfo[index++];        
	        lengths[i] = colInfo[index++];
	        tempLen = colInfo[index++] & 0xff;
	        if (tempLen > 0) {
	            labels[i] = new String(colInfo, index, tempLen);
	            index = index + tempLen;
	        }
	        
	        tempLen = colInfo[index++] & 0xff;
	        if (tempLen > 0) {
	            namesArray[i] = new String(colInfo, index, tempLen);
	            index = index + tempLen;
	        }
	        
	        tempLen = colInfo[index++] & 0xff;
	        if (tempLen > 0) {
	            typeNamesArray[i] = new String(colInfo, index, tempLen);
	            index = index + tempLen;
	        }
	        
	        tempLen = colInfo[index++] & 0xff;
	        if (tempLen > 0) {
	            tables[i] = new String(colInfo, index, tempLen);
	            index = index + tempLen;
	        }
	        
	        tempLen = colInfo[index++] & 0xff;
	        if (tempLen > 0) {
	            sourceTables[i] = new String(colInfo, index, tempLen);
	            index = index + tempLen;
	        }	        
	        
	        tempLen = colInfo[index++] & 0xff;
	        if (tempLen > 0) {
	            catalogs[i] = new String(colInfo, index, tempLen);
	            index = index + tempLen;
	        }
	        
	        flagBytes[i] = colInfo[index++];

	    	if (types[i] == 7 || types[i] == 21) {	//floating point types carry precision and scale
	        	precisionArray[i] = colInfo[index++];
	        	scaleArray[i] = colInfo[index++];
	    	}
	    }
	    
	    // The arrays are built locally and assigned together here, so a parse that throws part way
	    // leaves the fields as they were before the call.
	    columnCount = count;
	    columnLabels = labels;
	    tableNames = tables;
	    fieldTypes = types;    
	    fieldLengths = lengths;
	    typeNames = typeNamesArray;
	    columnNames = namesArray;
	    sourceTableNames = sourceTables;
	    catalogNames = catalogs;    
	    flags = flagBytes;
	    precisions = precisionArray;
	    scales = scaleArray;    
	    finished = false;
	    return true;
	}

	/**
	 * Makes four passes over the packet stream, each fetching the next packet when position
	 * reaches packetLength and failing if that packet is not a query packet. It scans to the 0xA0
	 * marker, reads a two-byte length, copies that many bytes for parseColumnInfo, then scans to
	 * the first row (0xd1) or end (0xfd) marker, leaving position on it for next.
	 */
	public boolean readColumnInfo() {
	    byte[] packetLengthBytes;
	    int tmpLength = -1;
	    int lengthBytesProcessed;
	    byte[] columnInfoBuffer;
	    int columnInfoLength;
	
	    // The scan restarts at byte 0 of the current packet, whatever the cursor held before.
	    position = 0;
	    while (position <= packetLength) {
	        if (position == packetLength) {
	            if (readNextPacket() == false) {
		            return false;
		        }
		        if (packetType != QUERY_PACKET_TYPE) {
		            System.out.println("Next packet received is not a query packet");
				    return false;    
				}
		    }
		if (packet[position] == (byte)(0xA0)) {		//check for beginning of column info
			break;
		}
		position = position + 1;
	    }   
	    // Steps past the marker byte; if that byte ended the packet, the loop below fetches the
	    // next one first.
	    position++;
	    packetLengthBytes = new byte[2];
	    lengthBytesProcessed = 0;
	    while (lengthBytesProcessed < 2) {
	        if (position == packetLength) {
	            if (readNextPacket() == false) {
		            return false;
		        }
		        if (packetType != QUERY_PACKET_TYPE) {
		            System.out.println("Next packet received is not a query packet") ;
				    return false;    
				 }
		    }
			packetLengthBytes[lengthBytesProcessed] = packet[position++];
			++lengthBytesProcessed;
	    }
	    // The copy below follows this length across packet boundaries; a length of 300 takes the
	    // rest of this packet and the start of the next.
	    tmpLength = ByteUtil.bytesToShort(packetLengthBytes);
	    columnInfoBuffer = new byte[tmpLength];
	    columnInfoLength = 0;
	    while (columnInfoLength < tmpLength) {
	        if (position == packetLength) {
	            if (readNextPacket() == false) {
		            return false;
		        }
		        if (packetType != QUERY_PACKET_TYPE) {
		            System.out.println("Next packet received is not a query packet");
				    return false;    
				 }
		    }
	        columnInfoBuffer[columnInfoLength] = packet[position++];
	        ++columnInfoLength;
	    }
	    parseColumnInfo(columnInfoBuffer);
	    // The position == packetLength test comes first so packet[position] is never read past the
	    // payload. After a fetch, position is set to -1 so the increment lands on byte 0, which is
	    // then checked.
	    while (position == packetLength || packet[position] != (byte)(0xd1) && packet[position] != (byte)(0xfd)) {	//check for beginning of tabular stream info
	       if (position == packetLength) {
	            if (readNextPacket() == false) {
		            return false;
		        }
		        if (packetType != QUERY_PACKET_TYPE) {
		            System.out.println("Next packet received is not a query packet") ;
				    return false;    
				}
                position = -1;
		    }
	       position = position + 1;
	    }    
	    return true;
	}

	/**
	 * Reads exactly 8 header bytes, then packetLength payload bytes into the fixed buffer, and
	 * resets position to 0. Payload lengths outside 0 to 512 are rejected: a total length of 520
	 * gives 512 and passes, while 521 does not. End of stream during the payload gives false, and
	 * errors are printed and returned as false, never thrown.
	 */
	public boolean readNextPacket() {
	    int b;
	    int index;
	    
	    try {
	        for (index = 0; index < HEADER_SIZE; index++) {
	            b = input.read();
		    	header[index] = (byte)b;
		    }
	            
		    if (parseHeader(header) != true) {
		    	System.out.println("Error processing query header[Read Next Packet]");
		    	return false;
		    }    

		    packetLength = totalLength-HEADER_SIZE;
		    if (packetLength < 0 || packetLength > packet.length) {
		    	System.out.println("Invalid packet length[Read Next Packet]");
		    	return false;
		    }
		    for (index=0; index < packetLength; index++) {
		        b = input.read();
		        if (b < 0)
		            return false;
		    	packet[index] = (byte)b;
	    	}
	        position = 0;
		    return true;
		} 
		catch (Exception e) {
			System.out.println("Exception from readnext Packet[RecordSet]");
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Header bytes are 0 packet type, 1 status, 2-3 total length including the header, 4 sequence
	 * number and 5 more-results flag. They are read signed, so a type or status above 127 becomes
	 * negative.
	 */
	private boolean parseHeader(byte[] header) {
	    byte[] len = new byte[2];
	    
	    if (header.length != HEADER_SIZE)
	    	return false;
		packetType = header[0];
		status = header[1];
		len[0] = header[2];
		len[1] = header[3];
		totalLength = ByteUtil.bytesToShort(len);
		packetSeq = header[4];            
		if (header[5] == 0x01)
		    hasMore = true;
		else
		    hasMore = false;
	
//		Header areas value 6 and value 7 ignored for the moment.
	
		return true;
	}
	public boolean hasMoreResults() {
	    return hasMore;    
	}
	/**
	 * Reads one marker byte. 0xfd ends the result and consumes the four-byte field and one byte
	 * after it, 0xd1 starts a row, and any other byte ends the result without consuming more. A
	 * row is a null bitmap followed by the non-null values in column order.
	 */
	public boolean next() throws SQLException {
	    if (finished == true)
	        return false;
	    values = null;
	    values = new Vector();
	    int i;
	    int colCount = columnCount;
	    byte[]temp;
	    byte processedByte;
	    int a;
	    int bytesInNull;
	    boolean nullBits[];
	    int mask;
	    int result;
		
	    processedByte = readByte();	    
	    if (processedByte == (byte)(0xfd)) {	//end of stream
	        finished = true;	
	        temp = readBytes(4);
		    ByteUtil.bytesToInt(temp);
			a = readByte() & 0xff;
	    	return false;
		}
	    if (processedByte != (byte)(0xd1)) {
		    finished = true;
	        return false;
        }	

	    //row

	    bytesInNull = colCount/8;
	    // The bitmap has one bit per column, rounded up to whole bytes, so 10 columns need 1 + 1 =
	    // 2 bytes.
	    if (colCount%8 != 0)
	        bytesInNull = bytesInNull + 1;
	    nullBits = new boolean[colCount];				
	    temp = readBytes(bytesInNull);				//null bytes
        try {	                    
    	    mask = 1 ;
    	    a = 0;
    	    // Bytes are consumed from last to first, each from its low bit up, and a set bit means
    	    // NULL. With 10 columns, bits 0-7 of byte 1 cover columns 0-7 and bits 0-1 of byte 0
    	    // cover columns 8-9.
    	    for (i=bytesInNull-1; i >= 0; i--) {	//the loop to process the null bytes
    	        if (a >= colCount)
    	            break;
    	        mask = 1;
    		    while (mask < 256 && a < colCount) {
    		        result = (mask&0xff);
    			    if ((temp[i] & result) == 0) {
			            nullBits[a] = false;
			        }
			    else {
    				    nullBits[a] = true;
			        }
			        a++;
			        mask = result*2;
			    }
		    }
		    // Values must be read strictly in column order, since each value's size depends on its
		    // type or length prefix; a decode failure marks the result finished.
		    for (i=0; i < colCount; i++) {
			    if (nullBits[i] == false) {		//get the data for the field
				    if (getFieldValues(fieldTypes[i], fieldLengths[i]) != true) {	
					System.out.println("Error returned by getFieldValues");
					finished = true;
					throw new SQLException("Error returned by getFieldValues");
				    }
			    }
    			else
	    		    values.addElement(null);
			
		    }
    	    return true;
	    }
	    catch (Exception e) {
	        // This catch also rewraps the SQLException thrown above, so every row failure surfaces
	        // with this message.
	        System.out.println("Error at next");
	        throw new SQLException("Error at next");
	    }
	}
	

	
	/**
	 * Decodes one non-null value for an internal type code and appends it to values. readByte and
	 * readBytes advance the shared cursor, so a wrong size here shifts every later field. Any
	 * exception, such as a stream that ends early, is returned as false.
	 */
	private boolean getFieldValues(int type, int length) {
	    byte[] tempB;
	    int tempLing;
	    int temp1;
	    String tempString;
	    Object tempObjValue;
	    try{
	    tempObjValue = new Object();
	    switch(type) {
		
	    case 1:					//BIT
		// Only a byte equal to 1 gives "1"; every other byte, including 2, gives "0".
		temp1 = readByte();
		if (temp1 == 1)
		    tempString = new String("1");
	    else
	        tempString = new String("0");
		values.addElement(tempString);
		break;			
    
	    case 27:					//TINYINT
	    	temp1 = readByte();
		    values.addElement(new Byte((byte)temp1));
		    break;
	
	    case 25:					//SMALLINT
	    	tempB = readBytes(2);
		    tempObjValue = new Integer(ByteUtil.bytesToShort(tempB));
		    values.addElement(tempObjValue);
		    break;

	    case 3:					//INT
	    	tempB = readBytes(4);
		    tempObjValue = new Integer(ByteUtil.bytesToInt(tempB));
		    values.addElement(tempObjValue);
		    break;

		case 21: case 6:				//FLOAT, REAL
		    tempB = readBytes(4);
		    tempObjValue = new Float(ByteUtil.bytesToFloat(tempB));
		    values.addElement(tempObjValue);
		    break;

	    case 16:				//BIGINT
	    	tempB = readBytes(8);
		    values.addElement(new Long(ByteUtil.bytesToLong(tempB)));
		    break;

	    case 7:	//DOUBLE
	    	tempB = readBytes(8);
		    tempObjValue = new Double(ByteUtil.bytesToDouble(tempB));
		    values.addElement(tempObjValue);
	    	break;
			
	    case 10: case 24:	//strings with a one byte length
		case 26:
		    // Masked so that lengths up to 255 are honoured.
		    temp1 = readByte() & 0xff;
		    tempB = new byte[temp1];			//copy incoming data to byte array
		    tempB = readBytes(temp1);
			tempString = new String(tempB);	//convert to string
		    values.addElement(tempString);
			break;
	    		
		case 11: case 12:	//data with a four byte length
		case 17:
	    	// The four-byte length goes straight to readBytes, which throws on a negative count,
	    	// and this method then returns false.
	    	tempB = readBytes((4));
		    tempLing = ByteUtil.bytesToInt(tempB);	//get the binary length
		    tempB = null;
		    tempB = readBytes(tempLing);
		    // binary data is kept byte for byte, so that getBytes returns it unchanged
		    tempString = type == 12 ? new String(tempB) : new String(tempB, StandardCharsets.ISO_8859_1);
		    values.addElement(tempString);
		    break;
		    
		// Dates arrive as 4 bytes and timestamps as 8; both are kept as Timestamp, which the date
		// getters rely on when they cast.
		case 8:				// DATE
		    tempB = new byte[4];
		    tempB = readBytes(4);
	    	Timestamp t = ByteUtil.bytesToDate(tempB);
	    	values.addElement(t);
	    	break;
    	case 23:				// TIMESTAMP
		    tempB = new byte[8];
		    tempB = readBytes(8);
	    	Timestamp d = ByteUtil.bytesToTimestamp(tempB);
	    	values.addElement(d);
	    	break;	    
	    // A DECIMAL always takes 8 bytes on the wire, whatever the column's length byte says.
	    case 5:					// DECIMAL
	    	BigDecimal paramNumber = ByteUtil.bytesToDecimal(readBytes(8));
	    	values.addElement(paramNumber);
	    	break;
	    // An unknown code still consumes the column's length in bytes so later fields stay
	    // aligned, and stores a marker string in place of the data, such as "Invalid field
	    // type.[13]".
	    default:
	    	tempB = new byte[length];
		    tempB = readBytes(length);
	    	tempString = new StringBuffer("Invalid field type.[").append(type).append("]").toString();
	    	values.addElement(tempString);
	    	break;
		}
		return true;
	}
	catch (Exception e) {
	    return false;
	}
	
	}
	/**
	 * Copies numBytes bytes from the cursor and fetches further packets as needed, so one value
	 * can span packets; a count of 0 gives an empty array. The buffer starts at no more than 512
	 * bytes and grows as it fills. A negative count or a failed fetch throws, rewrapped with one
	 * message.
	 */
	private byte[] readBytes(int numBytes) throws SQLException {
	    ByteArrayOutputStream tempB;
	    byte[] result;
	    int m;
	    
	    try {
	    	if (numBytes < 0)
	    		throw new SQLException("Cannot read next packet from getNextBytes");
	    	tempB = new ByteArrayOutputStream(Math.min(numBytes, packet.length));
	    	for (m = 0; m < numBytes; m++) {
		    if (position == packetLength) {
			if (readNextPacket() != true) {
			    throw new SQLException("Cannot read next packet from getNextBytes");
			}
		    }
		tempB.write(packet[position++]);
		}
	    result = tempB.toByteArray();						
	    return result;
	}
	catch (Exception e) {
	   throw new SQLException("Cannot read next packet from getNextBytes");	   
	}
	}
	/**
	 * Returns the byte signed, so callers that need a length mask it with 0xff; 0xC8 reads as -56
	 * and masks to 200.
	 */
	private byte readByte() throws SQLException {
	    try {
	    	if (position == packetLength) {
		    if (readNextPacket() != true) {
			    throw new SQLException("Cannot read next packet from getNextByte");		
		    }
	    	}
	        return packet[position++];
	    }
	    catch (Exception e) {
		throw new SQLException("Cannot read next packet from getNextByte");
	    }
	}
	
	
	/**
	 * Matches labels, not column names, case-insensitively, and the first match wins. No match
	 * returns -1 instead of throwing; the value getters turn that into index -2 and throw an
	 * invalid-field SQLException.
	 */
	public int findColumn(String columnName) throws SQLException {
		if (resultType != 0) 
			throw (new SQLException("Error from RecordSet[findColumn], not a selection query."));
		if (columnCount < 1)
			throw(new SQLException("Error from RecordSet[findColumn], column count not set."));
		if (columnLabels.length < 1)
			throw (new SQLException("Error from RecordSet[findColumn], empty field name array"));
		for(int x=0;x<columnCount;x++)
			if (columnName.equalsIgnoreCase(columnLabels[x]))
				return x+1;			
		return -1;
	}
	
	public boolean isAutoIncrement(int colIndex) throws SQLException {
		colIndex = colIndex-1;		
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		if ((flags[colIndex] & 0x01) != 0)
	  	    return true;
	    else
	    	return false;
	}
	
	public boolean isCaseSensitive(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		if ((flags[colIndex] & 0x02) != 0)
	  	    return true;
	    else
	    	return false;
	}
	
	public boolean isSearchable(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		
		if ((flags[colIndex] & 0x04) != 0)
	  	    return true;
	    else
	    	return false;
	}

	public boolean isCurrency(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		
		if ((flags[colIndex] & 0x08) != 0)
	  	    return true;
	    else
	    	return false;
	}
	
	public boolean isNullable(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		
		if ((flags[colIndex] & 0x10) != 0)
	  	    return true;
	    else
	    	return false;
	}
	
	public boolean isSigned(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		
		if ((flags[colIndex] & 0x20) != 0)
	  	    return true;
	    else
	    	return false;
	}

	/**
	 * Unlike the other flag tests, this returns 1 or 0 as an int.
	 */
	public int isReadOnly(int colIndex) throws SQLException	{
		colIndex = colIndex-1;	
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		
		if ((flags[colIndex] & 0x40) != 0)
	  	    return 1;
	    else
	    	return 0;
	}
	
	/**
	 * Always returns an empty string, and the index is not validated.
	 */
	public String getSchemaName(int colIndex) throws SQLException {
		return "";
	}

	public boolean isDefinitelyWritable(int colIndex) throws SQLException {
		return isWritable(colIndex);
	}

	public boolean isWritable(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		
		if ((flags[colIndex] & 0x80) != 0)
	  	    return true;
	    else
	    	return false;
	}
	
	/**
	 * Tests the raw internal code 5, the same check getBigDecimal uses, rather than the mapped
	 * NUMERIC type that codes 4 and 19 also produce.
	 */
	public boolean isDecimalType(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (!isValidColumn(colIndex))
			throw(new SQLException ("Not a valid query/field"));
		
		if (fieldTypes[colIndex] == 5)	//internal decimal type
		    return true;
		else
		    return false;
	}
	
	/**
	 * Reads the source-table string from the column info, separate from the table string that
	 * getTableName returns; either may be null when its length byte was 0.
	 */
	public String getOriginalTableName(int colIndex) throws SQLException {
	
	    colIndex = colIndex -1;
		if (resultType != 0)
			throw(new SQLException("Error from RecordSet[getTableName], not a selection query."));
		if (sourceTableNames.length < 1)	
			throw(new SQLException("Error from RecordSet[getTableName], empty source table name array."));
		if (!isValidIndex(colIndex))	
			throw(new SQLException("Error from RecordSet[getTableName], invaid column index."));
		return sourceTableNames[colIndex];
	}
	
	public String getTableName(int colIndex) throws SQLException {
	    colIndex = colIndex -1;
		if (resultType != 0)
			throw(new SQLException("Error from RecordSet[getTableName], not a selection query."));
		if (tableNames.length < 1)	
			throw(new SQLException("Error from RecordSet[getTableName], empty source table name array."));
		if (!isValidIndex(colIndex))	
			throw(new SQLException("Error from RecordSet[getTableName], invaid column index."));
		return tableNames[colIndex];
	}
	
	/**
	 * Several internal codes share one target; 4, 5 and 19 all become NUMERIC. Codes without a
	 * case, including 24, which getFieldValues decodes as short text, map to OTHER, so the typed
	 * getters reject them while getString and getObject still work.
	 */
	int toSqlType(int type) {
		switch(type) {
			case 1:
			case 9:			return Types.BIT;
			case 3:			return Types.INTEGER;
			case 4:
			case 5:
			case 19:			return Types.NUMERIC;
			case 6:			return Types.REAL;
			case 7:			return Types.DOUBLE;
			case 8:			return Types.DATE;
			case 10:
			case 26:			return Types.VARCHAR;
			case 11:			return Types.LONGVARBINARY;
			case 12:			return Types.LONGVARCHAR;
			case 15:
			case 17:			return Types.VARBINARY;
			case 16: 		return Types.BIGINT;
			case 18:			return Types.CHAR;
			case 20: 		return Types.DECIMAL;
			case 21:			return Types.FLOAT;
			case 22:
			case 23:			return Types.TIMESTAMP;
			case 25:			return Types.SMALLINT;
			case 27:			return Types.TINYINT;
			default: 		return Types.OTHER;				
		}
	}
	
	/**
	 * NUMERIC always reports 4. FLOAT and DOUBLE come from internal codes 21 and 7, the same codes
	 * for which parseColumnInfo read a scale byte.
	 */
	public int getScale(int colIndex) throws SQLException {
		switch(getColumnType(colIndex)) {
		case Types.NUMERIC:
			return 4;
		case Types.FLOAT: case Types.DOUBLE:
			return scales[colIndex-1];		
		default:
		    return 0;
		}
	}
	
	/**
	 * Precision is fixed per mapped type, except FLOAT and DOUBLE, which use the column's
	 * precision byte read by parseColumnInfo.
	 */
	public int getPrecision(int colIndex) throws SQLException {
		switch(getColumnType(colIndex)) {
		case Types.BIT: case Types.BINARY: case Types.CHAR:
			return 1;
		case Types.TINYINT:
			return 3;
		case Types.LONGVARBINARY: case Types.LONGVARCHAR:
			return Integer.MAX_VALUE;
		case Types.VARBINARY:
			return 16;
		case Types.NUMERIC:
			return 19;
	    case Types.INTEGER:
		    return 10;
        case Types.SMALLINT:
            return 5;
		case Types.FLOAT: case Types.DOUBLE:
	    	return precisions[colIndex-1];
        case Types.REAL:
            return 7;
		case Types.VARCHAR:
			return 255;
		case Types.DATE: case Types.TIMESTAMP:
			return 19;
		default:
		    return 0;
		}
	}
	
	public String getColumnTypeName(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (resultType != 0)
			throw(new SQLException("Error from RecordSet[getColumnType], not a selection query."));
		if (typeNames.length < 1)	
			throw(new SQLException("Error from RecordSet[getColumnType], empty field type array."));
		if (!isValidIndex(colIndex))	
			throw(new SQLException("Error from RecordSet[getColumnType], invalid column index."));
		return typeNames[colIndex];			
	}
		
	/**
	 * Shared type check for the typed getters: it validates the 1-based index, then maps the raw
	 * code through toSqlType.
	 */
	public int getColumnType(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (resultType != 0)
			throw(new SQLException("Error from RecordSet[getColumnType], not a selection query."));
		if (fieldTypes.length < 1)	
			throw(new SQLException("Error from RecordSet[getColumnType], empty field type array."));
		if (!isValidIndex(colIndex))	
			throw(new SQLException("Error from RecordSet[getColumnType], invalid column index."));
		
		return toSqlType(fieldTypes[colIndex]);
	}
			
	public String getColumnName(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (resultType != 0)
			throw(new SQLException("Error from RecordSet[getColumnName], not a selection query."));
		if (columnNames.length < 1)	
			throw(new SQLException("Error from RecordSet[getColumnName], empty field name array."));
		if (!isValidIndex(colIndex))	
			throw(new SQLException("Error from RecordSet[getColumnName], invalid column index."));
		return columnNames[colIndex];
	}
	public String getColumnLabel(int colIndex) throws SQLException {
		colIndex = colIndex-1;
		if (resultType != 0)
			throw(new SQLException("Error from RecordSet[getColumnName], not a selection query."));
		if (columnLabels.length < 1)	
			throw(new SQLException("Error from RecordSet[getColumnName], empty field name array."));
		if (!isValidIndex(colIndex))	
			throw(new SQLException("Error from RecordSet[getColumnName], invalid column index."));
		return columnLabels[colIndex];
	}
	/**
	 * Widths are fixed per mapped type; BIGINT, NULL and OTHER give -1, and the long and binary
	 * types give 0.
	 */
	public int getColumnDisplaySize(int colIndex) throws SQLException {
		switch(getColumnType(colIndex)) {
		case Types.BIT: case Types.BINARY: case Types.CHAR:
					return 1;
		case Types.TINYINT:	
					return 4;
		case Types.BIGINT:
					return -1;
		case Types.LONGVARBINARY: case Types.VARBINARY: case Types.LONGVARCHAR:
					return 0;
		case Types.NULL: case Types.OTHER:
					return -1;
		case Types.NUMERIC: case Types.DECIMAL: case Types.DOUBLE:
				    return 22;
		case Types.INTEGER:
					return 11;
		case Types.SMALLINT:
					return 6;
		case Types.FLOAT: case Types.REAL:
		    		return 13;
		case Types.VARCHAR:
					return 255;
		case Types.DATE:
					return 10;
		case Types.TIME:
					return 8;
		case Types.TIMESTAMP:
					return 19;
		default: return -1;
		}
	}
	
	public String getCatalogName(int colIndex) throws SQLException {
	    colIndex = colIndex-1;
	    if (resultType != 0)
			throw(new SQLException("Error from Access RecordSet" + "[getCatalogName], not a selection query. "));
		if (catalogNames.length < 1)	
			throw(new SQLException("Error from RecordSet[getCatalogName], empty field catalog name array."));
		if (!isValidIndex(colIndex))	
			throw(new SQLException("Error from RecordSet[getColumnCount], invalid column index."));
		return catalogNames[colIndex];
	}	
	
	/**
	 * The constructor and clearState set the count to -1, so this throws until column info has
	 * been parsed.
	 */
	public int getColumnCount() throws SQLException {
		if (columnCount == -1)
			throw(new SQLException("Error from Access RecordSet[getColumnCount], column count not set."));
		if (resultType != 0)
			throw(new SQLException("Error from Access RecordSet[getColumnCount], not a selection query."));
		return columnCount;		
	}

	/**
	 * Takes a 0-based index and accepts 0 to columnCount-1; while columnCount is -1, no index is
	 * valid.
	 */
	private boolean isValidIndex(int index) {
		if (index >= columnCount || index < 0)
			return false;
		else
			return true;
	}
	
	/**
	 * Resets column metadata and the packet cursor but keeps hasMore and input, which
	 * nextResultSet needs in order to keep reading. The loop zeroes 512 bytes, matching the buffer
	 * size the constructor allocates.
	 */
	public void clearState() {
		fieldTypes = null;
		fieldLengths = null;
		columnLabels = null;
		typeNames = null;
		tableNames = null;
		columnNames = null;
		sourceTableNames = null;
		catalogNames = null;
		flags = null;
		precisions = null;
		scales = null;
		lastWasNull = false;
		status = -1;
		totalLength = -1;
		packetType = -1;
		packetSeq = -1;
		packetLength = -1;
		position = -1;
		int l;
		for (l=0; l<HEADER_SIZE; l++)
			header[l] = 0;
		for (l=0; l < 512; l++)
			packet[l] = 0;
		finished = false;
		columnCount = -1;
		values.removeAllElements();
	}

	/**
	 * Consumes the remaining rows through next, so afterwards the result is finished and those
	 * rows cannot be read again.
	 */
	public void printRecords() throws SQLException {
	    int i;
	    System.out.println("All records displayed using test1 function\n-----------------------------------------");
	    while (next() == true) {
	        for (i=0; i < columnCount; i++)
	            if (values.elementAt(i) == null)
		        System.out.print("-NULL-     " );
		    else
	                System.out.print(values.elementAt(i) + "     ");	
	        System.out.println("");
	    }
	}	
	/**
	 * Replaces the current row as a whole; the getters then read this vector, which needs one
	 * element per column, with null for NULL.
	 */
	public void setValues(Vector vector) {
	    values = vector;    
	}
	/**
	 * Starts with no column info (columnCount -1) and position at -1, matching packetLength's
	 * initial -1, so the first read fetches a packet; input is left null here.
	 */
	public QueryResultSet() {
		position = -1;
		header = new byte[HEADER_SIZE];
		packet = new byte[512];		
		finished = false;
		hasMore = false;
		columnCount = -1;
		values = new Vector();
		lastWasNull = false;
	}
}
