package com.talletra.transport.httpclient.mina;

import static org.junit.Assert.*;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;
import com.talletra.concurrent.Future;
import com.talletra.transport.common.HttpMethod;
import com.talletra.transport.common.HttpVersion;
import com.talletra.transport.httpclient.HttpConnection;
import com.talletra.transport.httpclient.HttpRequestSource;
import com.talletra.transport.httpclient.HttpResponseHandler;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Test;

public class SimpleHttpClientTest {
	static class Recorder implements HttpResponseHandler {
		int code;
		Map<String, String> headers;
		String body;

		public void handleStatusCode(int statusCode) {
			code = statusCode;
		}

		public void handleHeanders(Map<String, String> h) {
			headers = h;
		}

		public void handleContent(long contentLength, byte[] content) {
			body = new String(content);
		}
	}

	@Test
	public void requestAndResponse() throws Exception {
		final StringBuilder seen = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			seen.append(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getProtocol() + " "
					+ ex.getRequestHeaders().getFirst("X-a") + " " + new String(ByteStreams.toByteArray(ex.getRequestBody())));
			ex.getResponseHeaders().add("X-b", "2");
			ex.sendResponseHeaders(201, 6);
			OutputStream os = ex.getResponseBody();
			os.write("abc".getBytes());
			os.flush();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			os.write("def".getBytes());
			os.close();
		});
		server.start();
		SimpleHttpClient client = new SimpleHttpClient();
		try {
			HttpConnection conn = client.connect(new InetSocketAddress("127.0.0.1", server.getAddress().getPort()));
			Recorder rec = new Recorder();
			Future f = conn.submit(new HttpRequestSource.Builder("/p?q=1", HttpMethod.POST).addHeader("X-a", "1")
					.setHttpVersion(HttpVersion.HTTP_1_0).setContent("hello".getBytes()).setResponseHandler(rec).build());
			assertTrue(f.awaitUninterruptibly(5000));
			assertEquals("POST /p?q=1 HTTP/1.0 1 hello", seen.toString());
			assertEquals(201, rec.code);
			assertEquals("2", rec.headers.get("X-b"));
			assertEquals("abcdef", rec.body);
			conn.close();
			try {
				conn.execute(new HttpRequestSource.Builder("/", HttpMethod.GET).build());
				fail();
			} catch (RuntimeException expected) {
			}
		} finally {
			client.shutdown();
			server.stop(0);
		}
	}
}
