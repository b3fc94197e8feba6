// Stand-in for AsyncWeb's HTTP model (org.apache.asyncweb.common), which no registry serves: a
// request being built.
package org.apache.asyncweb.common;

import java.net.URI;

import org.apache.mina.core.buffer.IoBuffer;

public interface MutableHttpRequest extends HttpRequest {
	void setMethod(HttpMethod method);

	void setProtocolVersion(HttpVersion version);

	/**
	 * Sets the Connection header to Keep-Alive or close.
	 */
	void setKeepAlive(boolean keepAlive);

	void setRequestUri(URI uri);

	void addHeader(String name, String value);

	void setContent(IoBuffer content);

	/**
	 * Fills in what the request needs on the wire: Content-Length from the content, Host from the
	 * URI when it has one.
	 */
	void normalize();
}
