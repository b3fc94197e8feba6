/*
 * Builds a single MINA NIO connector, configured once in the constructor, and hands out one
 * SimpleHttpConnection per connected session. Every session shares the same filter chain, with an
 * HTTP codec filter ahead of one shared SimpleHttpConnection.HttpHandler, so responses reach that
 * handler as decoded messages. The connector lives until one of the two shutdown methods disposes
 * it.
 */
package com.talletra.transport.httpclient.mina;

import com.talletra.transport.httpclient.HttpClient;
import com.talletra.transport.httpclient.HttpConnection;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class SimpleHttpClient implements HttpClient {

	/**
	 * Milliseconds to wait for a TCP connect; the socket buffer defaults below are in bytes.
	 */
	private static final long DEFAULT_CONNECT_TIMEOUT = 5000L;

	private static final int DEFAULT_RECEIVE_BUFFER_SIZE = 1024;

	private static final int DEFAULT_SEND_BUFFER_SIZE = 1024;

	private final NioSocketConnector connector;

	public SimpleHttpClient() {
		this(DEFAULT_CONNECT_TIMEOUT, DEFAULT_RECEIVE_BUFFER_SIZE,
				DEFAULT_SEND_BUFFER_SIZE);
	}

	public SimpleHttpClient(long connectTimeOut) {
		this(connectTimeOut, DEFAULT_RECEIVE_BUFFER_SIZE,
				DEFAULT_SEND_BUFFER_SIZE);
	}

	public SimpleHttpClient(long connectTimeOut, int receiveBufferSize,
			int sendBufferSize) {
		// A zero or negative timeout is rejected before any connector is created.
		if (connectTimeOut <= 0)
			throw new IllegalArgumentException("connectTimeOut:"
					+ connectTimeOut);
		connector = new NioSocketConnector();
		connector.getFilterChain().addLast(
				"httpCodec",
				new ProtocolCodecFilter(new HttpCodecFactory()));
		connector.setConnectTimeoutMillis(connectTimeOut);
		connector.getSessionConfig().setReceiveBufferSize(receiveBufferSize);
		connector.getSessionConfig().setSendBufferSize(sendBufferSize);
		// One handler instance serves every session; per-request state lives in session
		// attributes, not in the handler.
		connector.setHandler(new SimpleHttpConnection.HttpHandler());
	}

	@Override
	public HttpConnection connect(InetSocketAddress peerAddress) {
		if (null == peerAddress)
			throw new NullPointerException("peerAddress");
		try {
			ConnectFuture connectFuture = connector.connect(peerAddress);
			// Blocks the caller until the connect finishes or the configured timeout elapses; a
			// failure shows up when getSession is called and is rewrapped below.
			IoSession session = connectFuture.awaitUninterruptibly()
					.getSession();
			return new SimpleHttpConnection(session);
		} catch (RuntimeException e) {
			throw new RuntimeException("connect occur error:", e);
		}
	}

	@Override
	@SuppressWarnings("all")
	public void shutdown() {
		if (connector.isDisposed()) {
			return;
		}
		try {
			// dispose(true) waits for the connector's threads to terminate, while shutdownNow
			// calls dispose() and returns without waiting.
			connector.dispose(true);
		} catch (Exception e) {
			// ignore
		}
	}

	@Override
	@SuppressWarnings("all")
	public void shutdownNow() {
		if (connector.isDisposed()) {
			return;
		}
		try {
			connector.dispose();
		} catch (Exception e) {
			// ignore
		}
	}

}
