/*
 * Talks to a database server over a socket using packets of at most 512 bytes, each starting with
 * an 8-byte header whose bytes 2-3 give the packet's total length. connect stores and validates
 * the login parameters, opens the socket, sends a two-packet login and keeps the server info from
 * the reply for getMetaData; connect must succeed before either execute method runs. executeQuery
 * splits a query across packets and reads one response: an error (thrown as SQLException), an
 * affected-row count, or column information handed with the live stream to a QueryResultSet.
 * executeStatement sends a single-packet command and decodes one row into rowValues. The header
 * fields, packetBody, bodyPos and bodyLength are shared by every reader, and readByte/readBytes
 * pull continuation packets through readNextPacket when the current body is used up.
 */
package query.jdbc;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

/**
 * Connection to the database server over a plain socket. It sends the login,
 * query and statement packets and reads the server's response packets.
 */
class DbConnection {

	public void printValue(int x) {
		System.out.println(x);
	}
	/**
	 * Diagnostic messages go to standard output through here; failures are reported mostly as
	 * false returns rather than exceptions.
	 */
	public void printMessage(String msg) {
		System.out.println(msg);
	}

	/**
	 * The header and body buffers are allocated once and reused for every packet read. serverInfo
	 * holds 500 bytes because readLoginResponse copies bytes 12 to 511 of the 512-byte login
	 * reply. A bodyLength and bodyPos of -1 mean no packet has been read yet.
	 */
	public DbConnection() {
		serverInfo = new byte[500];

		bodyLength = -1;
		bodyPos = -1;
		packetHeader = new byte[HEADER_LENGTH];
		packetBody = new byte[PACKET_SIZE];
		parseFailed = false;
		isEof = false;
		zeroAffectedRows = true;
		isolationLevel = 2;

		connected = false;
		resultHolder = new QueryResultSet();

	}

	/**
	 * Closes the socket when the object is collected; disconnect returns at once if no socket was
	 * ever opened.
	 */
	public void finalize() {
		disconnect();
	}
	/***********************ServerAddress Info**************************/

	protected String hostName;

	/**
	 * Like the other string parameters here, set by connect and written by sendLoginPacket into
	 * fixed-width slots whose sizes validateParameters checks.
	 */
	protected int port;

	protected String dbPath;

	protected String mdwPath;

	protected String dbPassword;

	protected String userName;

	protected String userPassword;

	protected String databaseLanguage;

	protected String hostProcessName;

	protected String application;

	protected String serverName;

	protected String dbLibraryName;

	/**
	 * Each of the four version numbers goes into the login packet as two big-endian bytes.
	 */
	protected int protocolMajorVer;

	protected int protocolMinorVer;

	protected int programMajorVer;

	protected int programMinorVer;

	//***************************ServerAddress Info***************************

	//**************************StatementHandle************************************
	int isolationLevel;

	//************************StatementHandle******************

	protected boolean connected;

	Socket socket;

	OutputStream output;

	InputStream input;

	/**
	 * Set by parseHeader from the most recent header: type from byte 0, sequence from byte 1,
	 * total length including the header from bytes 2-3, status from byte 4.
	 */
	private int packetLength, packetType, packetSeqNo, packetStatus;

	private byte[] packetHeader;

	/**
	 * Holds the body of the most recently read packet. After a result is handed to resultHolder,
	 * the next packet read overwrites it.
	 */
	private byte[] packetBody;

	/**
	 * Number of valid bytes in packetBody, i.e. the packet length minus the 8 header bytes.
	 */
	private int bodyLength;

	/**
	 * Index of the next unread byte in packetBody; when it reaches bodyLength, readByte and
	 * readBytes fetch a new packet.
	 */
	private int bodyPos;

	boolean zeroAffectedRows;

	/** The connection's autocommit; while it is off, query packets carry the isolation level. */
	boolean autoCommit = true;

	/** Its statement is closed; the connection stays open for the transaction's commit or rollback. */
	boolean released;

	/**
	 * True when the last header had type CODE_5 and byte 5 equal to CODE_1; passed to
	 * resultHolder.hasMore.
	 */
	private boolean isEof;

	/**
	 * Set when readResultSet fails to decode a field.
	 */
	private boolean parseFailed;

	/**
	 * The field values of the single row decoded by readResultSet, in column order; a new Vector
	 * is created on each call.
	 */
	Vector rowValues;

	/**
	 * -1 means no count has been received for the current execution.
	 */
	private int affectedRows = -1;

	/**
	 * Replaced with a fresh instance by clearInputStream before each execution, so callers must
	 * fetch it again after executing.
	 */
	private QueryResultSet resultHolder;

	protected byte[] serverInfo;

	/**
	 * Header byte values: CODE_8 marks an error packet, CODE_4 a query packet, and CODE_5 with
	 * byte 5 equal to CODE_1 sets isEof. CODE_1 and CODE_2 also serve as sequence and size bytes.
	 */
	static final int CODE_8 = 8;

	static final int CODE_7 = 7;

	static final int CODE_6 = 6;

	static final int CODE_5 = 5;

	static final int CODE_4 = 4;

	static final int CODE_3 = 3;

	static final int CODE_2 = 2;

	static final int CODE_1 = 1;

	static final int HEADER_LENGTH = 8;

	/**
	 * Full packet size, so each packet carries at most 504 payload bytes after the header.
	 */
	static final int PACKET_SIZE = 512;

	//********************************QueryPkt********************************
	private boolean sendQueryPacket(String queryToExecute) {
		// Each packet gets byte 0 = CODE_4. Byte 1 is 0 on packets that are followed by more and
		// CODE_1 on the last one. Bytes 2-3 give the packet length. Byte 4 carries the isolation
		// level only while autoCommit is off. Example with a 1000-byte query: first a full
		// 512-byte packet with 504 bytes, then a 504-byte packet with the remaining 496 bytes and
		// length bytes 0x01, 0xF8. The query is encoded with the platform default charset.
		try {
			byte[] sendPacket;
			byte[] queryInBytes = queryToExecute.getBytes();
			int queryLength = queryInBytes.length;
			int payLoad = (PACKET_SIZE - HEADER_LENGTH);
			int remainingLength;
			int i;
			int j = 0;

			// the query is split over as many packets as needed
			while (j < queryLength) {
				remainingLength = queryLength - j;
				// A remainder of exactly 504 bytes takes the else branch, so the final packet is a
				// full 512 bytes marked with CODE_1.
				if (remainingLength > payLoad) {
					sendPacket = new byte[PACKET_SIZE];
					sendPacket[1] = 0;
					// CODE_2 in the high byte and 0 in the low byte make the length 2 * 256 = 512.
					sendPacket[2] = CODE_2;
					sendPacket[3] = 0;
				} else {
					// last packet, sized to what is left
					sendPacket = new byte[remainingLength + HEADER_LENGTH];
					sendPacket[1] = CODE_1;
					sendPacket[2] = (byte) ((remainingLength + HEADER_LENGTH >> 8) & 0xFF);
					sendPacket[3] = (byte) ((remainingLength + HEADER_LENGTH) & 0xFF);
				}

				sendPacket[0] = CODE_4;
				if (autoCommit)
					sendPacket[4] = 0;
				else
					sendPacket[4] = (byte) isolationLevel;
				for (i = 5; i < HEADER_LENGTH; i++)
					sendPacket[i] = 0;

				// i continues from 8, and j persists across iterations, so each packet resumes
				// where the previous one stopped.
				for (; (i < PACKET_SIZE) && (j < queryLength); i++, j++)
					sendPacket[i] = queryInBytes[j];
				output.write(sendPacket);
			}
			return true;
		} catch (IOException e) {
			printMessage("Error creating query packet");
			return false;
		}
	}

	/**
	 * Copies concatenated 512-byte packets into dst without their headers by jumping 8 bytes at
	 * every offset that is a multiple of 512. Example: a 1020-byte src yields 504 bytes from
	 * offsets 8-511 and 500 from offsets 520-1019, returning 1004. dst must hold at least that
	 * many bytes.
	 */
	private int copyPayload(byte[] src, byte[] dst) {
		int srcNdx = 0;
		int dstNdx = 0;
		int srcLength = src.length;
		for (; srcNdx < srcLength; srcNdx++){
			if (((srcNdx % PACKET_SIZE) == 0))
				srcNdx+=HEADER_LENGTH;
			if (srcNdx >= srcLength)
				break;
			dst[dstNdx++] = src[srcNdx];
		}
		return dstNdx;
	}

	//********************************ResolvingResponsePacket*******************************

	public int getAffectedRows() {
		return affectedRows;
	}

	/**
	 * The count is the first four body bytes, converted by ByteUtil.toInt; the method returns true
	 * in every case.
	 */
	private boolean parseAffectedRows(byte[] packet, int pktLength) {
		byte[] temp = new byte[4];
		for (int i = 0; i < 4; i++)
			temp[i] = packet[i];
		affectedRows = ByteUtil.toInt(temp);
		return true;
	}

	/**
	 * Reads one whole packet directly from the socket, then dispatches on it. A SocketException
	 * disconnects. Other IOExceptions, including the EOFException from readInput at end of stream,
	 * only return false and leave the socket open.
	 */
	private boolean readResponse() throws SQLException {
		int i = -1;
		try {
			for (i = 0; i < HEADER_LENGTH; i++)
				packetHeader[i] = (byte) readInput();

			if (!parseHeader(packetHeader)) {
				printMessage("Error processing query header");
				return false;
			}

			bodyLength = (packetLength - HEADER_LENGTH);
			for (i = 0; i < bodyLength; i++){
				packetBody[i] = (byte) readInput();
			}
			// Error body layout: byte 0 is the message length, bytes 1-11 the error code as
			// decimal text, and the message starts at byte 12. A code that is not decimal text
			// makes Integer.parseInt throw NumberFormatException.
			if (packetType == CODE_8) {
				String errorCode = new String(packetBody, 1, 11);
				String errorMsg = new String(packetBody, 12, packetBody[0] & 0xFF);
				throw new SQLException(errorMsg, null, Integer
						.parseInt(errorCode));

			} else {
				// this is a result packet.
				if (packetStatus != 0) {//Result without Count
					if (!parseAffectedRows(packetBody, bodyLength)) {
						printMessage("Error processing query response packet");
						return false;
					}
					return true;
				}
				// The holder receives the shared header and body arrays themselves, along with the
				// socket stream, so readColumnInfo continues reading from the same connection.
				resultHolder.status = packetSeqNo;
				resultHolder.totalLength = packetLength;
				resultHolder.packetType = packetType;
				resultHolder.packetSeq = packetStatus;
				resultHolder.packetLength = bodyLength;
				resultHolder.hasMore = isEof;
				resultHolder.position = bodyPos;
				resultHolder.header = packetHeader;
				resultHolder.packet = packetBody;
				resultHolder.input = input;

				resultHolder.readColumnInfo();
				return true;
			}
		}

		catch (SocketException ex) {
			printMessage("Connection to the server lost!!");
			disconnect();
			return false;
		} catch (IOException ex) {
			printMessage("Error from waitandresolvepacket");
			return false;
		}

	}
	// end readResponse

	/** The next byte from the server; the end of the stream means the connection is lost. */
	private int readInput() throws IOException {
		// Converting -1 into an exception keeps the read loops from storing it as the byte 0xFF.
		int b = input.read();
		if (b < 0)
			throw new EOFException("Connection to the server lost");
		return b;
	}

	/**
	 * The method returns false only when the array is not 8 bytes long. The length comes from
	 * bytes 2-3 through ByteUtil.toShort, and isEof is reset on every header.
	 */
	private boolean parseHeader(byte[] packetHeader) {
		if (packetHeader.length != HEADER_LENGTH)
			return false;
		packetType = packetHeader[0];
		packetSeqNo = packetHeader[1];
		byte[] temp = new byte[2];
		temp[0] = packetHeader[2];
		temp[1] = packetHeader[3];
		packetLength = ByteUtil.toShort(temp);

		packetStatus = packetHeader[4];
		isEof = false;
		if ((packetType == CODE_5) && (packetHeader[5] == CODE_1)) {
			isEof = true;
		}
		return true;
	} //end parseHeader

	/**
	 * Reads the next header and body like readResponse but does not interpret the type, and it
	 * resets bodyPos to 0 so byte readers start at the new body. Any exception, including end of
	 * stream, gives false.
	 */
	public boolean readNextPacket() {
		try {
			for (int i = 0; i < HEADER_LENGTH; i++)
				packetHeader[i] = (byte) readInput();
			if (!parseHeader(packetHeader)) {
				System.out.println("Error processing query header[Read Next Packet]");
				return false;
			}
			bodyLength = packetLength - HEADER_LENGTH;
			for (int i = 0; i < bodyLength; i++)
				packetBody[i] = (byte) readInput();

			bodyPos = (0);
			return true;
		} catch (Exception ex) {
			System.out.println("Exception while reading next Packet");
			return false;
		}

	}

	//*******************getAllFieldBytes*************************

	private byte[] readBytes(int len) throws SQLException {
		// Collects len bytes, crossing into later packets as needed. Example: with 4 bytes left in
		// the body and len 10, it takes those 4, reads the next packet, then takes 6 more. len 0
		// returns an empty array. Every failure, including the inner SQLException, is rethrown as
		// a new SQLException with the same message.
		try {
			if (len < 0)
				throw new SQLException(
						"Cannot read next packet from getNextBytes");
			ByteArrayOutputStream temp = new ByteArrayOutputStream(Math.min(
					len, PACKET_SIZE));
			for (int j = 0; j < len; j++) {
				if (bodyPos == bodyLength) {
					if (!readNextPacket())
						throw new SQLException(
								"Cannot read next packet from getNextBytes");
				}
				temp.write(packetBody[bodyPos++]);
			}
			return temp.toByteArray();
		} catch (Exception ex) {
			throw new SQLException("Cannot read next packet from getNextBytes");
		}
	}

	//************************FieldByte************************

	private byte readByte() throws SQLException {
		// Single-byte version of readBytes with the same packet refill rule.
		try {
			if (bodyPos == bodyLength) {
				if (!readNextPacket())
					throw new SQLException(
							"Cannot read next packet from getNextByte");
			}
			return packetBody[bodyPos++];
		} catch (Exception ex) {
			throw new SQLException("Cannot read next packet from getNextByte");
		}
	}

	/**
	 * compareTo throws NullPointerException on a null argument before any packet is sent.
	 */
	private boolean isNonEmpty(String strToCheck) {
		if (strToCheck.compareTo("") == 0)
			return false;
		return true;
	}

	/**
	 * The previous holder is cleared and its stream reference dropped. clearInputStream then
	 * replaces it and discards stale bytes before the checks run. If there is no stream yet,
	 * clearInputStream just reports failure, and the connected check then returns false.
	 */
	public boolean executeQuery(String queryToExecute) throws SQLException {
		resultHolder.clearState();
		resultHolder.input = null;
		affectedRows = -1;

		clearInputStream();

		if (!connected) {
			printMessage("Not connected to any database");
			return false;
		}

		if (!isNonEmpty(queryToExecute)) {
			printMessage("Query not entered Properly");
			return false;
		}

		if (!sendQueryPacket(queryToExecute)) {
			printMessage("Error creating qry packet");
			return false;
		} else {
			if (!readResponse()) {
				printMessage("Error recieving Response packet");
				return false;
			}
			return true;
		}
	}

	//********************************FieldInfo*******************************
	private boolean readField(int fieldType, int fieldSize) {
		// Decodes one field of the given type code, appends it to rowValues and returns true. Any
		// exception returns false, possibly with the value not appended. Unknown codes consume
		// fieldSize bytes and append a placeholder string.
		boolean status = true;
		try {
			Object obj = new Object();
			switch (fieldType) {
				case 1 : {
					// boolean
					if (readByte() == 1)
						obj = new Boolean(true);
					else
						obj = new Boolean(false);
					rowValues.addElement(obj);
					break;
				}
				case 3 : {
					// 4 byte integer
					byte[] temp3 = readBytes(4);
					Integer longInt = new Integer(ByteUtil.toInt(temp3));
					rowValues.addElement(longInt);
					break;
				}
				case 5 :
				case 7 : {
					byte[] temp11 = readBytes(8);
					Double dbl = new Double(ByteUtil.toDouble(temp11));
					rowValues.addElement(dbl);
					break;
				}
				case 10 :
				case 24 : {
					// string with a one byte length prefix
					int len = readByte() & 0xFF;
					obj = new String(readBytes(len));
					rowValues.addElement(obj);
					break;
				}
				case 11 :
				case 12 : {
					// string with a four byte length prefix
					int temp8 = ByteUtil.toInt(readBytes(4));
					obj = new String(readBytes(temp8));
					rowValues.addElement(obj);
					break;
				}
				case 21 : {
					byte[] temp4 = readBytes(4);
					Float floatInt = new Float(ByteUtil.toFloat(temp4));
					rowValues.addElement(floatInt);
					break;
				}
				case 23 : {
					Timestamp timestamp = ByteUtil.toTimestamp(readBytes(8));
					rowValues.addElement(timestamp);
					break;
				}
				case 25 : {
					// 2 byte integer
					byte[] temp2 = readBytes(2);
					// The two-byte value is widened to an Integer, not kept as a Short.
					Integer shortInt = new Integer(ByteUtil.toShort(temp2));
					rowValues.addElement(shortInt);
					break;
				}
				case 27 : {
					Byte singleByte = new Byte(readByte());
					rowValues.addElement(singleByte);
					break;
				}
				default : {
					// skip the unknown field's bytes
					readBytes(fieldSize);

					obj = new String("Invalid field type.[" + fieldType + "]");

					rowValues.addElement(obj);

					break;
				}
			}

		} catch (Exception ex) {
			status = false;
		}
		return status;
	}

	protected Vector getRowValues() {
		return rowValues;
	}

	//********************************QueryResultExecution*********************************

	private boolean readResultSet() throws SQLException {
		// Reads the first packet and throws if it is an error packet. It then skips to the marker
		// byte -66, reads a column count, and reads one type byte and one size byte per column.
		// After skipping to the marker byte -65, it decodes one field per column. Example: count 2
		// with pairs (3,4) and (10,20) gives a 4-byte Integer followed by a length-prefixed
		// String. Only one row is decoded.
		try {
			readNextPacket();
			if (packetType == CODE_8) {
				String errorCode = new String(packetBody, 1, 11);
				String errorMsg = new String(packetBody, 12, packetBody[0] & 0xFF);
				throw new SQLException(errorMsg, "", Integer.parseInt(errorCode));
			}
			// skip up to the start marker of the result description
			while (this.readByte() != -66)
				;
			int columnCount = readByte() & 0xff;
			printMessage("paramCount =" + columnCount);
			int columnTypes[] = new int[columnCount];
			int columnSizes[] = new int[columnCount];
			for (int k = 0; k < columnCount; k++) {
				columnTypes[k] = readByte() & 0xff;
				columnSizes[k] = readByte() & 0xff;

				printMessage("paramType[" + k + "] =" + columnTypes[k]);
				printMessage("paramFieldSize[" + k + "] =" + columnSizes[k]);
			}
			// skip up to the end marker of the result description
			while (this.readByte() != -65)
				;
			rowValues = new Vector();
			for (int i = 0; i < columnCount; i++) {
				// Type 30 abandons field decoding. readResponse then reads a fresh packet from the
				// socket, ignoring bytes left in the current body.
				if (columnTypes[i] == 30) {
					return readResponse();
				}
				if (!readField(columnTypes[i], columnSizes[i])) {
					parseFailed = true;
					return false;
				}
			}

			return true;
		} catch (SQLException ex) {
			throw ex;
		} catch (Exception ex) {
			return false;
		}
	}

	//********************************QueryResultExecution*********************************
	public boolean executeStatement(String sqlCommand) throws SQLException {
		// Uses the same prelude as executeQuery, but sends through sendCommand and reads through
		// readResultSet, so the result is one row available from getRowValues.
		resultHolder.clearState();
		resultHolder.input = null;
		affectedRows = -1;
		if (!clearInputStream())
			System.out.println("ClearInputStream() returned false");
		if (!connected) {
			printMessage("Not connected to any database");
			return false;
		}
		if (!isNonEmptyQuery(sqlCommand)) {
			printMessage("Query not entered Properly");
			return false;
		}
		if (!sendCommand(sqlCommand)) {
			printMessage("Error creating qry packet");
			return false;
		}
		if (!readResultSet()) {
			printMessage("Error recieving Response packet");
			return false;
		}
		return true;
	}

	private boolean isNonEmptyQuery(String strToCheck) {
		if (strToCheck.compareTo("") == 0)
			return false;
		return true;
	}

	/**
	 * Builds one 512-byte packet: type 11, byte 1 CODE_1, length bytes 2 and 0 (512), bytes 4-7
	 * zero, the query length at byte 8 and the query from byte 9. The single length byte limits
	 * the query to 255 bytes; longer input returns false with nothing sent. Byte 4 stays zero
	 * whatever autoCommit is.
	 */
	private boolean sendCommand(String queryToExecute) {
		try {
			int i = 0, j = 0;
			byte[] sendPacket = new byte[PACKET_SIZE];
			byte[] queryInBytes;
			queryInBytes = queryToExecute.getBytes();
			int queryLength = queryInBytes.length;
			if (queryLength > 255)
				return false; //Cannot send that massive query.
			sendPacket[0] = 11; //Exec Statement type.
			sendPacket[CODE_1] = CODE_1;
			sendPacket[CODE_2] = CODE_2;
			sendPacket[CODE_3] = 0;
			// Starts at index 4 and leaves i at 8, the length byte's position.
			for (i = CODE_2 + 2; i < 8; i++)
				sendPacket[i] = 0;
			sendPacket[i] = (byte) queryLength;
			for (j = 0; j < queryLength; j++)
				sendPacket[j + 9] = queryInBytes[j];
			output.write(sendPacket);
			return true;
		} catch (Exception ex) {
			return false;
		}

	}

	/**
	 * Only bytes already reported by available() are dropped; data arriving later is still read by
	 * the next response reader.
	 */
	private boolean clearInputStream() {
		try {
			resultHolder = null;
			resultHolder = new QueryResultSet();
			affectedRows = -1;
			while (input.available() != 0)
				input.read();
			return true;
		} catch (Exception ex) {
			System.out.println("Cannot clear  InputStream");
			return false;
		}
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		if (!connected)
			throw new SQLException(
					"Invalid function call, connection not yet established with the database");

		return new MetaData(serverInfo);
	}

	/**
	 * Reads exactly 512 bytes. A reply of type 2 with status byte 8 equal to 1 succeeds and copies
	 * bytes 12-511 into serverInfo. Status 0 disconnects and throws, using the message length at
	 * byte 12, the code text at bytes 13-23 and the message from byte 24. A type 8 reply prints
	 * the message whose length is at byte 8. Other types or statuses return false, and connect
	 * then disconnects.
	 */
	private boolean readLoginResponse() throws SQLException {
		boolean hasSucceeded = false;
		try {
			int httpSZInBytes = 512;
			int ndx = 0;
			byte[] recievePacket = new byte[httpSZInBytes];

			try {
				for (int i = 0; i < httpSZInBytes; i++)
					recievePacket[i] = (byte) input.read();
			} catch (SocketException ex) {
				printMessage("Connection with the server lost.");
				disconnect();
				return false;

			}
			if (recievePacket[ndx] == 2) {
				if (recievePacket[ndx + 8] == 0) {
					ndx = 0;
					hasSucceeded = false;
					printMessage("Login failure, due to ....");
					String errorCode = new String(recievePacket, 13, 11);
					String errorMsg = new String(recievePacket, 24, recievePacket[12] & 0xFF);
					disconnect();
					throw new SQLException(errorMsg, null, Integer.parseInt(
							errorCode));
				} else if (recievePacket[ndx + 8] == 1) {
					hasSucceeded = true;
					for (int j = ndx + 12; j < 512; j++)
						serverInfo[j - ndx - 12] = recievePacket[j];
				} else {
					hasSucceeded = false;
					printMessage(("Login failure, unknown status returned ["
							+ (recievePacket[ndx + 8] & 0xFF) + "]"));
				}

			} else if (recievePacket[ndx] == 8) {
				hasSucceeded = false;
				printMessage("Login failure (error packet received) , due to ....");
				printMessage(new String(recievePacket, ndx + 9, recievePacket[ndx
						+ 8]));
			} else {
				hasSucceeded = false;
				printMessage(("Login failure (unknown packet type received) ["
						+ (recievePacket[ndx] & 0xFF) + "]"));
			}

		} catch (IOException ex) {
			hasSucceeded = false;
			printMessage("Unexpeted error from getLoginResponsePacket().");
		}
		return hasSucceeded;

	}

	/**
	 * Builds two 512-byte packets of type 1, with sequence 0 and 1 and length bytes 2,0, and sends
	 * them in one 1024-byte write. Each string is copied and zero-padded to its slot, with its
	 * byte length stored right after. The offsets below hold only while each string fits its slot.
	 * In the first packet, hostName takes bytes 8-37 (length at 38), userName 39-68, userPassword
	 * 70-99 and hostProcessName 101-130. application starts at 148, serverName at 179, dbPassword
	 * at 211 and dbPath at 242-463 (length at 464).
	 */
	private boolean sendLoginPacket() throws IOException {
		int packetNum1 = 0, packetNum2 = 0, bufferCount = 0;
		try {
			byte[] buffer = new byte[1024]; // this array will be sent.
			byte[] packet1 = new byte[512];
			byte[] packet2 = new byte[512];
			packet1[packetNum1++] = 1; // type
			packet1[packetNum1++] = 0; // packet seq
			packet1[packetNum1++] = 2; // size
			packet1[packetNum1++] = 0;

			for (; packetNum1 < 8; packetNum1++)
				packet1[packetNum1] = 0;
			int stringLength = 0;

			byte[] temp;
			for (temp = hostName.getBytes(), stringLength = temp.length; stringLength > bufferCount; bufferCount++, packetNum1++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; bufferCount++, packetNum1++)
				packet1[packetNum1] = 0;
			packet1[packetNum1++] = (byte) stringLength;

			for (bufferCount = 0, temp = userName.getBytes(), stringLength = temp.length; stringLength > bufferCount; bufferCount++, packetNum1++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; bufferCount++, packetNum1++)
				packet1[packetNum1] = 0;
			packet1[packetNum1++] = (byte) stringLength;

			for (bufferCount = 0, temp = userPassword.getBytes(), stringLength = temp.length; stringLength > bufferCount; bufferCount++, packetNum1++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; bufferCount++, packetNum1++)
				packet1[packetNum1] = 0;
			packet1[packetNum1++] = (byte) stringLength;

			for (bufferCount = 0, temp = hostProcessName.getBytes(), stringLength = temp.length; stringLength > bufferCount; packetNum1++, bufferCount++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; packetNum1++, bufferCount++)
				packet1[packetNum1] = 0;
			packet1[packetNum1++] = (byte) stringLength;

			for (; packetNum1 < 148; packetNum1++)
				packet1[packetNum1] = (byte) 0;
			for (bufferCount = 0, temp = application.getBytes(), stringLength = temp.length; stringLength > bufferCount; bufferCount++, packetNum1++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; bufferCount++, packetNum1++)
				packet1[packetNum1] = (byte) 0;
			packet1[packetNum1++] = (byte) stringLength;

			for (bufferCount = 0, temp = serverName.getBytes(), stringLength = temp.length; stringLength > bufferCount; bufferCount++, packetNum1++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; bufferCount++, packetNum1++)
				packet1[packetNum1] = (byte) 0;
			packet1[packetNum1++] = (byte) stringLength;

			for (; packetNum1 < 211; packetNum1++)
				packet1[packetNum1] = 0;

			for (bufferCount = 0, temp = dbPassword.getBytes(), stringLength = temp.length; stringLength > bufferCount; packetNum1++, bufferCount++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; packetNum1++, bufferCount++)
				packet1[packetNum1] = 0;
			packet1[packetNum1++] = (byte) stringLength;

			for (bufferCount = 0, temp = dbPath.getBytes(), stringLength = temp.length; stringLength > bufferCount; bufferCount++, packetNum1++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 222; bufferCount++, packetNum1++)
				packet1[packetNum1] = (byte) 0;
			packet1[packetNum1++] = (byte) stringLength;

			// The byte written here, at offset 465, is 2 for an empty database password and
			// otherwise its character count plus 2.
			if (dbPassword.compareTo("") == 0)
				packet1[packetNum1++] = 2;
			else
				packet1[packetNum1++] = (byte) (dbPassword.length() + 2);

			packet1[packetNum1++] = (byte) ((protocolMajorVer >> 8) & 0xFF);
			packet1[packetNum1++] = (byte) (protocolMajorVer & 0xFF);
			packet1[packetNum1++] = (byte) ((protocolMinorVer >> 8) & 0xFF);
			packet1[packetNum1++] = (byte) (protocolMinorVer & 0xFF);

			for (bufferCount = 0, temp = dbLibraryName.getBytes(), stringLength = temp.length; stringLength > bufferCount; packetNum1++, bufferCount++)
				packet1[packetNum1] = temp[bufferCount];
			for (; bufferCount < 30; packetNum1++, bufferCount++)
				packet1[packetNum1] = (byte) 0;
			packet1[packetNum1++] = (byte) stringLength;
			packet1[packetNum1++] = (byte) ((programMajorVer >> 8) & 0xFF);
			packet1[packetNum1++] = (byte) (programMajorVer & 0xFF);
			packet1[packetNum1++] = (byte) ((programMinorVer >> 8) & 0xFF);
			packet1[packetNum1++] = (byte) (programMinorVer & 0xFF);
			// By this point the index is already 505, so this loop writes nothing and the language
			// starts at byte 505.
			for (; packetNum1 < 488; packetNum1++)
				packet1[packetNum1] = (byte) 0;

			// the database language fills the end of the first packet and
			// continues in the second one
			for (temp
					= databaseLanguage.getBytes(),
					stringLength
					= temp.length,
					bufferCount = 0; (packetNum1
					< 512)
					&& (bufferCount < stringLength); bufferCount++, packetNum1++)
				packet1[packetNum1] = temp[bufferCount];

			int tempNum = 0;
			packet2[packetNum2++] = 1; // type
			packet2[packetNum2++] = 1; // packet seq
			packet2[packetNum2++] = 2; // size
			packet2[packetNum2++] = 0;
			for (; packetNum2 < 8; packetNum2++)
				packet2[packetNum2] = 0;

			// The language bytes that did not fit in bytes 505-511 of the first packet continue
			// from byte 8 of the second packet. The language length goes at byte 14.
			for (; (bufferCount < stringLength); bufferCount++, packetNum2++)
				packet2[packetNum2] = temp[bufferCount];
			for (; packetNum2 < 14; packetNum2++)
				packet2[packetNum2] = 0;
			packet2[packetNum2++] = (byte) stringLength;

			for (; packetNum2 < 72; packetNum2++)
				packet2[packetNum2] = 0;

			// mdwPath starts at byte 72 of the second packet and is padded to 328, where its
			// length byte goes; the rest of the packet is zero.
			for (tempNum = 0, temp = mdwPath.getBytes(), stringLength = temp.length; stringLength > tempNum; tempNum++, packetNum2++)
				packet2[packetNum2] = temp[tempNum];
			for (; packetNum2 < 328; packetNum2++)
				packet2[packetNum2] = 0;
			packet2[packetNum2++] = (byte) stringLength;

			for (; packetNum2 < 512; packetNum2++)
				packet2[packetNum2] = 0;
			// Packet 1 fills buffer bytes 0-511 and packet 2 fills 512-1023.
			for (bufferCount = 0, stringLength = 0, packetNum1 = 0; packetNum1
					< 512; packetNum1++)
				buffer[bufferCount++] = packet1[packetNum1];

			for (packetNum2 = 0; packetNum2 < 512; packetNum2++)
				buffer[bufferCount++] = packet2[packetNum2];

			output.write(buffer);
			return true;
		} catch (IOException ex) {
			printMessage("Error from function sending Login Packet");
			return false;
		}

	}

	/**
	 * Any existing connection is closed first. The parameters are stored before validation, so a
	 * rejected call still replaces the previous values. A validation SQLException propagates
	 * before any socket is opened. An IOException from opening the socket returns false.
	 */
	public boolean connect(String hostName, int port, String dbPath,
			String mdwPath, String dbPassword, String userName,
			String userPassword, String databaseLanguage,
			String hostProcessName, String application, String serverName,
			String dbLibraryName, int protocolMajorVer, int protocolMinorVer,
			int intProgramMajorVer, int intProgramMinorVer) throws SQLException {

		try {
			if (connected)
				disconnect();
			// fill attributes with the input params.
			this.hostName = hostName;
			this.port = port;
			this.dbPath = dbPath;
			this.mdwPath = mdwPath;
			this.dbPassword = dbPassword;
			this.userName = userName;
			this.userPassword = userPassword;
			this.databaseLanguage = databaseLanguage;
			this.hostProcessName = hostProcessName;
			this.application = application;
			this.serverName = serverName;
			this.dbLibraryName = dbLibraryName;
			this.protocolMajorVer = protocolMajorVer;
			this.protocolMinorVer = protocolMinorVer;
			this.programMajorVer = intProgramMajorVer;
			this.programMinorVer = intProgramMinorVer;

			validateParameters();

			socket = new Socket(this.hostName, this.port);
			input = socket.getInputStream();
			output = socket.getOutputStream();
			if (sendLoginPacket()) {
				if (readLoginResponse()) {
					connected = true;
					return true;
				} else {
					disconnect();
					return false;
				}
			} else {
				printMessage("Error creating login packet..");
				disconnect();
				return false;
			}
		} catch (IOException ex) {
			printMessage("Server not ready.");
			return false;
		}
	}

	/**
	 * Checks run in order and throw for the first failing parameter. Lengths are counted in
	 * characters, and empty strings pass everywhere except hostName. A null parameter throws
	 * NullPointerException.
	 */
	public void validateParameters() throws SQLException {

		if ((hostName.length() == 0) || (hostName.length() > 30)) {
			throw new SQLException("Invalid Host name.");
		} else if ((port <= 0) || (port > Integer.MAX_VALUE)) {
			throw new SQLException("Invalid Portnumber.");
		} else if (dbPath.length() > 222) {
			throw new SQLException("Invalid DBPath.");
		} else if (mdwPath.length() > 255) {
			throw new SQLException("Invalid MdwPath.");
		} else if (dbPassword.length() > 30) {
			throw new SQLException("Invald Database Password.");
		} else if (userName.length() > 30) {
			throw new SQLException("Invalid user name.");
		} else if (userPassword.length() > 30) {
			throw new SQLException("Invalid User Password.");
		} else if (databaseLanguage.length() > 30) {
			throw new SQLException("Invalid Database Language.");
		} else if (hostProcessName.length() > 30) {
			throw new SQLException("Invalid HostProcessName.");
		} else if (application.length() > 30) {
			throw new SQLException("Invalid Application.");
		} else if (serverName.length() > 30) {
			throw new SQLException("Invalid ServerName.");
		} else if (dbLibraryName.length() > 30) {
			throw new SQLException("Invalid DBLibraryName.");
		} else if ((protocolMajorVer <= 0)
				|| (protocolMajorVer > Integer.MAX_VALUE)) {
			throw new SQLException("Invalid ProtocolMajorVersion ");
		} else if ((protocolMinorVer < 0)
				|| (protocolMinorVer > Integer.MAX_VALUE)) {
			throw new SQLException("Invalid ProtocolMinorVersion");
		} else if ((programMajorVer <= 0)
				|| (programMajorVer > Integer.MAX_VALUE)) {
			throw new SQLException("Invalid intProgramMajorVer");
		} else if ((programMinorVer < 0)
				|| (programMinorVer > Integer.MAX_VALUE)) {
			throw new SQLException("Invalid ProgramMinorVer");
		} else
			return;
	}

	/**
	 * Returns true without changing connected when there is no open socket; otherwise it closes
	 * the socket and clears connected.
	 */
	public boolean disconnect() {
		if (socket == null || socket.isClosed())
			return true; // all 0kay no need to disconnect.
		try {
			socket.close();
			connected = false;
			return true;
		} catch (IOException ex) {
			printMessage("Cannot disconnect connection");
			return false;
		}
	}

	public boolean isConnected() {
		return this.connected;
	}

	/**
	 * Returns the holder created by the latest execution, so it must be fetched after executeQuery
	 * or executeStatement.
	 */
	public QueryResultSet getResultHolder() {
		return resultHolder;
	}
}
