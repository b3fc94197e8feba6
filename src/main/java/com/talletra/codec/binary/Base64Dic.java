/*
 * Holds the 64-symbol alphabet and the single padding character that Base64Codec builds its lookup
 * tables from. The no-argument constructor supplies the standard alphabet with "=", and the
 * two-argument one validates what it is given.
 */
package com.talletra.codec.binary;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * contained the base64 base factor defination
 */
public class Base64Dic {

	private static final String DEFAULT_FACTOR_TABLE = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	private static final String DEFAULT_PAD = "=";

	/**
	 * base factors.
	 */
	private String factorTable;

	/**
	 * padding
	 */
	private String pad;

	public Base64Dic() {
		this.factorTable = DEFAULT_FACTOR_TABLE;
		this.pad = DEFAULT_PAD;
	}

	/**
	 * Rejects null or wrongly sized arguments. The alphabet must have exactly 64 chars, one per
	 * 6-bit value, and the pad exactly one char, which Base64Codec reads with charAt(0).
	 */
	public Base64Dic(String factorTable, String pad) {

		if (null == factorTable) {
			throw new NullPointerException("factorTable");
		}
		if (64 != factorTable.length()) {
			throw new IllegalArgumentException(
					"factorTable'length must be 64,but now "
							+ factorTable.length());
		}

		if (null == pad) {
			throw new NullPointerException("pad");
		}
		if (1 != pad.length()) {
			throw new IllegalArgumentException(
					"pad'length must be 1,but now " + pad.length());
		}

		this.factorTable = factorTable;
		this.pad = pad;
	}

	public String getFactorTable() {
		return factorTable;
	}

	public String getPad() {
		return pad;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this,
				ToStringStyle.DEFAULT_STYLE);
	}

}
