/*
 * Tests the TLV codec on a bean covering primitives, byte orders, strings, raw bytes, a nested
 * object, arrays, skipped values and a tag-less inherited field. Decoding must rebuild the bean so
 * that re-encoding gives the same bytes.
 */
package com.talletra.codec.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talletra.codec.byteorder.ByteOrder;
import com.talletra.codec.tlv.annotation.TLVAttribute;
import com.talletra.utils.ByteUtils;
import com.talletra.utils.HexUtils;

import java.util.Arrays;

import org.apache.commons.codec.binary.Hex;
import org.junit.Test;

public class TlvCodecTest {
	public static class Base {
		/**
		 * ignoreTagLen writes the byte bare, with no tag or length; it comes last in the output,
		 * after the subclass fields.
		 */
		@TLVAttribute(ignoreTagLen = true)
		byte tail;
	}

	public static class Inner {
		@TLVAttribute(tag = 1)
		short v;
	}

	public static class Bean extends Base {
		@TLVAttribute(tag = 1)
		short s;
		@TLVAttribute(tag = 2, byteOrder = ByteOrder.littleEndian)
		int i;
		@TLVAttribute(tag = 3)
		long l;
		@TLVAttribute(tag = 4)
		boolean b;
		@TLVAttribute(tag = 5)
		String str;
		@TLVAttribute(tag = 6)
		byte[] raw;
		@TLVAttribute(tag = 7)
		Inner inner;
		/**
		 * ignoreNumberValue = 0 leaves this field out while it is 0, and the null string under tag
		 * 9 is left out too, so neither appears in the expected hex.
		 */
		@TLVAttribute(tag = 8, ignoreNumberValue = 0)
		int zero;
		@TLVAttribute(tag = 9)
		String none;
		@TLVAttribute(tag = 10)
		int[] ints;
		@TLVAttribute(tag = 11)
		Long[] longs;
	}

	/**
	 * Hex for one TLV: a 4-byte tag, a 4-byte byte length, then the value; tlv(1, "0102") gives
	 * 00000001 00000002 0102.
	 */
	static String tlv(int tag, String hex) {
		return String.format("%08x%08x", tag, hex.length() / 2) + hex;
	}

	private final TlvCodec codec = new TlvCodec(TLVCodecProviders.newBigEndianTLVEncoderProvider(),
			TLVCodecProviders.newBigEndianTLVDecoderProvider());

	private byte[] encode() throws Exception {
		Bean bean = new Bean();
		bean.s = 0x0102;
		bean.i = 0x01020304;
		bean.l = 5;
		bean.b = true;
		bean.str = "h\u00e9";
		bean.raw = new byte[] {9};
		bean.inner = new Inner();
		bean.inner.v = 7;
		bean.ints = new int[] {7, -1, 65536};
		bean.longs = new Long[] {3L, -9L, 1L << 40};
		bean.tail = 0x0e;
		return (byte[]) codec.encode(bean);
	}

	@Test
	public void encodeWritesEachAnnotatedFieldAsTlv() throws Exception {
		// Tag 2 is little-endian, 04030201; the string is UTF-8, 68 c3 a9; int array elements take
		// 4 bytes each, so -1 is ffffffff and 65536 is 00010000.
		assertEquals(tlv(1, "0102") + tlv(2, "04030201") + tlv(3, "0000000000000005") + tlv(4, "01")
				+ tlv(5, "68c3a9") + tlv(6, "09") + tlv(7, tlv(1, "0007")) + tlv(10, "00000007ffffffff00010000")
				+ tlv(11, "0000000000000003fffffffffffffff70000010000000000") + "0e",
				HexUtils.bytesAsHexCodes(encode(), 999, ""));
	}

	@Test
	public void decodeRebuildsTheBeanAndSkipsUnknownTags() throws Exception {
		byte[] encoded = encode();
		// the trailing tag-less byte is shorter than a tag and length, so the decoder stops before it
		byte[] prefix = Hex.decodeHex(tlv(99, "ab").toCharArray());
		TLVDecoder<Object> decoder = TLVCodecProviders.newBigEndianTLVDecoderProvider().getObjectDecoder();
		Bean bean = (Bean) decoder.codec(ByteUtils.union(Arrays.asList(prefix, encoded)), Bean.class);
		assertArrayEquals(new int[] {7, -1, 65536}, bean.ints);
		assertArrayEquals(new Long[] {3L, -9L, 1L << 40}, bean.longs);
		assertEquals(0, bean.tail);
		bean.tail = 0x0e;
		assertArrayEquals(encoded, (byte[]) codec.encode(bean));

		// a value cut after 3 of its 10 bytes is left unset
		bean = (Bean) decoder.codec(Hex.decodeHex((tlv(1, "0102") + "000000050000000a477265").toCharArray()),
				Bean.class);
		assertEquals(0x0102, bean.s);
		assertNull(bean.str);
	}
}
