/*
 * Factory that wraps a function string in a CachedFunction and returns it as a Function.
 */
package com.talletra.trail.scripts;

import com.talletra.trail.scripts.impl.CachedFunction;

public class FunctionUtil {

	public static Function createCachedFunction(String functionString) {
		return new CachedFunction(functionString);
	}

}
