/*
 * Builds the decoder registry for one byte order and default charset: the object decoder under
 * Object, a TLVValueDecoder per boxed and primitive pair, String and byte[], and the two array
 * decoders. Each decoder gets this provider before it is stored, so while decoding it can read
 * byte order and charset and look up other decoders.
 */
package com.talletra.codec.tlv;

import com.talletra.codec.byteorder.ByteOrder;
import com.talletra.codec.tlv.decoders.TLVIntArrayDecoder;
import com.talletra.codec.tlv.decoders.TLVLongArrayDecoder;
import com.talletra.codec.tlv.decoders.TLVObjectDecoder;
import com.talletra.codec.tlv.decoders.TLVValueDecoder;

/**
 * Decoder provider holding the object decoder, the value decoders and the int[]/Long[] decoders.
 */
public class DefaultTLVDecoderProvider extends AbstractTLVCodecProvider<TLVDecoder<?>> implements
		TLVDecoderProvider {
	private final TLVDecoder<Object> objectDecoder = new TLVObjectDecoder();
	private final String charset;

	public DefaultTLVDecoderProvider(ByteOrder byteOrder, String charset) {
		super(byteOrder);
		this.charset = charset;
		// TLVObjectDecoder also falls back to itself for any field type that has no decoder here.
		registerCodec(objectDecoder);
		// The boxed type goes first because TLVValueDecoder decodes to its first type, so an int
		// field receives an Integer.
		registerCodec(new TLVValueDecoder(Byte.class, byte.class));
		registerCodec(new TLVValueDecoder(Short.class, short.class));
		registerCodec(new TLVValueDecoder(Integer.class, int.class));
		registerCodec(new TLVValueDecoder(Long.class, long.class));
		registerCodec(new TLVValueDecoder(Boolean.class, boolean.class));
		registerCodec(new TLVValueDecoder(String.class));
		registerCodec(new TLVValueDecoder(byte[].class));
		registerCodec(new TLVIntArrayDecoder());
		registerCodec(new TLVLongArrayDecoder());
	}

	@Override
	public void registerCodec(TLVDecoder<?> codec) {
		// Set before storing, so no decoder sits in the registry without the provider it reads
		// charset and byte order from.
		codec.setCodecProvider(this);
		super.registerCodec(codec);
	}

	@Override
	public TLVDecoder<Object> getObjectDecoder() {
		return objectDecoder;
	}

	@Override
	public String getCharset() {
		return charset;
	}
}
