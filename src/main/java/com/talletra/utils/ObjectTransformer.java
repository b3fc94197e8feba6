/*
 * Transformer variant fixed to Object input and Object output.
 */
package com.talletra.utils;

public interface ObjectTransformer extends Transformer<Object, Object> {
	@Override
	Object transform(Object input);
}
