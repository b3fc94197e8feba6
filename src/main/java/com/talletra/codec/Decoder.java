package com.talletra.codec;

/**
 * Implementations may return a type that differs from the source.
 */
public interface Decoder {
	/*
	 * decodes the source to a object,the type maybe varies.
	 */
	Object decode(Object source) throws DecoderException;
}
