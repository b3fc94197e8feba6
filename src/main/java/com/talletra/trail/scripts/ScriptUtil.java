package com.talletra.trail.scripts;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 执行begin/end脚本, 每个脚本字符串只解析一次
 */
public class ScriptUtil {

	private static final ConcurrentMap<String, Function> functions = new ConcurrentHashMap<String, Function>();

	/**
	 * @return the result of the called method, or null for a blank script
	 * @throws ScriptException when the method is not there or fails
	 */
	public static Object execute(String script, Object target, Object[] args, Map<String, Object> context)
			throws ScriptException {
		if (null == script || script.trim().length() == 0) {
			return null;
		}
		Function function = functions.get(script);
		if (null == function) {
			function = FunctionUtil.createCachedFunction(script);
			// Two threads may parse the same script. The map keeps the first function, and the
			// other call runs its own copy once.
			functions.putIfAbsent(script, function);
		}
		return function.execute(target, args, context);
	}
}
