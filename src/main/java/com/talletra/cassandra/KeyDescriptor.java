/*
 * Describes the field that holds a domain object's row key, stored under the fixed attribute name
 * "key", and reads that field's value from an object as a String.
 */
package com.talletra.cassandra;

import com.talletra.exception.SystemRuntimeException;

import java.lang.reflect.Field;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class KeyDescriptor extends AttributeDescriptor {

	private static final String DEFAULT_KEY_NAME = "key";

	public KeyDescriptor(Field field) {
		super(DEFAULT_KEY_NAME, field);
	}

	/**
	 * Reads the field reflectively and casts the result to String; both reflection exceptions are
	 * rethrown as SystemRuntimeException, so callers only see an unchecked exception.
	 */
	public String getKeyValue(Object domain) {
		Field f = getField();
		try {
			return (String) f.get(domain);
		} catch (IllegalArgumentException e) {
			throw new SystemRuntimeException("getKeyValue:", e);
		} catch (IllegalAccessException e) {
			throw new SystemRuntimeException("getKeyValue:", e);
		}
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}

}
