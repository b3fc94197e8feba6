package com.talletra.codec;

/**
 * Thrown when a source can not be encoded.
 */
public class EncoderException extends Exception {
	private static final long serialVersionUID = 1L;

	public EncoderException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying exception as the cause, so its stack trace stays attached.
	 */
	public EncoderException(String message, Throwable cause) {
		super(message, cause);
	}
}
