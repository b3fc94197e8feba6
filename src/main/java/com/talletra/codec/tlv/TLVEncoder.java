package com.talletra.codec.tlv;

import com.talletra.codec.Codec;

import java.util.List;

/**
 * 编码器
 *
 * @param <T>
 *            编码的内容
 */
public interface TLVEncoder<T> extends Codec<T, List<byte[]>, TLVEncoderProvider, Object> {
}
