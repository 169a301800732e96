package query.jdbc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.sql.Timestamp;

/**
 * Decodes the big-endian values of the server's packets. A date is an int32 of epoch seconds, a
 * timestamp an int64 of epoch milliseconds, a decimal an int64 unscaled value with scale 4.
 */
class ByteUtil {

	private ByteUtil() {
	}

	static int toInt(byte[] bytes) {
		return ByteBuffer.wrap(bytes).getInt();
	}

	static short toShort(byte[] bytes) {
		return ByteBuffer.wrap(bytes).getShort();
	}

	static double toDouble(byte[] bytes) {
		return ByteBuffer.wrap(bytes).getDouble();
	}

	static float toFloat(byte[] bytes) {
		return ByteBuffer.wrap(bytes).getFloat();
	}

	static Timestamp toTimestamp(byte[] bytes) {
		return new Timestamp(ByteBuffer.wrap(bytes).getLong());
	}

	static short bytesToShort(byte[] bytes) {
		return toShort(bytes);
	}

	static int bytesToInt(byte[] bytes) {
		return toInt(bytes);
	}

	static long bytesToLong(byte[] bytes) {
		return ByteBuffer.wrap(bytes).getLong();
	}

	static float bytesToFloat(byte[] bytes) {
		return toFloat(bytes);
	}

	static double bytesToDouble(byte[] bytes) {
		return toDouble(bytes);
	}

	static Timestamp bytesToDate(byte[] bytes) {
		return new Timestamp(toInt(bytes) * 1000L);
	}

	static Timestamp bytesToTimestamp(byte[] bytes) {
		return toTimestamp(bytes);
	}

	static BigDecimal bytesToDecimal(byte[] bytes) {
		return new BigDecimal(BigInteger.valueOf(ByteBuffer.wrap(bytes).getLong()), 4);
	}
}
