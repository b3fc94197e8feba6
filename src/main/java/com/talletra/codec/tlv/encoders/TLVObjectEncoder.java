/*
 * Turns a bean into a list of byte pieces whose concatenation is its TLV form: for each selected
 * annotated field, a tag piece, a length piece and then the value's pieces. The value is encoded
 * by the provider's codec for its runtime class, or else recursively as a nested bean, and the
 * length covers all of the nested pieces. Fields come from ReflectUtils.findAllFields, and
 * readField finds fields by name through the same call.
 */
package com.talletra.codec.tlv.encoders;

import com.talletra.codec.byteorder.NumberCodec;
import com.talletra.codec.byteorder.NumberCodecFactory;
import com.talletra.codec.tlv.TLVConfig;
import com.talletra.codec.tlv.TLVEncoder;
import com.talletra.codec.tlv.TLVEncoderProvider;
import com.talletra.codec.tlv.annotation.TLVAttribute;
import com.talletra.exception.SystemRuntimeException;
import com.talletra.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the TLVAttribute fields of a bean as TLV pieces; the additionInfo may be a
 * {@link TLVFieldNameFilter} choosing the fields by name.
 */
public class TLVObjectEncoder implements TLVEncoder<Object> {

	private static final String[] ENCODER_KEYES = {Object.class.getName()};

	private TLVEncoderProvider encoderProvider;

	@Override
	public List<byte[]> codec(Object bean, Object additionInfo) {
		// null writes every annotated field, and any other type besides a filter fails with
		// ClassCastException; nested beans are always encoded with no filter.
		TLVFieldNameFilter filter = (TLVFieldNameFilter) additionInfo;
		List<byte[]> result = new ArrayList<byte[]>();
		for (Field field : ReflectUtils.findAllFields(bean.getClass())) {
			TLVAttribute attr = field.getAnnotation(TLVAttribute.class);
			if (null == attr || (null != filter && !filter.accept(field.getName()))) {
				continue;
			}
			Object value = readField(field.getName(), bean);
			// A reference writes the named field of the referenced object, e.g. a node's id.
			if (null != value && !attr.propertyName().isEmpty()) {
				value = readField(attr.propertyName(), value);
			}
			// Null values are never written; an ignoreNumberValue of -1 turns the skip off,
			// otherwise a Number equal to it, such as 0 when it is 0, is left out.
			if (null == value || (-1 != attr.ignoreNumberValue() && value instanceof Number
					&& ((Number) value).longValue() == attr.ignoreNumberValue())) {
				continue;
			}
			wrap(attr, encodeValue(value, attr), result);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private List<byte[]> encodeValue(Object value, TLVAttribute attr) {
		// Lookup goes by runtime class, so an int field arrives boxed as Integer and is handled by
		// the value encoder.
		TLVEncoder<Object> encoder = (TLVEncoder<Object>) encoderProvider.lookupCodec(value.getClass());
		// No codec for the class, so the value is encoded as a nested bean with no filter and no
		// annotation passed on.
		return null == encoder ? codec(value, null) : encoder.codec(value, attr);
	}

	private void wrap(TLVAttribute attr, List<byte[]> value, List<byte[]> result) {
		// With ignoreTagLen the value pieces are appended bare, with no tag or length in front.
		if (!attr.ignoreTagLen()) {
			NumberCodec numberCodec = NumberCodecFactory.fetchNumberCodec(encoderProvider.getByteOrder());
			TLVConfig tlvConfig = encoderProvider.getTlvConfig();
			// The length is the sum of the value pieces; a String "abc" with tag 7, 4-byte widths
			// and big-endian order gives {0,0,0,7}, {0,0,0,3} and the three UTF-8 bytes.
			int len = 0;
			for (byte[] bytes : value) {
				len += bytes.length;
			}
			result.add(numberCodec.int2Bytes(attr.tag(), tlvConfig.getTagLen()));
			result.add(numberCodec.int2Bytes(len, tlvConfig.getLengthLen()));
		}
		result.addAll(value);
	}

	private Object readField(String name, Object bean) {
		for (Field field : ReflectUtils.findAllFields(bean.getClass())) {
			if (field.getName().equals(name)) {
				try {
					field.setAccessible(true);
					return field.get(bean);
				} catch (IllegalAccessException e) {
					throw new SystemRuntimeException("can not read " + name, e);
				}
			}
		}
		// Reached when no field has the name, for example a propertyName that the referenced
		// object's class lacks.
		throw new SystemRuntimeException("no field " + name + " in " + bean.getClass());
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
