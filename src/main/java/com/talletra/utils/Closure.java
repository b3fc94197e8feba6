/*
 * Callback contract: execute performs an action on one untyped input.
 */
package com.talletra.utils;

/**
 * 闭包
 */
public interface Closure {
	
	void execute(Object input);
	
}
