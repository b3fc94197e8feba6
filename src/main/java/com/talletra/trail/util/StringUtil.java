package com.talletra.trail.util;

public class StringUtil {

	/**
	 * @return true when the text is null or has no characters
	 */
	public static boolean isEmpty(String text) {
		// Whitespace-only text such as " " is not empty here.
		return null == text || text.length() == 0;
	}
}
