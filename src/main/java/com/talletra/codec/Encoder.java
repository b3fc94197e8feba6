package com.talletra.codec;

/**
 * The returned type depends on the implementation.
 */
public interface Encoder {
	/**
	 * encodes the source to a object.
	 */
   Object encode(Object source) throws EncoderException;
}
