/*
 * Static factory for the default providers, both big-endian; the decoder's UTF-8 charset matches
 * the one TLVValueEncoder uses when a field names none.
 */
package com.talletra.codec.tlv;

import com.talletra.codec.byteorder.ByteOrder;

/**
 * Builds the default providers.
 */
public class TLVCodecProviders {
	private TLVCodecProviders() {
	}

	public static TLVEncoderProvider newBigEndianTLVEncoderProvider() {
		return new DefaultTLVEncoderProvider(ByteOrder.bigEndian);
	}

	public static TLVDecoderProvider newBigEndianTLVDecoderProvider() {
		return new DefaultTLVDecoderProvider(ByteOrder.bigEndian, "UTF-8");
	}
}
