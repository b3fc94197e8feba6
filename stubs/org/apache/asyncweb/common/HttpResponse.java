// Stand-in for AsyncWeb's HTTP model (org.apache.asyncweb.common), which no registry serves: a
// response as decoded from the wire: status, headers (values in arrival order) and body.
package org.apache.asyncweb.common;

import java.util.List;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;

public class HttpResponse {
	private final HttpResponseStatus status;
	private final Map<String, List<String>> headers;
	private final IoBuffer content;

	public HttpResponse(HttpResponseStatus status, Map<String, List<String>> headers, IoBuffer content) {
		this.status = status;
		this.headers = headers;
		this.content = content;
	}

	public HttpResponseStatus getStatus() {
		return status;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public IoBuffer getContent() {
		return content;
	}
}
