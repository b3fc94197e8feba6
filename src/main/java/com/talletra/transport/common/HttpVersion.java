package com.talletra.transport.common;

/**
 * HTTP protocol versions of a request; the names match asyncweb's HttpVersion, which they are mapped to.
 */
public enum HttpVersion {
	/**
	 * Keep these names equal to asyncweb's, as the mapping relies on them matching.
	 */
	HTTP_1_1,
	HTTP_1_0;
}
