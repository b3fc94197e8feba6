package com.talletra.codec.tlv;

import com.talletra.codec.Codec;

/**
 * 反解码器
 *
 * @param <R>
 *            解码返回类型
 */
public interface TLVDecoder<R> extends Codec<byte[], R, TLVDecoderProvider, Object> {

	/**
	 * 是否是对象解码器 如果是对象解码器返回true 非对象解码器返回false
	 */
	boolean isObjectDecoder();

}
