/*
 * Tests SimpleHttpClient against the JDK HttpServer and raw ServerSockets. A request built with
 * HttpRequestSource.Builder is submitted on a connection, and the returned Future finishes once
 * the Recorder has received the status, headers and body. Responses are framed by a fixed length,
 * by chunks, or by closing the connection. The failure test expects a dropped connection or an
 * unreadable status line to complete the future with a Throwable as its value.
 */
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

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
			// This uses the platform's default charset; the test bodies are ASCII.
			body = new String(content);
		}
	}

	@Test
	public void requestAndResponse() throws Exception {
		final StringBuilder seen = new StringBuilder();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler records the method, URI, protocol, X-a header and body it got, then sends a
		// length of 6 in two writes 100 ms apart, so the client must collect both parts to see
		// "abcdef".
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
			// The server was bound to port 0, which picks a free port, so the actual port is read
			// back here.
			HttpConnection conn = client.connect(new InetSocketAddress("127.0.0.1", server.getAddress().getPort()));
			Recorder rec = new Recorder();
			Future f = conn.submit(new HttpRequestSource.Builder("/p?q=1", HttpMethod.POST).addHeader("X-a", "1")
					.setHttpVersion(HttpVersion.HTTP_1_0).setContent("hello".getBytes()).setResponseHandler(rec).build());
			// The call returns true only if the exchange finished within 5000 ms.
			assertTrue(f.awaitUninterruptibly(5000));
			assertEquals("POST /p?q=1 HTTP/1.0 1 hello", seen.toString());
			assertEquals(201, rec.code);
			assertEquals("2", rec.headers.get("X-b"));
			assertEquals("abcdef", rec.body);
			conn.close();
			// Once the connection is closed, a further execute must throw a RuntimeException.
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

	@Test
	public void chunkedAndCloseEndedBodies() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// A length of 0 makes the JDK server send a chunked body, so the two flushed writes
			// arrive as chunks that the client joins.
			ex.sendResponseHeaders(200, 0);
			OutputStream os = ex.getResponseBody();
			os.write("part-one;".getBytes());
			os.flush();
			os.write("part-two".getBytes());
			os.close();
		});
		server.start();
		// This raw server answers with HTTP/1.0 and no Content-Length, so the body ends only when
		// the socket closes at the end of the try block.
		ServerSocket plain = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (Socket s = plain.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// The request's lines are read up to the blank line that ends its headers before
				// the reply is written.
				while (!in.readLine().isEmpty()) {
				}
				s.getOutputStream().write("HTTP/1.0 200 OK\r\nX-c: 3\r\n\r\nuntil-close body".getBytes());
			} catch (IOException e) {
			}
		}).start();
		SimpleHttpClient client = new SimpleHttpClient();
		try {
			assertEquals("part-one;part-two", get(client, server.getAddress().getPort()).body);
			Recorder rec = get(client, plain.getLocalPort());
			assertEquals("3", rec.headers.get("X-c"));
			assertEquals("until-close body", rec.body);
		} finally {
			client.shutdown();
			server.stop(0);
			plain.close();
		}
	}

	/**
	 * The timeout guards the loop below, whose awaitUninterruptibly call has no time limit.
	 */
	@Test(timeout = 10000)
	public void droppedConnectionOrBadReplyCompletesTheFutureWithTheCause() throws Exception {
		ServerSocket plain = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			// The first connection is closed with nothing sent, and the second gets a status line
			// whose code is not a number.
			for (String reply : new String[] { "", "HTTP/1.0 abc OK\r\n\r\n" }) {
				try (Socket s = plain.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					while (!in.readLine().isEmpty()) {
					}
					s.getOutputStream().write(reply.getBytes());
				} catch (IOException e) {
				}
			}
		}).start();
		SimpleHttpClient client = new SimpleHttpClient();
		try {
			for (int i = 0; i < 2; i++) {
				HttpConnection conn = client.connect(new InetSocketAddress("127.0.0.1", plain.getLocalPort()));
				Object value = conn.submit(new HttpRequestSource.Builder("http://127.0.0.1/", HttpMethod.GET)
						.setResponseHandler(new Recorder()).build()).awaitUninterruptibly().getValue();
				assertTrue(String.valueOf(value), value instanceof Throwable);
			}
		} finally {
			client.shutdown();
			plain.close();
		}
	}

	/**
	 * The helper connects, sends a GET with an absolute URL, asserts that the exchange finishes
	 * within 5 s and returns the filled Recorder. It leaves the connection open.
	 */
	private static Recorder get(SimpleHttpClient client, int port) {
		Recorder rec = new Recorder();
		HttpConnection conn = client.connect(new InetSocketAddress("127.0.0.1", port));
		assertTrue(conn.submit(new HttpRequestSource.Builder("http://127.0.0.1:" + port + "/", HttpMethod.GET)
				.setResponseHandler(rec).build())
				.awaitUninterruptibly(5000));
		return rec;
	}
}
