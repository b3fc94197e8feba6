package com.talletra.codec;

/**
 * Thrown when a source can not be decoded.
 */
public class DecoderException extends Exception {
	private static final long serialVersionUID = 1L;

	public DecoderException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying exception as the cause, so its stack trace stays attached.
	 */
	public DecoderException(String message, Throwable cause) {
		super(message, cause);
	}
}
