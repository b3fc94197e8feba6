/*
 * Keeps a registry from class names to codecs, plus the byte order, default int width and tag and
 * length widths that a provider's codecs read through their back-reference. Subclasses register
 * their codecs at construction, and lookups go by Class.getName(), so a codec registered under
 * several keys answers for each of them.
 */
package com.talletra.codec.tlv;

import com.talletra.codec.Codec;
import com.talletra.codec.byteorder.ByteOrder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Keeps codecs by the class names of their getCodecKeyes() and the settings both providers share.
 */
public abstract class AbstractTLVCodecProvider<E extends Codec<?, ?, ?, ?>> {
	/**
	 * Insertion order is kept for getAllCodecs; a later registration under the same key replaces
	 * the earlier codec.
	 */
	private final Map<String, E> codecs = new LinkedHashMap<String, E>();
	private final TLVConfig tlvConfig = new TLVConfig();
	private ByteOrder byteOrder;
	/**
	 * Byte width TLVValueEncoder uses for an Integer when the field's TLVAttribute gives no
	 * byteLen.
	 */
	private int intByteLen = 4;

	protected AbstractTLVCodecProvider(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
	}

	public E lookupCodec(Class<?> clazz) {
		return codecs.get(clazz.getName());
	}

	public List<E> getAllCodecs() {
		// A codec stored under several keys appears once, at the position of its first key.
		return new ArrayList<E>(new LinkedHashSet<E>(codecs.values()));
	}

	/**
	 * Subclasses hand themselves to the codec before calling this.
	 */
	public void registerCodec(E codec) {
		for (String key : codec.getCodecKeyes()) {
			codecs.put(key, codec);
		}
	}

	/**
	 * Removes only that one key; a codec registered under several keys stays reachable under the
	 * others.
	 */
	public void removeCodec(String keyArrayString) {
		codecs.remove(keyArrayString);
	}

	public TLVConfig getTlvConfig() {
		return tlvConfig;
	}

	public ByteOrder getByteOrder() {
		return byteOrder;
	}

	public void setByteOrder(ByteOrder byteOrder) {
		this.byteOrder = byteOrder;
	}

	public int getIntByteLen() {
		return intByteLen;
	}

	public void setIntByteLen(int intByteLen) {
		this.intByteLen = intByteLen;
	}
}
