package com.talletra.codec.tlv.encoders;

/**
 * Chooses by name the fields the object encoder writes.
 */
public interface TLVFieldNameFilter {
	/**
	 * Gets the Java field name; false leaves that field out of the output.
	 */
	boolean accept(String fieldName);
}
