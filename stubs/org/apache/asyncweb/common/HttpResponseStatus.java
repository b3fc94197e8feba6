// Stand-in for AsyncWeb's HTTP model (org.apache.asyncweb.common), which no registry serves: the
// status of a response as read from its status line.
package org.apache.asyncweb.common;

public class HttpResponseStatus {
	private final int code;
	private final String description;

	public HttpResponseStatus(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		return code + " " + description;
	}
}
