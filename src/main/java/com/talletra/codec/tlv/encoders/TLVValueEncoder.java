package com.talletra.codec.tlv.encoders;

import com.talletra.codec.byteorder.ByteOrder;
import com.talletra.codec.byteorder.NumberCodecFactory;
import com.talletra.codec.tlv.TLVEncoder;
import com.talletra.codec.tlv.TLVEncoderProvider;
import com.talletra.codec.tlv.annotation.TLVAttribute;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Writes a number, boolean, String or byte[] as one value piece, without tag or length; the
 * additionInfo is the field's TLVAttribute, or null. An int[] or Long[] is written as its elements
 * packed one after another, at the provider's int length and 8 bytes, as the array decoders read it.
 */
public class TLVValueEncoder implements TLVEncoder<Object> {

	private static final String[] ENCODER_KEYES = {byte.class.getName(), Byte.class.getName(),
			short.class.getName(), Short.class.getName(), int.class.getName(), Integer.class.getName(),
			long.class.getName(), Long.class.getName(), boolean.class.getName(), Boolean.class.getName(),
			String.class.getName(), byte[].class.getName(), int[].class.getName(),
			Long[].class.getName()};

	private TLVEncoderProvider encoderProvider;

	@Override
	public List<byte[]> codec(Object value, Object additionInfo) {
		TLVAttribute attr = (TLVAttribute) additionInfo;
		// The array itself is the piece, not a copy.
		if (value instanceof byte[]) {
			return Collections.singletonList((byte[]) value);
		}
		if (value instanceof int[] || value instanceof Long[]) {
			List<byte[]> result = new ArrayList<byte[]>();
			// Elements are encoded with no attribute, so the field's byteLen and byteOrder do not
			// apply to them. With a 4-byte int in big endian, int[]{1, 2} gives 00 00 00 01 00 00
			// 00 02.
			for (int i = 0; i < Array.getLength(value); i++) {
				result.addAll(codec(Array.get(value, i), null));
			}
			return result;
		}
		if (value instanceof String) {
			// Strings default to UTF-8 here, not to a provider charset.
			String charset = null == attr || attr.charset().isEmpty() ? "UTF-8" : attr.charset();
			return Collections.singletonList(((String) value).getBytes(Charset.forName(charset)));
		}
		// byte and boolean take 1 byte, short 2, int the provider's int length, long 8.
		int len = value instanceof Long ? 8 : value instanceof Integer ? encoderProvider.getIntByteLen()
				: value instanceof Short ? 2 : 1;
		// A positive byteLen overrides the width, and higher bytes are dropped: Integer 258 at 2
		// bytes big endian is 01 02.
		if (null != attr && attr.byteLen() > 0) {
			len = attr.byteLen();
		}
		ByteOrder byteOrder = null == attr || ByteOrder.none == attr.byteOrder() ? encoderProvider
				.getByteOrder() : attr.byteOrder();
		// true is written as 1 and false as 0.
		long number = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : ((Number) value).longValue();
		return Collections.singletonList(NumberCodecFactory.fetchNumberCodec(byteOrder).long2Bytes(number, len));
	}

	@Override
	public String[] getCodecKeyes() {
		return ENCODER_KEYES;
	}

	@Override
	public TLVEncoderProvider getCodecProvider() {
		return encoderProvider;
	}

	@Override
	public void setCodecProvider(TLVEncoderProvider codecProvider) {
		this.encoderProvider = codecProvider;
	}
}
