package com.talletra.utils;

public class HexUtils {

	private HexUtils() {
	}

	/**
	 * The first maxLength bytes as two-digit hex codes joined by the separator.
	 */
	public static String bytesAsHexCodes(byte[] bytes, int maxLength, String separator) {
		StringBuilder sb = new StringBuilder();
		int length = Math.min(bytes.length, maxLength);
		for (int i = 0; i < length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			// & 0xFF gives 0 to 255, so -1 prints as "ff". A maxLength of 0 or less gives "".
			sb.append(String.format("%02x", bytes[i] & 0xFF));
		}
		return sb.toString();
	}
}
