/*
 * Concatenates byte arrays: one pass sums their lengths to size the result, a second copies each
 * in at a running offset.
 */
package com.talletra.utils;

import java.util.List;

public class ByteUtils {

	private ByteUtils() {
	}

	/**
	 * Joins the arrays in list order into one array.
	 */
	public static byte[] union(List<byte[]> byteList) {
		int length = 0;
		for (byte[] bytes : byteList) {
			// The total is summed as an int, so the arrays together must fit in an int-sized
			// array.
			length += bytes.length;
		}
		byte[] result = new byte[length];
		int offset = 0;
		for (byte[] bytes : byteList) {
			System.arraycopy(bytes, 0, result, offset, bytes.length);
			offset += bytes.length;
		}
		return result;
	}
}
