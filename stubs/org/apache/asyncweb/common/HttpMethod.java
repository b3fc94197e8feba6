// Stand-in for AsyncWeb's HTTP model (org.apache.asyncweb.common), which no registry serves: the
// request methods, named as com.talletra.transport.common.HttpMethod names them.
package org.apache.asyncweb.common;

public enum HttpMethod {
	OPTIONS, GET, HEAD, POST, PUT, DELETE, TRACE, CONNECT
}
