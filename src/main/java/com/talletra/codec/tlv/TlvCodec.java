/*
 * Deprecated adapter that exposes TLV encoding through the generic Encoder interface. encode asks
 * the encoder provider for its object encoder, gets back a list of byte arrays and returns
 * whatever ByteUtils.union makes of them.
 */
package com.talletra.codec.tlv;

import com.talletra.codec.Decoder;
import com.talletra.codec.DecoderException;
import com.talletra.codec.Encoder;
import com.talletra.codec.EncoderException;
import com.talletra.utils.ByteUtils;

import java.util.List;

@Deprecated
public class TlvCodec implements Encoder, Decoder {
	private TLVEncoderProvider tlvEncoderProvider;
	private TLVDecoderProvider tlvDecoderProvider;

	public TlvCodec(TLVEncoderProvider tlvEncoderProvider, TLVDecoderProvider tlvDecoderProvider) {
		this.tlvEncoderProvider = tlvEncoderProvider;
		this.tlvDecoderProvider = tlvDecoderProvider;
	}

	@Override
	public Object encode(Object source) throws EncoderException {
		if (null == source) {
			throw new NullPointerException("source");
		}

		TLVEncoder<Object> tlvObjectEncoder = tlvEncoderProvider.getObjectEncoder();
		// Passes null as the second codec argument.
		List<byte[]> byteList = tlvObjectEncoder.codec(source, null);

		// TODO 优化实现
		return ByteUtils.union(byteList);
	}

	@Override
	public Object decode(Object object) throws DecoderException {
		// decode always throws, so the stored decoder provider is never read in this class.
		throw new UnsupportedOperationException();
	}

}
