package com.talletra.codec;

/** 
 * binary decoder,input param is byte type,output param still byte type.
 */  
public interface BinaryDecoder extends Decoder {

	/*
	 * using for the sub decode method.
	 */
	public byte[] decode(byte[] array) throws DecoderException;
}
