/*
 * Compresses byte arrays with gzip by delegating to GZipUtils; the codec holds no state.
 */
package com.talletra.codec.binary;

import com.talletra.codec.BinaryDecoder;
import com.talletra.codec.BinaryEncoder;
import com.talletra.codec.DecoderException;
import com.talletra.codec.EncoderException;
import com.talletra.utils.GZipUtils;

public class GZipCodec implements BinaryEncoder, BinaryDecoder {

	@Override
	public byte[] encode(byte[] array) throws EncoderException {
		return GZipUtils.gzip(array);
	}

	@Override
	public byte[] decode(byte[] array) throws DecoderException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Rejects null and any argument that is not a byte[] with unchecked exceptions, then delegates
	 * to the byte[] overload.
	 */
	@Override
	public Object encode(Object source) throws EncoderException {
		if (null == source) {
			throw new NullPointerException("source");
		}
		if (!byte[].class.isAssignableFrom(source.getClass())) {
			throw new IllegalArgumentException(
					"source'type expect byte[],but " + source.getClass());
		}
		return encode((byte[]) source);
	}

	@Override
	public Object decode(Object object) throws DecoderException {
		return null;
	}

}
