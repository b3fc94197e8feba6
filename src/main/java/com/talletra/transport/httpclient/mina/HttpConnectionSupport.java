/*
 * Converts a transport-neutral HttpRequestSource into an AsyncWeb HttpRequest that the MINA client
 * can write to a session. createHttpRequest copies the method, version, keep-alive flag, URI,
 * every header and the body, and uses the two mapping helpers to translate enum constants by name.
 */
package com.talletra.transport.httpclient.mina;

import com.talletra.transport.httpclient.HttpRequestSource;

import java.util.Map;

import org.apache.asyncweb.common.DefaultHttpRequest;
import org.apache.asyncweb.common.HttpMethod;
import org.apache.asyncweb.common.HttpRequest;
import org.apache.asyncweb.common.HttpVersion;
import org.apache.asyncweb.common.MutableHttpRequest;
import org.apache.mina.core.buffer.IoBuffer;

public class HttpConnectionSupport {

	public HttpRequest createHttpRequest(HttpRequestSource httpRequestSource) {
		MutableHttpRequest httpRequest = new DefaultHttpRequest();
		httpRequest.setMethod(getHttpMethod(httpRequestSource));
		httpRequest.setProtocolVersion(getHttpVersion(httpRequestSource));
		httpRequest.setKeepAlive(httpRequestSource.isKeepAlive());
		httpRequest.setRequestUri(httpRequestSource.getUri());
		for (Map.Entry<String, String> e : httpRequestSource.getHeaders().entrySet()) {
			httpRequest.addHeader(e.getKey(), e.getValue());
		}

		// The source's byte array is wrapped rather than copied into a new buffer, so the body is
		// whatever bytes getContent returns at this point.
		httpRequest.setContent(IoBuffer.wrap(httpRequestSource.getContent()));

		httpRequest.normalize();

		return httpRequest;

	}

	/**
	 * Maps by constant name, so each method the source can return must exist under the same name
	 * in HttpMethod; getHttpVersion follows the same rule.
	 */
	public HttpMethod getHttpMethod(HttpRequestSource httpRequestSource) {
		return HttpMethod.valueOf(httpRequestSource.getMethod().name());
	}

	public HttpVersion getHttpVersion(HttpRequestSource httpRequestSource) {
		return HttpVersion.valueOf(httpRequestSource.getHttpVersion().name());
	}

}
