/*
 * Static debug logger for the HTTP client code. It prefixes each message with "[HttpClient]:" and
 * logs a null message as empty.
 */
package com.talletra.transport.httpclient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HttpClientLogger {
	private static final Logger LOGGER = LoggerFactory.getLogger(HttpClient.class);

	private HttpClientLogger() {
	}

	public static void log(String message) {
		if (null == message) {
			message = "";
		}
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("[HttpClient]:" + message);
		}
	}
}
