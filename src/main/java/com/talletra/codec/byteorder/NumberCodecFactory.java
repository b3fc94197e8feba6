/*
 * Converts numbers to and from a chosen count of bytes in big- or little-endian order, using two
 * shared instances that hold no state beyond their order. Every conversion goes through one
 * long-based pair of loops, so the short, int and long methods differ only in the final cast.
 */
package com.talletra.codec.byteorder;

/**
 * Hands out the NumberCodec of a byte order; byteLen is the number of bytes written or read, the
 * low-order bytes of the value being kept.
 */
public class NumberCodecFactory {
	private static final NumberCodec BIG_ENDIAN = new OrderedNumberCodec(true);
	private static final NumberCodec LITTLE_ENDIAN = new OrderedNumberCodec(false);

	private NumberCodecFactory() {
	}

	public static NumberCodec fetchNumberCodec(ByteOrder byteOrder) {
		// Any order other than littleEndian, including none and null, gets the big-endian codec.
		return ByteOrder.littleEndian == byteOrder ? LITTLE_ENDIAN : BIG_ENDIAN;
	}

	private static class OrderedNumberCodec implements NumberCodec {
		private final boolean bigEndian;

		OrderedNumberCodec(boolean bigEndian) {
			this.bigEndian = bigEndian;
		}

		private byte[] toBytes(long value, int byteLen) {
			byte[] bytes = new byte[byteLen];
			for (int i = 0; i < byteLen; i++) {
				// Byte i holds bits 8i to 8i+7, and big-endian mirrors its slot; value 0x0102 with
				// byteLen 2 gives {0x01, 0x02} big-endian and {0x02, 0x01} little-endian, and a
				// byteLen under the value's width drops its high bytes.
				bytes[bigEndian ? byteLen - 1 - i : i] = (byte) (value >>> (8 * i));
			}
			return bytes;
		}

		private long toLong(byte[] bytes, int byteLen) {
			long value = 0;
			for (int i = 0; i < byteLen; i++) {
				// The 0xFFL mask stops negative bytes from sign-extending, so {0xFF} read with
				// byteLen 1 gives 255; bytes2Short and bytes2Int only get a negative result back
				// through the narrowing cast when byteLen equals the type's width. bytes must hold
				// at least byteLen elements.
				value |= (bytes[bigEndian ? byteLen - 1 - i : i] & 0xFFL) << (8 * i);
			}
			return value;
		}

		@Override
		public byte[] short2Bytes(short value, int byteLen) {
			return toBytes(value, byteLen);
		}

		@Override
		public byte[] int2Bytes(int value, int byteLen) {
			return toBytes(value, byteLen);
		}

		@Override
		public byte[] long2Bytes(long value, int byteLen) {
			return toBytes(value, byteLen);
		}

		@Override
		public short bytes2Short(byte[] bytes, int byteLen) {
			return (short) toLong(bytes, byteLen);
		}

		@Override
		public int bytes2Int(byte[] bytes, int byteLen) {
			return (int) toLong(bytes, byteLen);
		}

		@Override
		public long bytes2Long(byte[] bytes, int byteLen) {
			return toLong(bytes, byteLen);
		}
	}
}
