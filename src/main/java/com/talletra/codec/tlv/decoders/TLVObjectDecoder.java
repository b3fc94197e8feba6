/*
 * Walks the source as back-to-back tag, length and value records, using the provider's byte order
 * and widths, and hands each value to the decoder for the type of the first annotated field with
 * that tag. A bean decoder gets the field's class, so nested beans decode recursively, while a
 * value decoder gets the TLVAttribute for charset and byte order. Reflection failures come out as
 * SystemRuntimeException.
 */
package com.talletra.codec.tlv.decoders;

import com.talletra.codec.byteorder.NumberCodec;
import com.talletra.codec.byteorder.NumberCodecFactory;
import com.talletra.codec.tlv.TLVDecoder;
import com.talletra.codec.tlv.TLVDecoderProvider;
import com.talletra.codec.tlv.annotation.TLVAttribute;
import com.talletra.exception.SystemRuntimeException;
import com.talletra.utils.ReflectUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Makes an instance of the template class passed as additionInfo and sets, TLV after TLV, the
 * field whose tag matches; unknown tags are skipped, and a tag, length or value cut short by the
 * end of the source ends the decoding.
 */
public class TLVObjectDecoder implements TLVDecoder<Object> {

	private static final String[] DECODER_KEYES = {Object.class.getName()};

	private TLVDecoderProvider decoderProvider;

	@Override
	public Object codec(byte[] source, Object additionInfo) {
		// additionInfo has to be a Class with a no-argument constructor; it may be private, since
		// it is made accessible.
		Class<?> clazz = (Class<?>) additionInfo;
		NumberCodec numberCodec = NumberCodecFactory.fetchNumberCodec(decoderProvider.getByteOrder());
		int tagLen = decoderProvider.getTlvConfig().getTagLen();
		int lengthLen = decoderProvider.getTlvConfig().getLengthLen();
		try {
			Constructor<?> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object bean = constructor.newInstance();
			Field[] fields = ReflectUtils.findAllFields(clazz);
			int pos = 0;
			// Loops only while a whole header still fits, so trailing bytes shorter than tagLen +
			// lengthLen are ignored; with 4-byte widths and a 10-byte source whose header gives
			// length 2, the record ends at 10 and the loop stops.
			while (pos + tagLen + lengthLen <= source.length) {
				int tag = numberCodec.bytes2Int(Arrays.copyOfRange(source, pos, pos + tagLen), tagLen);
				pos += tagLen;
				int len = numberCodec.bytes2Int(Arrays.copyOfRange(source, pos, pos + lengthLen), lengthLen);
				pos += lengthLen;
				// A length that runs past the end returns the bean with the fields set so far.
				if (pos + len > source.length) {
					break;
				}
				byte[] value = Arrays.copyOfRange(source, pos, pos + len);
				pos += len;
				// Linear search per record: when two fields share a tag only the first is set, and
				// a tag no field has is skipped after its value was consumed.
				for (Field field : fields) {
					TLVAttribute attr = field.getAnnotation(TLVAttribute.class);
					if (null == attr || attr.tag() != tag) {
						continue;
					}
					TLVDecoder<?> decoder = decoderProvider.lookupCodec(field.getType());
					if (null == decoder) {
						// No registered decoder for the field's type, so it is decoded as a nested
						// bean by this decoder.
						decoder = this;
					}
					field.setAccessible(true);
					// A tag that appears again overwrites the field with its later value.
					field.set(bean, decoder.codec(value, decoder.isObjectDecoder() ? field.getType() : attr));
					break;
				}
			}
			return bean;
		} catch (ReflectiveOperationException e) {
			throw new SystemRuntimeException("can not decode " + clazz, e);
		}
	}

	@Override
	public String[] getCodecKeyes() {
		return DECODER_KEYES;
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
		return true;
	}
}
