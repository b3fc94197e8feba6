// Stand-in for AsyncWeb's HTTP model (org.apache.asyncweb.common), which no registry serves: the
// protocol versions, with the text written on the wire.
package org.apache.asyncweb.common;

public enum HttpVersion {
	HTTP_1_1("HTTP/1.1"), HTTP_1_0("HTTP/1.0");

	private final String value;

	private HttpVersion(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
