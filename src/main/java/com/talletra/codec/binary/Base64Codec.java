/*
 * Encodes and decodes Base64 with an alphabet and padding character taken from a Base64Dic. The
 * constructor turns that dictionary into an encode table, which maps each 6-bit value to a symbol,
 * and a 128-entry decode table, which maps each symbol back. Both tables stay fixed for the life
 * of the instance. The byte[] methods do the bit work. The String overloads convert chars to bytes
 * through ISO-8859-1 around them, and the Object overloads dispatch on the runtime type.
 */
package com.talletra.codec.binary;

import com.talletra.codec.BinaryDecoder;
import com.talletra.codec.BinaryEncoder;
import com.talletra.codec.DecoderException;
import com.talletra.codec.EncoderException;
import com.talletra.codec.StringDecoder;
import com.talletra.codec.StringEncoder;

import java.io.UnsupportedEncodingException;

public class Base64Codec implements BinaryEncoder, BinaryDecoder,
		StringEncoder, StringDecoder {

	private static final String ISO_8859_1 = "ISO-8859-1";
	
	private Base64Dic base64Dic;

	/**
	 * Indexed by a 6-bit value from 0 to 63; entry i is the alphabet's i-th char as a byte.
	 */
	private byte[] encodeTable;

	/**
	 * Indexed by symbol byte; -1 marks a byte that is not in the alphabet.
	 */
	private byte[] decodeTable;

	private byte pad;
	
	public Base64Codec() {
		base64Dic = new Base64Dic();
		initTableAndPad();
	}

	public Base64Codec(Base64Dic base64Dic) {
		this.base64Dic = base64Dic;
		initTableAndPad();
	}

	@Override
	public byte[] encode(byte[] srcBytes) throws EncoderException {
		if (null == srcBytes) {
			throw new NullPointerException("srcBytes");
		}

		final int srcLen = srcBytes.length;
		// Every 3 input bytes become 4 symbols, and a 1- or 2-byte remainder still takes a full
		// group of 4. Example: 5 bytes give cellCount 1, cellMod 2 and dstLen 8.
		final int cellCount = srcLen / 3;
		final int cellMod = srcLen % 3;

		int dstLen = -1;

		byte[] dstBytes = null;
		if (cellMod > 0) {
			dstLen = (cellCount + 1) * 4;
			dstBytes = new byte[dstLen];
			// Fills the array from index srcLen to the end with the pad byte. Each slot that
			// should hold a symbol is overwritten below, so only the trailing one or two pad slots
			// survive.
			for (int i = srcLen; i < dstLen; i++) {
				dstBytes[i] = pad;
			}
		} else {
			dstLen = (cellCount) * 4;
			dstBytes = new byte[dstLen];
		}

		for (int i = 0; i < cellCount; i++) {
			int initIndexPerSrcCell = i * 3;
			byte s1 = srcBytes[initIndexPerSrcCell];
			byte s2 = srcBytes[initIndexPerSrcCell + 1];
			byte s3 = srcBytes[initIndexPerSrcCell + 2];
			// Splits 24 bits into four 6-bit indexes. Masking with 0xff stops sign extension of
			// negative bytes, and & 63 drops the bits above six. Example: 77, 97, 110 give 19, 22,
			// 5, 46, which the default alphabet maps to "TWFu".
			byte d1 = encodeTable[(s1 & 0xff) >> 2];
			byte d2 = encodeTable[((s1 << 4) | ((s2 & 0xff) >> 4)) & 63];
			byte d3 = encodeTable[((s2 << 2) | ((s3 & 0xff) >> 6)) & 63];
			byte d4 = encodeTable[(s3) & 63];
			int initIndexPerDstCell = i * 4;
			dstBytes[initIndexPerDstCell] = d1;
			dstBytes[initIndexPerDstCell + 1] = d2;
			dstBytes[initIndexPerDstCell + 2] = d3;
			dstBytes[initIndexPerDstCell + 3] = d4;
		}

		int initIndexLastDstCell = cellCount * 4;
		// One leftover byte yields two symbols (its top 6 bits, then its low 2 bits shifted up)
		// followed by two pads. Two leftover bytes yield three symbols followed by one pad.
		if (1 == cellMod) {
			byte s1 = srcBytes[srcLen - 1];
			dstBytes[initIndexLastDstCell] = encodeTable[(s1 & 252) >> 2];
			dstBytes[initIndexLastDstCell + 1] = encodeTable[(s1 & 3) << 4];
		} else if (2 == cellMod) {
			byte s1 = srcBytes[srcLen - 2];
			byte s2 = srcBytes[srcLen - 1];
			dstBytes[initIndexLastDstCell] = encodeTable[(s1 & 252) >> 2];
			dstBytes[initIndexLastDstCell + 1] = encodeTable[((s1 & 3) << 4)
					| ((s2 & 240) >> 4)];
			dstBytes[initIndexLastDstCell + 2] = encodeTable[((s2 & 15) << 2)];
		}
		return dstBytes;
	}

	@Override
	public byte[] decode(byte[] srcBytes) throws DecoderException {
		if (null == srcBytes) {
			throw new NullPointerException("srcBytes");
		}

		final int srcLen = srcBytes.length;

		// Only complete 4-symbol groups are accepted; empty input decodes to empty output.
		int mod = srcLen % 4;
		if (0 != mod) {
			throw new IllegalArgumentException(
					"source's length must be a multiple of 4");
		}
		if (0 == srcLen) {
			return new byte[0];
		}

		int dstLen = (srcLen / 4) * 3;
		boolean hasMask = false;
		// Padding is detected from the last two symbols: "xx==" means the final group carries 1
		// byte and "xxx=" means 2. Example: 8 symbols ending in one "=" give (2-1)*3+2 = 5 bytes.
		if (srcBytes[srcBytes.length - 2] == pad) {
			dstLen = (srcLen / 4 - 1) * 3 + 1;
			hasMask = true;
		} else if (srcBytes[srcBytes.length - 1] == pad) {
			dstLen = (srcLen / 4 - 1) * 3 + 2;
			hasMask = true;
		}

		byte[] dstBytes = new byte[dstLen];

		int normalCellCount = -1;
		// Only unpadded groups go through the loop; a padded final group is handled by the tail
		// step below.
		if (!hasMask) {
			normalCellCount = srcLen / 4;
		} else {
			normalCellCount = srcLen / 4 - 1;
		}

		for (int i = 0; i < normalCellCount; i++) {
			int tmpContainer = 0;
			int initIndexPerSrcCell = i * 4;
			// Symbols index decodeTable directly, so each one must be a byte below 128.
			byte b1 = decodeTable[srcBytes[initIndexPerSrcCell]];
			byte b2 = decodeTable[srcBytes[initIndexPerSrcCell + 1]];
			byte b3 = decodeTable[srcBytes[initIndexPerSrcCell + 2]];
			byte b4 = decodeTable[srcBytes[initIndexPerSrcCell + 3]];

			// Packs four 6-bit values into one 24-bit int, then slices it back into three bytes.
			tmpContainer = (b1 << 18) | tmpContainer;
			tmpContainer = (b2 << 12) | tmpContainer;
			tmpContainer = (b3 << 6) | tmpContainer;
			tmpContainer = (b4 << 0) | tmpContainer;

			// split byte[] 4->3
			byte d1 = (byte) (tmpContainer >> 16);
			byte d2 = (byte) ((tmpContainer & 65280) >> 8);
			byte d3 = (byte) (tmpContainer & 0x000000FF);

			int initIndexPerDstCell = i * 3;
			dstBytes[initIndexPerDstCell] = d1;
			dstBytes[initIndexPerDstCell + 1] = d2;
			dstBytes[initIndexPerDstCell + 2] = d3;
		}

		if (hasMask) {
			// Rebuilds the 1 or 2 trailing bytes from the first 2 or 3 symbols of the last group.
			// The shifts and byte casts discard the leftover padding bits.
			if (srcBytes[srcBytes.length - 2] == pad) {
				byte b1 = decodeTable[srcBytes[srcBytes.length - 4]];
				byte b2 = decodeTable[srcBytes[srcBytes.length - 3]];
				byte dstLastChar = (byte) ((b1 << 2) | (b2 >> 4));
				dstBytes[dstLen - 1] = dstLastChar;
			} else if (srcBytes[srcBytes.length - 1] == pad) {
				byte b1 = decodeTable[srcBytes[srcBytes.length - 4]];
				byte b2 = decodeTable[srcBytes[srcBytes.length - 3]];
				byte b3 = decodeTable[srcBytes[srcBytes.length - 2]];
				byte dstLastChar0 = (byte) ((b1 << 2) | (b2 >> 4));
				byte dstLastChar1 = (byte) ((b2 << 4) | (b3 >> 2));
				dstBytes[dstLen - 2] = dstLastChar0;
				dstBytes[dstLen - 1] = dstLastChar1;
			}
		}

		return dstBytes;
	}

	@Override
	public Object encode(Object object) throws EncoderException {
		if (null == object) {
			throw new NullPointerException();
		}

		// Dispatches on the runtime type: a byte[] returns a byte[] and a String returns a String.
		// Any other type raises EncoderException.
		if (object instanceof byte[]) {
			return encode((byte[]) object);
		} else if (object instanceof String) {
			return encode((String) object);
		}

		throw new EncoderException("Illegal type.");
	}

	@Override
	public Object decode(Object object) throws DecoderException {
		if (null == object) {
			throw new NullPointerException();
		}

		// Uses the same dispatch as encode(Object); any type other than byte[] or String raises
		// DecoderException.
		if (object instanceof byte[]) {
			return decode((byte[]) object);
		} else if (object instanceof String) {
			return decode((String) object);
		}

		throw new DecoderException("Illegal type.");
	}

	@Override
	public String encode(String string) throws EncoderException {
		if (null == string) {
			throw new NullPointerException();
		}

		byte[] srcBytes = null;
		try {
			// ISO-8859-1 maps chars 0–255 one-to-one onto bytes, so each such char becomes exactly
			// one input byte.
			srcBytes = string.getBytes(ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			throw new EncoderException("getBytes:", e);
		}
		byte[] dstBytes = encode(srcBytes);

		try {
			return new String(dstBytes, ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			throw new EncoderException("new String():", e);
		}
	}

	@Override
	public String decode(String string) throws DecoderException {

		if (null == string) {
			throw new NullPointerException();
		}

		byte[] srcBytes = null;
		try {
			// The decoded bytes may take any value, and ISO-8859-1 turns each one into one char
			// without loss.
			srcBytes = string.getBytes(ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			throw new DecoderException("getBytes:", e);
		}
		byte[] dstBytes = decode(srcBytes);
		
		try {
			return new String(dstBytes, ISO_8859_1);
		} catch (UnsupportedEncodingException e) {
			throw new DecoderException("new String():", e);
		}
	}

	/**
	 * Only the first char of the pad string is used. Both tables come from the same alphabet, so
	 * encode and decode agree.
	 */
	private void initTableAndPad() {

		String rawTable = this.base64Dic.getFactorTable();
		String pad = this.base64Dic.getPad();

		this.pad = (byte) pad.charAt(0);
		this.encodeTable = generateEncodeTable(rawTable);
		this.decodeTable = generateDecodeTable(rawTable);
	}

	private byte[] generateEncodeTable(String rawTable) {

		if (null == rawTable) {
			throw new NullPointerException("rawTable");
		}

		byte[] encodeTable = new byte[rawTable.length()];
		for (int i = 0; i < rawTable.length(); i++) {
			encodeTable[i] = (byte) rawTable.charAt(i);
		}
		return encodeTable;
	}

	private byte[] generateDecodeTable(String rawTable) {

		if (null == rawTable) {
			throw new NullPointerException("rawTable");
		}

		// Sized 128 so that any ASCII symbol can index it; entries stay -1 for chars outside the
		// alphabet.
		byte[] decodeTable = new byte[128];
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 0; i < rawTable.length(); i++) {
			byte b = (byte) rawTable.charAt(i);
			// If the alphabet repeats a char, the later position overwrites the earlier one.
			decodeTable[b] = (byte) i;
		}
		return decodeTable;
	}
}
