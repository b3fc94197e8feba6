package com.talletra.trail.util;

/**
 * Converts a value through its text; a null or blank value gives the default.
 */
public class ConvertUtil {

	public static long asLong(Object value, long defaultValue) {
		String text = text(value);
		// Text that is not a number throws NumberFormatException instead of giving the default, as
		// in the other number methods.
		return null == text ? defaultValue : Long.parseLong(text);
	}

	public static int asInt(Object value, int defaultValue) {
		String text = text(value);
		return null == text ? defaultValue : Integer.parseInt(text);
	}

	public static float asFloat(Object value, float defaultValue) {
		String text = text(value);
		return null == text ? defaultValue : Float.parseFloat(text);
	}

	public static double asDouble(Object value, double defaultValue) {
		String text = text(value);
		return null == text ? defaultValue : Double.parseDouble(text);
	}

	public static String asString(Object value, String defaultValue) {
		// Returns the untrimmed toString(), so " 12" stays " 12"; only the blank check uses the
		// trimmed text.
		return null == text(value) ? defaultValue : value.toString();
	}

	/**
	 * @return the trimmed text of the value, or null when it is null or blank
	 */
	private static String text(Object value) {
		if (null == value) {
			return null;
		}
		String text = value.toString().trim();
		return text.length() == 0 ? null : text;
	}
}
