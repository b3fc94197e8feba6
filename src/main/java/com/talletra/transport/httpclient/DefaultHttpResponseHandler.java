/*
 * Fallback response handler that only logs, through HttpClientLogger. It logs the status code, the
 * headers and the content, which it renders with HexUtils using 1024 and a space separator.
 */
package com.talletra.transport.httpclient;

import com.talletra.utils.HexUtils;

import java.util.Map;

public class DefaultHttpResponseHandler implements HttpResponseHandler {
	@Override
	public void handleStatusCode(int statusCode) {
		HttpClientLogger.log("response status code:" + statusCode);
	}

	@Override
	public void handleHeanders(Map<String, String> headers) {
		HttpClientLogger.log("response headers:" + headers);

	}

	@Override
	public void handleContent(long contentLength, byte[] content) {
		HttpClientLogger.log("response content:" + HexUtils.bytesAsHexCodes(content, 1024, " "));
	}
}
