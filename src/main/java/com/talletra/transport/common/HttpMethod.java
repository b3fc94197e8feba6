/*
 * Lists the HTTP request methods, each flagged for whether its response may carry a body. Only
 * HEAD is marked false.
 */
package com.talletra.transport.common;

/**
 * HttpMethod通常用于httpClient的请求中, 定义了{@link HttpMethod#responseBodyAllowed}, 表示响应是否允许含有body
 */
public enum HttpMethod {
	OPTIONS(true),
	GET(true),
	HEAD(false),
	POST(true),
	PUT(true),
	DELETE(true),
	TRACE(true),
	CONNECT(true);
	private boolean responseBodyAllowed;

	private HttpMethod(boolean responseBodyAllowed) {
		this.responseBodyAllowed = responseBodyAllowed;
	}

	public boolean isResponseBodyAllowed() {
		return responseBodyAllowed;
	}
}
