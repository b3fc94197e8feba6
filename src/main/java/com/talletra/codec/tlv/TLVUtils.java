/*
 * Cannot be instantiated, because its only constructor is private.
 */
package com.talletra.codec.tlv;

public class TLVUtils {
	private TLVUtils() {
	};
}
