/*
 * Exposes Object.clone publicly as a shallow field-by-field copy for subclasses.
 */
package com.talletra.utils;

/**
 * Bean类继承该类,可以通过clone接口复制
 * 
 */
public class CloneableBean implements Cloneable {

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
