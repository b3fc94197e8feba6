/*
 * Checks the codec package by round trips and known outputs: Base64 with the default and a custom
 * alphabet, gzip against the JDK reader, key-value decoding, number byte orders and threshold
 * segmentation. Each test is independent and needs no setup.
 */
package com.talletra.codec;

import static org.junit.Assert.*;

import com.talletra.codec.binary.Base64Codec;
import com.talletra.codec.binary.Base64Dic;
import com.talletra.codec.binary.GZipCodec;
import com.talletra.codec.byteorder.NumberCodec;
import com.talletra.codec.byteorder.NumberCodecUtils;
import com.talletra.codec.compress.CompressSegment;
import com.talletra.codec.compress.CompressSegmentFactory;
import com.talletra.codec.kv.DefaultKVDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

public class CodecsTest {

	@Test
	public void base64RoundTripsWithDefaultAndCustomDic() throws Exception {
		Base64Codec codec = new Base64Codec();
		// Three input bytes give four characters with no padding; two bytes and one byte give one
		// and two pad characters.
		assertEquals("TWFu", codec.encode("Man"));
		assertEquals("TWE=", codec.encode("Ma"));
		assertEquals("TQ==", codec.encode("M"));
		byte[] bytes = { -1, 0, 127, -128, 5 };
		assertArrayEquals(bytes, codec.decode(codec.encode(bytes)));
		assertEquals("Ma", codec.decode((Object) "TWE="));
		assertEquals("M", codec.decode("TQ=="));
		assertEquals(0, codec.decode(new byte[0]).length);
		assertEquals("", codec.decode(""));

		String urlSafe = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
		Base64Codec custom = new Base64Codec(new Base64Dic(urlSafe, "*"));
		// Bytes fb ff split into 6-bit groups 111110, 111111 and 1111 plus two zero bits, indexing
		// 62, 63 and 60 of the alphabet: '-', '_' and '8', then the custom pad '*'. ISO-8859-1
		// maps each char to one byte, so the string carries exactly these two bytes.
		assertEquals("-_8*", custom.encode(new String(new byte[] { -5, -1 }, "ISO-8859-1")));
		assertArrayEquals(new byte[] { -5, -1 }, (byte[]) custom.decode((Object) "-_8*".getBytes()));
		try {
			// Three characters do not make a whole four-character group, and decode is expected to
			// reject them.
			codec.decode("abc");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			codec.encode(Integer.valueOf(1));
			fail();
		} catch (EncoderException expected) {
		}
	}

	@Test
	public void gzipOutputGunzipsToInput() throws Exception {
		byte[] data = "hello hello hello".getBytes("UTF-8");
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream((byte[]) new GZipCodec().encode((Object) data)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; -1 != (b = in.read());) {
			out.write(b);
		}
		assertArrayEquals(data, out.toByteArray());
		try {
			// The gzip codec takes only byte arrays; a String is expected to be rejected.
			new GZipCodec().encode("text");
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void kvDecoderSplitsPairs() throws Exception {
		// Default separators are & and =: repeated keys collect their values in order, %20 decodes
		// to a space, and a key without = maps to an empty string.
		Map<String, List<Object>> map = (Map<String, List<Object>>) new DefaultKVDecoder().decode("a=1&a=2&b=x%20y&flag");
		assertEquals(Arrays.asList("1", "2"), map.get("a"));
		assertEquals(Arrays.asList("x y"), map.get("b"));
		assertEquals(Arrays.asList(""), map.get("flag"));
		assertEquals(3, map.size());
		// With : as the separator, = is ordinary text, so a:b=c gives key a the value b=c.
		map = (Map<String, List<Object>>) new DefaultKVDecoder("UTF-8", ";;", ":").decode("a:b=c;;d:1");
		assertEquals(Arrays.asList("b=c"), map.get("a"));
		assertEquals(Arrays.asList("1"), map.get("d"));
		map = (Map<String, List<Object>>) new DefaultKVDecoder("UTF-8", "&&", "::").decode("a::1&&b::x%20y");
		assertEquals(Arrays.asList("1"), map.get("a"));
		assertEquals(Arrays.asList("x y"), map.get("b"));
	}

	@Test
	public void numberCodecsByByteOrder() {
		NumberCodec big = NumberCodecUtils.buildBigEndianNumberCodec();
		NumberCodec little = NumberCodecUtils.buildLittleEndianNumberCodec();
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, big.int2Bytes(0x01020304, 4));
		assertArrayEquals(new byte[] { 4, 3, 2, 1 }, little.int2Bytes(0x01020304, 4));
		// Asking for two bytes of 0x01020304 keeps its low two bytes, 03 and 04, in the codec's
		// order.
		assertArrayEquals(new byte[] { 3, 4 }, big.int2Bytes(0x01020304, 2));
		assertArrayEquals(new byte[] { 4, 3 }, little.int2Bytes(0x01020304, 2));
		assertEquals(0x0304, big.bytes2Int(new byte[] { 3, 4 }, 2));
		assertEquals(-2, big.bytes2Int(big.int2Bytes(-2, 4), 4));
		assertEquals((short) -300, little.bytes2Short(little.short2Bytes((short) -300, 2), 2));
		long l = 0x0102030405060708L;
		assertEquals(8, big.long2Bytes(l, 8)[7]);
		assertEquals(l, little.bytes2Long(little.long2Bytes(l, 8), 8));
		assertEquals(l, big.bytes2Long(big.long2Bytes(l, 8), 8));
	}

	@Test
	public void segmentsSplitAtThreshold() {
		byte[] data = new byte[200];
		data[199] = 9;
		CompressSegmentFactory factory = new CompressSegmentFactory();
		// 200 bytes at a threshold of 90 split into 90, 90 and 20; data[199], the only non-zero
		// byte, is the last of the third segment, at its index 19.
		factory.setThreshold(90);
		List<CompressSegment> segments = factory.createListSegments(data);
		assertEquals(3, segments.size());
		assertEquals(90, segments.get(1).getContent().length);
		assertArrayEquals(new byte[] { 0, 9 }, Arrays.copyOfRange(segments.get(2).getContent(), 18, 20));
		// main runs with no arguments; the test only needs it not to throw.
		CompressSegmentFactory.main(new String[0]);
	}
}
