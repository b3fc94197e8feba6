/*
 * Defines one execute call taking a target, an argument array and a shared context map.
 */
package com.talletra.trail.scripts;

import java.util.Map;

/**
 * 对java语句的封装, 支持缓存和直接执行两种方式
 */
public interface Script {
	public Object execute(Object target, Object[] arg, Map<String, Object> context) throws ScriptException;
}
