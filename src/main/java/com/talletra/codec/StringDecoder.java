package com.talletra.codec;

/**
 * Keeps String in and String out, alongside the Object form.
 */
public interface StringDecoder extends Decoder {

	/*
	 * using for the sub decode method.
	 */
	public String decode(String string) throws DecoderException;
}
