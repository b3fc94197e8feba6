/*
 * Tests the static helpers of HttpClientUtils against one JDK HttpServer shared by the class. The
 * server records the URI, Content-Type and body of the last request in seen, and answers with the
 * bytes held in reply. The tests cover form and octet-stream posts, a TLV reply decoded into a
 * bean, and the refusal of bad arguments.
 */
package com.talletra.utils;

import static org.junit.Assert.*;

import com.google.common.collect.ImmutableMap;
import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpServer;
import com.talletra.codec.tlv.TLVCodecProviders;
import com.talletra.codec.tlv.annotation.TLVAttribute;
import com.talletra.transport.httpclient.DefaultHttpResponseHandler;
import com.talletra.utils.HttpClientUtils.KeyValue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class HttpClientUtilsTest {
	static HttpServer server;
	static int port;
	static String url;
	/**
	 * These are volatile because the server's threads write seen and read reply while the JUnit
	 * thread does the opposite.
	 */
	static volatile String seen;
	static volatile byte[] reply = new byte[0];

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			seen = ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Content-Type") + " "
					+ new String(ByteStreams.toByteArray(ex.getRequestBody()), "ISO-8859-1");
			// While reply is empty, the length is 0, which makes the JDK server send an empty
			// chunked body.
			ex.sendResponseHeaders(200, reply.length);
			OutputStream os = ex.getResponseBody();
			os.write(reply);
			os.close();
		});
		server.start();
		port = server.getAddress().getPort();
		url = "http://127.0.0.1:" + port + "/";
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test(timeout = 10000)
	public void formAndOctetStreamPosts() throws Exception {
		// Pairs with a null key or a null value are left out and "&" in a value is escaped as %26,
		// giving "a=1&b=x%26y". Yet a list whose only pair has a null value throws.
		byte[] form = HttpClientUtils.generateEncodedKVString(null, Arrays.asList(new KeyValue("a", "1"),
				new KeyValue(null, "z"), new KeyValue("b", "x&y"), new KeyValue("c", null)));
		assertEquals("a=1&b=x%26y", new String(form, "ISO-8859-1"));
		Map<String, String> map = new LinkedHashMap<String, String>();
		map.put("a", "1");
		map.put("b", "x&y");
		// The map form in UTF-8 gives the same bytes, in the LinkedHashMap's insertion order.
		assertArrayEquals(form, HttpClientUtils.generateEncodedKVString("UTF-8", map));
		assertThrows(RuntimeException.class,
				() -> HttpClientUtils.generateEncodedKVString(null, Arrays.asList(new KeyValue("a", null))));
		HttpClientUtils.sendHttpRequest_urlencoded("127.0.0.1", port, url + "f", null, form, new DefaultHttpResponseHandler());
		assertEquals("/f application/x-www-form-urlencoded a=1&b=x%26y", seen);
		HttpClientUtils.sendHttpRequest_octetstream("127.0.0.1", port, url + "o", null, new byte[] { 0, 10, -1 },
				new DefaultHttpResponseHandler());
		assertEquals("/o application/octet-stream \0\n\u00ff", seen);
		// This server accepts one connection and closes it at once, so the send without a decoder
		// must throw.
		try (ServerSocket dropping = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> {
				try {
					dropping.accept().close();
				} catch (IOException e) {
				}
			}).start();
			assertThrows(RuntimeException.class, () -> HttpClientUtils.sendHttpRequest_octetstream_NO_decoder("127.0.0.1",
					dropping.getLocalPort(), url, null, new byte[0]));
		}
	}

	public static class Bean {
		@TLVAttribute(tag = 1)
		int id;
		@TLVAttribute(tag = 2)
		String name;

		public String toString() {
			return id + "/" + name;
		}
	}

	@Test(timeout = 10000)
	public void tlvResponseDecodedIntoTemplate() {
		Bean bean = new Bean();
		bean.id = 7;
		bean.name = "tlv";
		// The server's reply becomes the big-endian TLV encoding of the bean, with id under tag 1
		// and name under tag 2.
		reply = ByteUtils.union(TLVCodecProviders.newBigEndianTLVEncoderProvider().getObjectEncoder().codec(bean, null));
		final List<String> lines = new ArrayList<String>();
		// The decoded bean is seen only through a debug log line, so a capturing appender is
		// attached at DEBUG. The line holds the bean's toString, "7/tlv".
		Logger log = Logger.getLogger(HttpClientUtils.class);
		log.setLevel(Level.DEBUG);
		log.addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent e) {
				lines.add(e.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		HttpClientUtils.sendHttpRequest_octetstream_tlvdecoder("127.0.0.1", port, url, null, new byte[0], Bean.class);
		assertEquals(Arrays.asList("[HttpClient]:decodeBean:7/tlv"), lines);
	}

	@Test
	public void refusesBadArguments() {
		DefaultHttpResponseHandler h = new DefaultHttpResponseHandler();
		byte[] c = new byte[0];
		// Refused arguments: a blank URI gives IllegalArgumentException, and a blank header value
		// gives NullPointerException. Ports 0 and 65536 give IllegalArgumentException, and a blank
		// fourth argument to sendHttpRequest gives NullPointerException.
		assertThrows(IllegalArgumentException.class, () -> HttpClientUtils.sendHttpRequest_octetstream("127.0.0.1", 80, " ", null, c, h));
		assertThrows(NullPointerException.class,
				() -> HttpClientUtils.sendHttpRequest_octetstream("127.0.0.1", 80, "/", ImmutableMap.of("X", " "), c, h));
		assertThrows(IllegalArgumentException.class, () -> HttpClientUtils.sendHttpRequest_octetstream("127.0.0.1", 0, "/", null, c, h));
		assertThrows(IllegalArgumentException.class, () -> HttpClientUtils.sendHttpRequest_octetstream("127.0.0.1", 65536, "/", null, c, h));
		assertThrows(NullPointerException.class, () -> HttpClientUtils.sendHttpRequest("127.0.0.1", 80, "/", " ", null, c, h));
	}
}
