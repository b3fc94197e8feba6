/*
 * Describes one HTTP request built through the nested Builder. The Builder constructor checks the
 * URI and method, the setters validate and chain, and build adds the User-Agent header before
 * copying the builder's state into a new instance. The request copies the header map, so later
 * builder changes don't reach requests already built. The content array is assigned by reference,
 * not copied. Defaults are HTTP/1.1, no keep-alive, empty content and a
 * DefaultHttpResponseHandler.
 */
package com.talletra.transport.httpclient;

import com.talletra.transport.common.HttpMethod;
import com.talletra.transport.common.HttpVersion;
import com.google.common.collect.Maps;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class HttpRequestSource {
	private final URI uri;
	private final HttpMethod method;
	private final Map<String, String> headers;
	private byte[] content;
	private HttpVersion httpVersion;
	private boolean keepAlive;
	private HttpResponseHandler responseHandler;

	public static final class Builder {
		private final URI uri;
		private final HttpMethod method;
		private final Map<String, String> headers = Maps.newHashMap();
		private byte[] content = new byte[0];
		private HttpVersion httpVersion = HttpVersion.HTTP_1_1;
		private boolean keepAlive = false;
		private String userAgent = "MINA-HttpClient/0.1";
		private HttpResponseHandler responseHandler = new DefaultHttpResponseHandler();

		/**
		 * A null, empty or whitespace-only uri, and any string java.net.URI cannot parse, both
		 * throw IllegalArgumentException, with the parse error kept as the cause. A null method
		 * throws NullPointerException, checked after the URI.
		 */
		public Builder(String uri, HttpMethod method) {
			if (StringUtils.isBlank(uri)) {
				throw new IllegalArgumentException("uri desc is blank.");
			}
			try {
				this.uri = new URI(uri);
			} catch (URISyntaxException e) {
				throw new IllegalArgumentException("uri:" + uri, e);
			}
			if (null == method) {
				throw new NullPointerException("method");
			}
			this.method = method;
		}

		public Builder setContent(byte[] content) {
			if (null == content) {
				throw new NullPointerException("content");
			}
			this.content = content;
			return this;
		}

		public Builder setHttpVersion(HttpVersion httpVer) {
			if (null == httpVer) {
				throw new NullPointerException("httpVer");
			}
			this.httpVersion = httpVer;
			return this;
		}

		/**
		 * A blank name or value throws NullPointerException. Keys are case-sensitive, so
		 * "Content-Type" and "content-type" are kept as separate entries, while a repeated exact
		 * name replaces the earlier value.
		 */
		public Builder addHeader(String header, String value) {
			if (StringUtils.isBlank(header)) {
				throw new NullPointerException("header");
			}
			if (StringUtils.isBlank(value)) {
				throw new NullPointerException("value");
			}
			this.headers.put(header, value);
			return this;
		}

		public Builder removeHeader(String header) {
			if (StringUtils.isBlank(header)) {
				throw new NullPointerException("header");
			}
			this.headers.remove(header);
			return this;
		}

		public Builder clearHeaders() {
			this.headers.clear();
			return this;
		}

		public Builder setKeepAlive(boolean isKeepAlive) {
			this.keepAlive = isKeepAlive;
			return this;
		}

		/**
		 * A null handler is replaced by a new default handler and logged instead of throwing.
		 */
		public Builder setResponseHandler(HttpResponseHandler responseHandler) {
			if (null == responseHandler) {
				HttpClientLogger.log("set responseHandler is null,using DefaultResponseHandler.");
				this.responseHandler = new DefaultHttpResponseHandler();
			} else {
				this.responseHandler = responseHandler;
			}
			return this;
		}

		/**
		 * A blank user agent is ignored, keeping the previous value.
		 */
		public Builder setUserAgent(String userAgent) {
			if (!StringUtils.isBlank(userAgent)) {
				this.userAgent = userAgent;
			}
			return this;
		}

		private void initHttpHeaders() {
			// This runs at build time, so it overwrites any "User-Agent" added through addHeader,
			// and clearHeaders does not remove it.
			this.headers.put("User-Agent", this.userAgent);
		}

		public HttpRequestSource build() {
			// This writes into the builder's own map, so one builder can build several requests
			// and each gets the same User-Agent.
			this.initHttpHeaders();
			return new HttpRequestSource(this);
		}
	}

	private HttpRequestSource(Builder builder) {
		if (null == builder) {
			throw new NullPointerException("builder");
		}
		this.uri = builder.uri;
		this.method = builder.method;
		this.httpVersion = builder.httpVersion;
		this.headers = Maps.newHashMap();
		this.headers.putAll(builder.headers);
		this.content = builder.content;
		this.keepAlive = builder.keepAlive;
		this.responseHandler = builder.responseHandler;
	}

	public URI getUri() {
		return uri;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public Map<String, String> getHeaders() {
		// The view is read-only: writes throw UnsupportedOperationException.
		return Collections.<String, String> unmodifiableMap(this.headers);
	}

	public byte[] getContent() {
		return content;
	}

	public HttpVersion getHttpVersion() {
		return httpVersion;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public HttpResponseHandler getResponseHandler() {
		return responseHandler;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}
}
