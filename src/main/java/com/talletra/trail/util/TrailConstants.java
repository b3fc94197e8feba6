/*
 * Key names for the argument array and for a return value in the trail context.
 */
package com.talletra.trail.util;

public interface TrailConstants {
	public static final String ARG_STRING = "args";
	public static final String RET_STRING = "return";
}
