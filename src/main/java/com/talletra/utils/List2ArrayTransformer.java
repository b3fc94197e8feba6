/*
 * Transforms every list element with the wrapped transformer and returns the results in an array
 * typed by the first result's runtime class; an empty list returns null.
 */
package com.talletra.utils;

import java.lang.reflect.Array;
import java.util.List;

public class List2ArrayTransformer implements org.apache.commons.collections.Transformer {
	private org.apache.commons.collections.Transformer po2voTransformer;

	public List2ArrayTransformer(org.apache.commons.collections.Transformer po2voTransformer) {
		this.po2voTransformer = po2voTransformer;
	}

	@Override
	public Object transform(Object list) {
		if (null == list) {
			throw new NullPointerException();
		}
		if (!List.class.isAssignableFrom(list.getClass())) {
			throw new IllegalArgumentException("input value must be class of List.");
		}

		List<?> _list = (List<?>) list;
		if (_list.size() == 0) {
			return null;
		}
		Object[] result = null;
		int count = 0;
		for (Object item : _list) {
			Object res = po2voTransformer.transform(item);
			if (null == result) {
				// The array type comes from the first result, which must be non-null, and every
				// later result must be an instance of that class to be stored.
				result = (Object[]) Array.newInstance(res.getClass(), _list.size());
			}
			result[count++] = res;
		}
		return result;
	}
}
