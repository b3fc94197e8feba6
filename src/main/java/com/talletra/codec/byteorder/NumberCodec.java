package com.talletra.codec.byteorder;

/**
 * Converts numbers to and from byte arrays; the meaning of defect is left to each implementation.
 */
public interface NumberCodec {
	byte[] short2Bytes(short value, int defect);

	byte[] int2Bytes(int value, int defect);

	byte[] long2Bytes(long value, int defect);

	short bytes2Short(byte[] bytes, int defect);

	int bytes2Int(byte[] bytes, int defect);

	long bytes2Long(byte[] bytes, int defect);
}
