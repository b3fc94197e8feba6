/*
 * Generic supplier contract: each create call returns a T.
 */
package com.talletra.utils;

/**
 * 工厂接口
 */
public interface Factory<T> {
	
	T create();
	
}
