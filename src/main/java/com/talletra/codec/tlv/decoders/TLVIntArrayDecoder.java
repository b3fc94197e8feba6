/*
 * Splits the bytes into chunks sized by the provider and decodes each with the provider's int
 * decoder, so setCodecProvider must be called before codec.
 */
package com.talletra.codec.tlv.decoders;

import com.talletra.codec.tlv.TLVDecoder;
import com.talletra.codec.tlv.TLVDecoderProvider;

public class TLVIntArrayDecoder implements TLVDecoder<int[]>
{


	private static final String[] DECODER_KEYES = {int[].class.getName()};


	private TLVDecoderProvider decoderProvider;
	
	@Override
	public int[] codec(byte[] source,Object additionInfo)
	{
		if(null==source)
			return null;
		
		@SuppressWarnings("unchecked")
		TLVDecoder<Integer> intDecoder = (TLVDecoder<Integer>) this.decoderProvider.lookupCodec(int.class);
		int len = this.decoderProvider.getIntByteLen();
		// Integer division drops a trailing partial chunk: 10 bytes with len 4 gives 2 elements,
		// and bytes 8 and 9 are ignored.
		int[] result = new int[source.length/len];
		int result_index = 0;
		int count = source.length;
		for(int i=0;i<count;i+=len)
		{
			byte[] tmp = new byte[len];
			int begin = i;
			int end = i+len;
			// Keeps the copy below from reading past the end on that short last chunk.
			if(end>count)
				break;
			System.arraycopy(source, begin, tmp, 0, len);
			// No additionInfo is passed to the element decoder.
			Integer v = intDecoder.codec(tmp, null);
			result[result_index++] = v.intValue();
		}
		return result;
	}
	
	@Override
	public String[] getCodecKeyes()
	{
		return TLVIntArrayDecoder.DECODER_KEYES;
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
