/*
 * Builds the encoder registry for one byte order: the object encoder under Object and one
 * TLVValueEncoder covering the number, boolean, String, byte[], int[] and Long[] keys. Each
 * encoder gets this provider before it is registered.
 */
package com.talletra.codec.tlv;

import com.talletra.codec.byteorder.ByteOrder;
import com.talletra.codec.tlv.encoders.TLVObjectEncoder;
import com.talletra.codec.tlv.encoders.TLVValueEncoder;

/**
 * Encoder provider holding the object encoder and the value encoder it uses.
 */
public class DefaultTLVEncoderProvider extends AbstractTLVCodecProvider<TLVEncoder<?>> implements
		TLVEncoderProvider {
	private final TLVEncoder<Object> objectEncoder = new TLVObjectEncoder();

	public DefaultTLVEncoderProvider(ByteOrder byteOrder) {
		super(byteOrder);
		registerCodec(objectEncoder);
		registerCodec(new TLVValueEncoder());
	}

	@Override
	public void registerCodec(TLVEncoder<?> codec) {
		// The encoders read byte order, TLV widths and the int width from this back-reference, so
		// it has to be set before any codec call.
		codec.setCodecProvider(this);
		super.registerCodec(codec);
	}

	@Override
	public TLVEncoder<Object> getObjectEncoder() {
		return objectEncoder;
	}
}
