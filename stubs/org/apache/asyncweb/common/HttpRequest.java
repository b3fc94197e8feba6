// Stand-in for AsyncWeb's HTTP model (org.apache.asyncweb.common), which no registry serves: a
// request as read by the encoder.
package org.apache.asyncweb.common;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;

public interface HttpRequest {
	HttpMethod getMethod();

	HttpVersion getProtocolVersion();

	URI getRequestUri();

	Map<String, List<String>> getHeaders();

	IoBuffer getContent();
}
