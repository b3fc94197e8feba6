package com.talletra.codec.byteorder;

/**
 * Converts numbers to and from byte arrays of byteLen bytes.
 */
public interface NumberCodec {
	byte[] short2Bytes(short value, int byteLen);

	byte[] int2Bytes(int value, int byteLen);

	byte[] long2Bytes(long value, int byteLen);

	short bytes2Short(byte[] bytes, int byteLen);

	int bytes2Int(byte[] bytes, int byteLen);

	long bytes2Long(byte[] bytes, int byteLen);
}
