package com.talletra.codec.compress;

/**
 * One segment of the data that CompressSegmentFactory splits.
 */
public class CompressSegment {
	private final byte[] content;

	public CompressSegment(byte[] content) {
		// Holds the given array itself, so later changes to it show through getContent().
		this.content = content;
	}

	public byte[] getContent() {
		return content;
	}
}
