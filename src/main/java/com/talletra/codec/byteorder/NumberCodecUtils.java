/*
 * Static shortcuts that fetch a NumberCodec from NumberCodecFactory for big-endian or
 * little-endian order.
 */
package com.talletra.codec.byteorder;

public class NumberCodecUtils {
	public static NumberCodec buildBigEndianNumberCodec() {
		return NumberCodecFactory.fetchNumberCodec(ByteOrder.bigEndian);
	}

	public static NumberCodec buildLittleEndianNumberCodec() {
		return NumberCodecFactory.fetchNumberCodec(ByteOrder.littleEndian);
	}
}
