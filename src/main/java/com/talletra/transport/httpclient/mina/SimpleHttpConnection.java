/*
 * Wraps one MINA session as an HttpConnection. submit converts the request, stores the response
 * handler and a fresh future on the session, then writes the request. The nested HttpHandler,
 * installed on the connector, reads those two session attributes when a decoded response, an error
 * or a close arrives, feeds the response to the handler and completes the future. Because the
 * attributes hold a single handler and future, a later submit on the same connection replaces the
 * earlier pair.
 */
package com.talletra.transport.httpclient.mina;

import com.talletra.concurrent.DefaultFuture;
import com.talletra.concurrent.Future;
import com.talletra.transport.httpclient.HttpClient;
import com.talletra.transport.httpclient.HttpClientLogger;
import com.talletra.transport.httpclient.HttpConnection;
import com.talletra.transport.httpclient.HttpRequestSource;
import com.talletra.transport.httpclient.HttpResponseHandler;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.asyncweb.common.HttpRequest;
import org.apache.asyncweb.common.HttpResponse;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleHttpConnection extends HttpConnectionSupport implements
		HttpConnection {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(SimpleHttpConnection.class);

	/**
	 * Session attribute keys shared by submit and HttpHandler; they are the only link between a
	 * request and the callbacks that finish it.
	 */
	private static final AttributeKey RESPONSE_HANDLER = new AttributeKey(
			HttpClient.class, "response.handler");

	private static final AttributeKey OPERATION_FUTURE = new AttributeKey(
			HttpClient.class, "operation.future");

	private final IoSession session;

	public SimpleHttpConnection(IoSession session) {
		if (null == session)
			throw new NullPointerException("session");
		this.session = session;

	}

	@Override
	public Future submit(final HttpRequestSource httpRequestSource) {
		if (null == httpRequestSource)
			throw new NullPointerException("httpRequestSource");

		// A session that is already closing cannot carry the request, so the caller must get a new
		// connection from HttpClient.connect.
		if (session.isClosing()) {
			throw new RuntimeException("connection[" + session + "] has already been closed, "
					+ "please invoke HttpClient connect method again to obtain new connection.");
		}
		final Future operationFuture = new DefaultFuture();
		try {
			HttpRequest httpRequest = createHttpRequest(httpRequestSource);
			// Both attributes are set before the write so they are in place when messageReceived
			// or exceptionCaught runs for this request.
			session.setAttribute(RESPONSE_HANDLER,
					httpRequestSource.getResponseHandler());
			session.setAttribute(OPERATION_FUTURE, operationFuture);

			session.write(httpRequest);
			return operationFuture;
		} catch (Exception e) {
			throw new RuntimeException("MinaSimpleHttpClient.execute:", e);
		}
		
	}
	
	@Override
	public void execute(HttpRequestSource httpRequestSource) {
		// Discards the future, so the caller learns of completion only through the response
		// handler.
		submit(httpRequestSource);
	}

	@Override
	@SuppressWarnings("all")
	public void close() {
		if (session.isClosing()) {
			return;
		}
		try {
			// close(true) closes at once without waiting for queued writes to flush.
			session.close(true);
		} catch (Exception e) {
			// ignore
		}
	}

	static final class HttpHandler extends IoHandlerAdapter {

		@Override
		public void exceptionCaught(IoSession session, Throwable cause)
				throws Exception {
			// Any pipeline error completes the pending future with its cause and closes the session.
			Future f = (Future) session.getAttribute(OPERATION_FUTURE);
			if (null != f) {
				f.setValue(cause);
			}
			session.close(true);
		}

		@Override
		public void messageReceived(IoSession session, Object message)
				throws Exception {
			HttpResponseHandler responseHandler = (HttpResponseHandler) session
					.getAttribute(RESPONSE_HANDLER);
			// The codec in the connector's chain delivers decoded HttpResponse objects, and this
			// cast depends on that.
			HttpResponse response = (HttpResponse) message;
			responseHandler.handleStatusCode(response.getStatus().getCode());
			Map<String, List<String>> responseHeaders = response.getHeaders();
			Map<String, String> headers = Maps.newHashMap();
			for (Map.Entry<String, List<String>> e : responseHeaders.entrySet()) {
				List<String> values = e.getValue();
				String value = null;
				// Only the first value of each header is kept: a header with values [a, b] becomes
				// a, and a null or empty list becomes the empty string.
				if (null != values && 0 != values.size()) {
					value = values.get(0);
				} else {
					value = "";
				}
				headers.put(e.getKey(), value);
			}
			responseHandler.handleHeanders(headers);
			IoBuffer contentBuf = response.getContent();
			// Copies just the readable bytes between position and limit; a body with position 0
			// and limit 10 yields a 10-byte array.
			byte[] content = new byte[contentBuf.limit() - contentBuf.position()];
			contentBuf.get(content);
			responseHandler.handleContent(-1L, content);

			Future f = (Future) session.getAttribute(OPERATION_FUTURE);

			// A plain Object marks success, distinguishing it from the Throwable values that
			// exceptionCaught and sessionClosed store.
			f.setValue(new Object());

		}

		@Override
		public void sessionClosed(IoSession session) throws Exception {
			HttpClientLogger.log("connection closed: [" + session.getId() + "]");
			// A request still waiting when the connection drops completes with an IOException.
			Future f = (Future) session.getAttribute(OPERATION_FUTURE);
			if (null != f) {
				f.setValue(new IOException("connection closed before the response"));
			}
		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status)
				throws Exception {
			HttpClientLogger.log("sessionIdle: " + status);
		}

		@Override
		public void sessionOpened(IoSession session) throws Exception {
			HttpClientLogger.log("connection opened: [" + session.getId() + "]");
		}

	}

}
