/*
 * Turns one TLV value into a Java value of this decoder's first type, reading all of the given
 * bytes. Strings use the annotation's charset or else the provider's; numbers and booleans are
 * read as an unsigned long in the annotation's byte order or else the provider's, then narrowed.
 */
package com.talletra.codec.tlv.decoders;

import com.talletra.codec.byteorder.ByteOrder;
import com.talletra.codec.byteorder.NumberCodecFactory;
import com.talletra.codec.tlv.TLVDecoder;
import com.talletra.codec.tlv.TLVDecoderProvider;
import com.talletra.codec.tlv.annotation.TLVAttribute;

import java.nio.charset.Charset;

/**
 * Reads a value of the first of its types (a number, Boolean, String or byte[]) from all the
 * given bytes; the additionInfo is the field's TLVAttribute, or null.
 */
public class TLVValueDecoder implements TLVDecoder<Object> {

	private final Class<?> type;

	private final String[] decoderKeyes;

	private TLVDecoderProvider decoderProvider;

	public TLVValueDecoder(Class<?>... types) {
		// Only the first type decides the result; the rest are just registry keys, which is why
		// the primitive key decodes to its boxed type. An empty varargs array fails here with
		// ArrayIndexOutOfBoundsException.
		this.type = types[0];
		this.decoderKeyes = new String[types.length];
		for (int i = 0; i < types.length; i++) {
			decoderKeyes[i] = types[i].getName();
		}
	}

	@Override
	public Object codec(byte[] source, Object additionInfo) {
		TLVAttribute attr = (TLVAttribute) additionInfo;
		if (byte[].class == type) {
			return source;
		}
		if (String.class == type) {
			String charset = null == attr || attr.charset().isEmpty() ? decoderProvider.getCharset() : attr.charset();
			return new String(source, Charset.forName(charset));
		}
		ByteOrder byteOrder = null == attr || ByteOrder.none == attr.byteOrder() ? decoderProvider
				.getByteOrder() : attr.byteOrder();
		// The width is the whole value's length: big-endian {0x00, 0x2A} gives 42, and an empty
		// value gives 0.
		long value = NumberCodecFactory.fetchNumberCodec(byteOrder).bytes2Long(source, source.length);
		if (Long.class == type) {
			return value;
		}
		if (Integer.class == type) {
			return (int) value;
		}
		if (Short.class == type) {
			return (short) value;
		}
		// Narrowing keeps the low bits, so big-endian {0x01, 0x00} read as Byte is 256 cast to 0;
		// Boolean is true for any non-zero value.
		return Byte.class == type ? (Object) (byte) value : (Object) (0 != value);
	}

	@Override
	public String[] getCodecKeyes() {
		return decoderKeyes;
	}

	@Override
	public TLVDecoderProvider getCodecProvider() {
		return decoderProvider;
	}

	@Override
	public void setCodecProvider(TLVDecoderProvider codecProvider) {
		this.decoderProvider = codecProvider;
	}

	@Override
	public boolean isObjectDecoder() {
		return false;
	}
}
