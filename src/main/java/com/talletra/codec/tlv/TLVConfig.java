package com.talletra.codec.tlv;

/**
 * Widths in bytes of the tag and of the length that lead every TLV; encoders and decoders share
 * the one default.
 */
public class TLVConfig {
	/**
	 * Both widths are fixed at 4, and no setter changes them.
	 */
	private final int tagLen = 4;

	private final int lengthLen = 4;

	public int getTagLen() {
		return tagLen;
	}

	public int getLengthLen() {
		return lengthLen;
	}
}
