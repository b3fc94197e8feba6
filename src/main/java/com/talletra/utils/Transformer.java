package com.talletra.utils;

/**
 * FROM 转成 TO 对象.
 */
public interface Transformer<FROM, TO> {
	/**
	 * 对象转换接口.
	 */
	TO transform(FROM input);
}
