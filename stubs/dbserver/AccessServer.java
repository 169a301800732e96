/*
 * STAND-IN for the remote database server that query.jdbc.Driver (jdbc:atinav:HOST:PORT:PATH)
 * talks to. The original server opened MS Access files on its own machine and can't be had; this
 * one speaks the driver's packet protocol on a TCP port (setting dbserver.port, default 5000),
 * serves each connection in its own thread and runs each SQL text unchanged on the UCanAccess
 * connection to the .mdb file named by the URL's path. The driver opens a connection for each
 * statement, so all connections to one file share one UCanAccess connection: a transaction takes
 * in every statement until the COMMIT or ROLLBACK. A missing file is created and the schema script
 * recocase.sql (src/main/resources) is run on it.
 */
package dbserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AccessServer implements Runnable {

	static final int PACKET_SIZE = 512;
	static final int HEADER_LENGTH = 8;
	static final int MAX_BODY = 504;
	static final int TYPE_LOGIN = 1, TYPE_QUERY = 4, TYPE_RESULT = 5, TYPE_ERROR = 8, TYPE_STATEMENT = 11;
	/** Kept so that the level set on it stays: UCanAccess warns on every UPDATE and DELETE. */
	static final Logger UCANACCESS_LOG = Logger.getLogger("net.ucanaccess");

	/** The open files by path, and how many client connections use each. */
	static final Map<String, Connection> OPEN = new HashMap<>();
	static final Map<Connection, Integer> USERS = new HashMap<>();

	private final Socket socket;
	private Connection database;

	AccessServer(Socket socket) {
		this.socket = socket;
	}

	public static void main(String[] args) throws IOException {
		ServerSocket server = start(Integer.getInteger("dbserver.port", 5000));
		System.out.println("Database server listening on port " + server.getLocalPort());
	}

	/** Listens on port (0 picks a free one) and serves each connection in a thread of its own. */
	public static ServerSocket start(int port) throws IOException {
		UCANACCESS_LOG.setLevel(Level.SEVERE);
		ServerSocket server = new ServerSocket(port);
		Thread acceptor = new Thread(() -> {
			try {
				while (true)
					new Thread(new AccessServer(server.accept())).start();
			} catch (IOException closed) {
				// the server socket was closed
			}
		}, "dbserver-accept");
		acceptor.start();
		return server;
	}

	public void run() {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] login = new byte[2 * PACKET_SIZE];
			in.readFully(login);
			try {
				database = open(new String(login, 242, login[464] & 0xFF).trim());
			} catch (SQLException e) {
				out.write(loginReply(e, ""));
				return;
			}
			out.write(loginReply(null, database.getMetaData().getDatabaseProductName()));
			while (true) {
				byte[] header = new byte[HEADER_LENGTH];
				in.readFully(header);
				// one request at a time on the shared connection
				if (header[0] == TYPE_STATEMENT) {
					byte[] body = new byte[PACKET_SIZE - HEADER_LENGTH];
					in.readFully(body);
					synchronized (database) {
						out.write(runStatement(new String(body, 1, body[0] & 0xFF)));
					}
				} else {
					String sql = readQuery(in, header);
					synchronized (database) {
						out.write(runQuery(sql, header[4] == 0));
					}
				}
				out.flush();
			}
		} catch (SQLException | IOException e) {
			// the client went away
		} finally {
			try {
				if (database != null)
					release(database);
			} catch (SQLException e) {
				// nothing more to do with it
			}
		}
	}

	/**
	 * The file's shared UCanAccess connection, opened (and created from the schema script when the
	 * file is missing) by its first user; one open at a time, so no connection sees a new file
	 * before its script has run.
	 */
	static synchronized Connection open(String path) throws SQLException {
		if (path.isEmpty())
			throw new SQLException("No database file named in the URL", null, 1);
		Connection connection = OPEN.get(path);
		if (connection == null) {
			boolean missing = !new File(path).exists();
			String url = "jdbc:ucanaccess://" + path;
			if (missing)
				url += ";newdatabaseversion=" + (path.toLowerCase().endsWith(".accdb") ? "V2010" : "V2003");
			connection = DriverManager.getConnection(url);
			if (missing)
				runScript(connection);
			OPEN.put(path, connection);
		}
		USERS.merge(connection, 1, Integer::sum);
		return connection;
	}

	/** A client connection ends; the file is closed when it was the last one to use it. */
	static synchronized void release(Connection connection) throws SQLException {
		if (USERS.merge(connection, -1, Integer::sum) == 0) {
			USERS.remove(connection);
			OPEN.values().remove(connection);
			connection.close();
		}
	}

	static void runScript(Connection connection) throws SQLException {
		StringBuilder script = new StringBuilder();
		try (InputStream in = AccessServer.class.getResourceAsStream("/recocase.sql")) {
			for (String line : new String(in.readAllBytes(), "UTF-8").split("\n"))
				if (!line.startsWith("--"))
					script.append(line).append('\n');
		} catch (IOException | NullPointerException e) {
			throw new SQLException("Cannot read the schema script recocase.sql", null, 2);
		}
		try (Statement statement = connection.createStatement()) {
			for (String sql : script.toString().split(";"))
				if (!sql.isBlank())
					statement.execute(sql);
		}
	}

	/** Joins the SQL text of the query packets until the one marked last. */
	static String readQuery(DataInputStream in, byte[] header) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		while (true) {
			byte[] body = new byte[(((header[2] & 0xFF) << 8) | (header[3] & 0xFF)) - HEADER_LENGTH];
			in.readFully(body);
			text.write(body);
			if (header[1] == 1)
				return text.toString();
			in.readFully(header);
		}
	}

	/** Runs one SQL text; the client's header byte 4 is 0 while its autocommit is on. */
	byte[] runQuery(String sql, boolean autoCommit) throws IOException {
		try (Statement statement = database.createStatement()) {
			if (database.getAutoCommit() != autoCommit)
				database.setAutoCommit(autoCommit);
			if (sql.trim().equalsIgnoreCase("COMMIT"))
				database.commit();
			else if (sql.trim().equalsIgnoreCase("ROLLBACK"))
				database.rollback();
			else if (statement.execute(sql))
				return packets(resultSet(statement.getResultSet()), 0);
			else
				return packets(intBytes(statement.getUpdateCount()), 1);
			return packets(intBytes(0), 1);
		} catch (SQLException e) {
			return errorPacket(e);
		}
	}

	/**
	 * The exec-statement reply: BE, column count, (type, size) pairs, BF, the first row without a
	 * null bitmap; for no result a type-30 column and then a normal reply.
	 */
	byte[] runStatement(String sql) throws IOException {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream body = new DataOutputStream(reply);
		try (Statement statement = database.createStatement()) {
			body.write(0xBE);
			if (statement.execute(sql)) {
				ResultSet rows = statement.getResultSet();
				int count = rows.getMetaData().getColumnCount();
				int[] types = new int[count];
				body.write(count);
				for (int c = 0; c < count; c++) {
					types[c] = wireType(rows.getMetaData().getColumnType(c + 1));
					body.write(types[c]);
					body.write(0);
				}
				body.write(0xBF);
				boolean found = rows.next();
				for (int c = 0; c < count; c++)
					writeValue(body, types[c], rows, c + 1, found);
				return packets(reply.toByteArray(), 0);
			}
			body.write(new byte[] { 1, 30, 0, (byte) 0xBF });
			return concat(packets(reply.toByteArray(), 0), packets(intBytes(statement.getUpdateCount()), 1));
		} catch (SQLException e) {
			return errorPacket(e);
		}
	}

	/** A0, the column info's length and the column info, then D1 rows, then FD, a count and a byte. */
	static byte[] resultSet(ResultSet rows) throws SQLException, IOException {
		ResultSetMetaData meta = rows.getMetaData();
		int count = meta.getColumnCount();
		int[] types = new int[count];
		ByteArrayOutputStream infoBytes = new ByteArrayOutputStream();
		DataOutputStream info = new DataOutputStream(infoBytes);
		info.write(count);
		for (int c = 1; c <= count; c++) {
			types[c - 1] = wireType(meta.getColumnType(c));
			info.write(types[c - 1]);
			info.write(0);
			for (String name : new String[] { meta.getColumnLabel(c), meta.getColumnName(c), meta.getColumnTypeName(c),
					meta.getTableName(c), meta.getTableName(c), meta.getCatalogName(c) })
				writeShortText(info, name);
			info.write((meta.isAutoIncrement(c) ? 0x01 : 0) | (meta.isCaseSensitive(c) ? 0x02 : 0)
					| (meta.isSearchable(c) ? 0x04 : 0) | (meta.isCurrency(c) ? 0x08 : 0)
					| (meta.isNullable(c) != ResultSetMetaData.columnNoNulls ? 0x10 : 0) | (meta.isSigned(c) ? 0x20 : 0)
					| (meta.isReadOnly(c) ? 0x40 : 0x80));
			if (types[c - 1] == 7) {
				info.write(Math.min(meta.getPrecision(c), 127));
				info.write(Math.min(Math.max(meta.getScale(c), 0), 127));
			}
		}
		ByteArrayOutputStream streamBytes = new ByteArrayOutputStream();
		DataOutputStream stream = new DataOutputStream(streamBytes);
		stream.write(0xA0);
		stream.writeShort(infoBytes.size());
		stream.write(infoBytes.toByteArray());
		int rowCount = 0;
		byte[] nulls = new byte[(count + 7) / 8];
		while (rows.next()) {
			ByteArrayOutputStream valueBytes = new ByteArrayOutputStream();
			DataOutputStream values = new DataOutputStream(valueBytes);
			java.util.Arrays.fill(nulls, (byte) 0);
			for (int c = 0; c < count; c++) {
				if (rows.getObject(c + 1) == null)
					nulls[nulls.length - 1 - c / 8] |= 1 << (c % 8);
				else
					writeValue(values, types[c], rows, c + 1, true);
			}
			stream.write(0xD1);
			stream.write(nulls);
			stream.write(valueBytes.toByteArray());
			rowCount++;
		}
		stream.write(0xFD);
		stream.writeInt(rowCount);
		stream.write(0);
		return streamBytes.toByteArray();
	}

	/** The wire type the client decodes for a JDBC column type. */
	static int wireType(int sqlType) {
		switch (sqlType) {
		case Types.BOOLEAN: case Types.BIT:
			return 1;
		case Types.TINYINT: case Types.SMALLINT:
			return 25;
		case Types.INTEGER:
			return 3;
		case Types.BIGINT:
			return 16;
		case Types.REAL: case Types.FLOAT: case Types.DOUBLE:
			return 7;
		case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
			return 23;
		case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
			return 11;
		default:
			return 12;
		}
	}

	static void writeValue(DataOutputStream out, int type, ResultSet rows, int column, boolean present)
			throws SQLException, IOException {
		switch (type) {
		case 1:
			out.write(present && rows.getBoolean(column) ? 1 : 0);
			break;
		case 25:
			out.writeShort(present ? rows.getShort(column) : 0);
			break;
		case 3:
			out.writeInt(present ? rows.getInt(column) : 0);
			break;
		case 16:
			out.writeLong(present ? rows.getLong(column) : 0);
			break;
		case 7:
			out.writeDouble(present ? rows.getDouble(column) : 0);
			break;
		case 23:
			Timestamp time = present ? rows.getTimestamp(column) : null;
			out.writeLong(time == null ? 0 : time.getTime());
			break;
		default:
			byte[] data = !present ? null : type == 11 ? rows.getBytes(column) : text(rows.getString(column));
			if (data == null)
				data = new byte[0];
			out.writeInt(data.length);
			out.write(data);
		}
	}

	static byte[] text(String value) {
		return value == null ? null : value.getBytes();
	}

	/** A length byte (so at most 255 bytes follow) and the text; 0 for null. */
	static void writeShortText(DataOutputStream out, String value) throws IOException {
		byte[] data = value == null ? new byte[0] : value.getBytes();
		int length = Math.min(data.length, 255);
		out.write(length);
		out.write(data, 0, length);
	}

	/** Cuts a body into type-5 packets of at most 504 bytes; status goes in byte 4 of the first. */
	static byte[] packets(byte[] body, int status) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int offset = 0;
		do {
			int length = Math.min(MAX_BODY, body.length - offset);
			boolean last = offset + length == body.length;
			out.write(header(TYPE_RESULT, last, length, offset == 0 ? status : 0), 0, HEADER_LENGTH);
			out.write(body, offset, length);
			offset += length;
		} while (offset < body.length);
		return out.toByteArray();
	}

	static byte[] header(int type, boolean last, int bodyLength, int status) {
		int total = bodyLength + HEADER_LENGTH;
		return new byte[] { (byte) type, (byte) (last ? 1 : 0), (byte) (total >> 8), (byte) total, (byte) status, 0, 0, 0 };
	}

	/** Type 8: the message's length, the error code as 11 characters, the message. */
	static byte[] errorPacket(SQLException e) {
		byte[] message = messageBytes(e);
		byte[] packet = new byte[HEADER_LENGTH + 12 + message.length];
		System.arraycopy(header(TYPE_ERROR, true, 12 + message.length, 0), 0, packet, 0, HEADER_LENGTH);
		packet[HEADER_LENGTH] = (byte) message.length;
		System.arraycopy(code(e), 0, packet, HEADER_LENGTH + 1, 11);
		System.arraycopy(message, 0, packet, HEADER_LENGTH + 12, message.length);
		return packet;
	}

	/** Exactly 512 bytes: [8] is 1 with the server's product name from byte 12, or 0 with an error. */
	static byte[] loginReply(SQLException e, String productName) {
		byte[] reply = new byte[PACKET_SIZE];
		reply[0] = 2;
		if (e == null) {
			reply[8] = 1;
			byte[] name = productName.getBytes();
			System.arraycopy(name, 0, reply, 12, Math.min(name.length, PACKET_SIZE - 13));
		} else {
			byte[] message = messageBytes(e);
			reply[12] = (byte) message.length;
			System.arraycopy(code(e), 0, reply, 13, 11);
			System.arraycopy(message, 0, reply, 24, message.length);
		}
		return reply;
	}

	static byte[] messageBytes(SQLException e) {
		byte[] message = String.valueOf(e.getMessage()).getBytes();
		return java.util.Arrays.copyOf(message, Math.min(message.length, 255));
	}

	static byte[] code(SQLException e) {
		return String.format("%011d", e.getErrorCode()).getBytes();
	}

	static byte[] intBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	static byte[] concat(byte[] first, byte[] second) {
		byte[] both = java.util.Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		return both;
	}
}
