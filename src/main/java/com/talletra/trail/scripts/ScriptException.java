/*
 * Checked exception for scripts that fail, carrying a message alone or a message and its cause.
 */
package com.talletra.trail.scripts;

/**
 * 脚本无法执行时抛出
 */
public class ScriptException extends Exception {
	private static final long serialVersionUID = 1L;

	public ScriptException(String message) {
		super(message);
	}

	public ScriptException(String message, Throwable cause) {
		super(message, cause);
	}
}
