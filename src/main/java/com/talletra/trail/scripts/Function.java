/*
 * Declares a script that runs directly as Java, taking a target, an argument array and a context
 * map.
 */
package com.talletra.trail.scripts;

import java.util.Map;

public interface Function extends Script{
	/**
	 * 使用java直接执行
	 * @throws ScriptException 执行发生错误时
	 */
	public Object execute(Object target, Object[] arg, Map<String, Object> context) throws ScriptException;
}
