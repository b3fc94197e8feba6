package com.talletra.codec;

/** 
 * string encoder,input param is this type, output param still String type.
 */  
public interface StringEncoder extends Encoder {

	/*
	 * using for the sub encode method.
	 */
	public String encode(String string) throws EncoderException;

}
