package com.talletra.codec;

/** 
 * binary encoder,input param is byte type,output param still byte type.
 */  
public interface BinaryEncoder extends Encoder {

	/*
	 * using for the sub encode method.
	 */	
	public byte[] encode(byte[] array) throws EncoderException ;

	
}
