package com.talletra.codec.byteorder;

/**
 * Hands out the NumberCodec of a byte order; defect is the number of bytes written or read, the
 * low-order bytes of the value being kept.
 */
public class NumberCodecFactory {
	private static final NumberCodec BIG_ENDIAN = new OrderedNumberCodec(true);
	private static final NumberCodec LITTLE_ENDIAN = new OrderedNumberCodec(false);

	private NumberCodecFactory() {
	}

	public static NumberCodec fetchNumberCodec(ByteOrder byteOrder) {
		return ByteOrder.littleEndian == byteOrder ? LITTLE_ENDIAN : BIG_ENDIAN;
	}

	private static class OrderedNumberCodec implements NumberCodec {
		private final boolean bigEndian;

		OrderedNumberCodec(boolean bigEndian) {
			this.bigEndian = bigEndian;
		}

		private byte[] toBytes(long value, int defect) {
			byte[] bytes = new byte[defect];
			for (int i = 0; i < defect; i++) {
				bytes[bigEndian ? defect - 1 - i : i] = (byte) (value >>> (8 * i));
			}
			return bytes;
		}

		private long toLong(byte[] bytes, int defect) {
			long value = 0;
			for (int i = 0; i < defect; i++) {
				value |= (bytes[bigEndian ? defect - 1 - i : i] & 0xFFL) << (8 * i);
			}
			return value;
		}

		@Override
		public byte[] short2Bytes(short value, int defect) {
			return toBytes(value, defect);
		}

		@Override
		public byte[] int2Bytes(int value, int defect) {
			return toBytes(value, defect);
		}

		@Override
		public byte[] long2Bytes(long value, int defect) {
			return toBytes(value, defect);
		}

		@Override
		public short bytes2Short(byte[] bytes, int defect) {
			return (short) toLong(bytes, defect);
		}

		@Override
		public int bytes2Int(byte[] bytes, int defect) {
			return (int) toLong(bytes, defect);
		}

		@Override
		public long bytes2Long(byte[] bytes, int defect) {
			return toLong(bytes, defect);
		}
	}
}
