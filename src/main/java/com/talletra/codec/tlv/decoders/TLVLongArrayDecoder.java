/*
 * Splits the bytes into fixed 8-byte chunks and decodes each with the long decoder looked up from
 * the provider, returning boxed values, so setCodecProvider must be called before codec.
 */
package com.talletra.codec.tlv.decoders;

import com.talletra.codec.tlv.TLVDecoder;
import com.talletra.codec.tlv.TLVDecoderProvider;

public class TLVLongArrayDecoder implements TLVDecoder<Long[]>
{

	private static final String[] DECODER_KEYES = {Long[].class.getName()};


	private TLVDecoderProvider decoderProvider;

	/**
	 * The element width is fixed here rather than asked of the provider.
	 */
	private final static int DEFAULT_LONG_LENGTH = 8;

	@Override
	public Long[] codec(byte[] source,Object additionInfo)
	{
		if(null==source)
			return null;
		
		@SuppressWarnings("unchecked")
		TLVDecoder<Long> longDecoder = (TLVDecoder<Long>) this.decoderProvider.lookupCodec(long.class);
		// Integer division drops leftover bytes: 17 bytes give 2 elements, and the last byte is
		// ignored.
		Long[] result = new Long[source.length/DEFAULT_LONG_LENGTH];
		int result_index = 0;
		int count = source.length;
		for(int i=0;i<count;i+=DEFAULT_LONG_LENGTH)
		{
			byte[] tmp = new byte[DEFAULT_LONG_LENGTH];
			int begin = i;
			int end = i+DEFAULT_LONG_LENGTH;
			// Keeps the copy from running past the end on a short last chunk.
			if(end>count)
				break;
			System.arraycopy(source, begin, tmp, 0, DEFAULT_LONG_LENGTH);
			Long v = longDecoder.codec(tmp, null);
			result[result_index++] = v;
		}
		return result;
	}
	
	@Override
	public String[] getCodecKeyes()
	{
		return TLVLongArrayDecoder.DECODER_KEYES;
	}
	@Override
	public TLVDecoderProvider getCodecProvider()
	{
		return this.decoderProvider;
	}
	
	@Override
	public void setCodecProvider(TLVDecoderProvider codecProvider)
	{
		this.decoderProvider = codecProvider;
	}

	@Override
	public boolean isObjectDecoder() {
		return false;
	}

}
