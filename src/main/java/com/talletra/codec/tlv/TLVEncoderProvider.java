/*
 * Encoder-side counterpart of TLVDecoderProvider, exposing TLV config, int byte length, byte order
 * and the object encoder, but no charset.
 */
package com.talletra.codec.tlv;

import com.talletra.codec.CodecProvider;
import com.talletra.codec.byteorder.ByteOrder;

public interface TLVEncoderProvider extends CodecProvider<TLVEncoder<?>> {
	TLVConfig getTlvConfig();

	int getIntByteLen();

	void setIntByteLen(int intByteLen);

	ByteOrder getByteOrder();

	void setByteOrder(ByteOrder byteOrder);

	TLVEncoder<Object> getObjectEncoder();

}
