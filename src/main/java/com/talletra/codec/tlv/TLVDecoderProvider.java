/*
 * Supplies TLV decoders and the settings they read: TLV config, byte order, int byte length, the
 * object decoder and the string charset.
 */
package com.talletra.codec.tlv;

import com.talletra.codec.CodecProvider;
import com.talletra.codec.byteorder.ByteOrder;

/**
 * 提供解码器和解码器参数
 *
 */
public interface TLVDecoderProvider extends CodecProvider<TLVDecoder<?>> {
	/**
	 * 获得解码的tlv配置bean
	 */
	TLVConfig getTlvConfig();

	/**
	 * 获得解码的大头存储还是小头存储的配置项
	 */
	ByteOrder getByteOrder();

	/**
	 * 反解码器要解析的byte[]大头存储还是小头存储的配置项
	 * 
	 * @param byteOrder
	 */
	void setByteOrder(ByteOrder byteOrder);

	/**
	 * 获得intByte的长度
	 */
	int getIntByteLen();

	/**
	 * Counterpart of getIntByteLen, which sets the length that decoders read back.
	 */
	void setIntByteLen(int intByteLen);

	/**
	 * 获得对象解码器
	 */
	TLVDecoder<Object> getObjectDecoder();

	/**
	 * 获得字符串编码
	 */
	String getCharset();
}
