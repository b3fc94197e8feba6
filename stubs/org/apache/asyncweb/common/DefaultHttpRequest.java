// Stand-in for AsyncWeb's HTTP model (org.apache.asyncweb.common), which no registry serves: the
// request built by the client, headers kept in insertion order.
package org.apache.asyncweb.common;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;

public class DefaultHttpRequest implements MutableHttpRequest {
	private final Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
	private HttpMethod method = HttpMethod.GET;
	private HttpVersion protocolVersion = HttpVersion.HTTP_1_1;
	private URI requestUri;
	private IoBuffer content = IoBuffer.allocate(0);

	public HttpMethod getMethod() {
		return method;
	}

	public void setMethod(HttpMethod method) {
		this.method = method;
	}

	public HttpVersion getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(HttpVersion version) {
		this.protocolVersion = version;
	}

	public void setKeepAlive(boolean keepAlive) {
		setHeader("Connection", keepAlive ? "Keep-Alive" : "close");
	}

	public URI getRequestUri() {
		return requestUri;
	}

	public void setRequestUri(URI uri) {
		this.requestUri = uri;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public void addHeader(String name, String value) {
		List<String> values = headers.get(name);
		if (null == values) {
			values = new ArrayList<String>();
			headers.put(name, values);
		}
		values.add(value);
	}

	private void setHeader(String name, String value) {
		headers.remove(name);
		addHeader(name, value);
	}

	public IoBuffer getContent() {
		return content;
	}

	public void setContent(IoBuffer content) {
		this.content = content;
	}

	public void normalize() {
		setHeader("Content-Length", String.valueOf(content.remaining()));
		if (null != requestUri && null != requestUri.getHost()) {
			int port = requestUri.getPort();
			setHeader("Host", -1 == port ? requestUri.getHost() : requestUri.getHost() + ":" + port);
		}
	}
}
