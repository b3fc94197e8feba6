package com.talletra.transport.httpclient;

import java.net.InetSocketAddress;

/**
 * Each implementation decides how to open and track the connections it hands out.
 */
public interface HttpClient {

	/**
	 * Create socket, and establish HTTP connection with server.
	 * 
	 * @param remoteAddr
	 */
	public HttpConnection connect(InetSocketAddress remoteAddr);

	/**
	 * 关闭这个Httpclient, 此操作将会清除所有和这个Client相关的{@link HttpConnection}
	 */
	public void shutdown();

	/**
	 * 立即关闭这个Httpclient，此操作将会清除所有和这个Client相关的{@link HttpConnection}
	 */
	public void shutdownNow();
}
