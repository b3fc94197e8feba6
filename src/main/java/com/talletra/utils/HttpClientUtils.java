/*
 * Builds URL-encoded form bodies and sends a single blocking POST request per call over a newly
 * created client and connection. The content-type variants only pick a MIME type and a response
 * handler, then delegate to sendHttpRequest. That method validates its arguments, builds the
 * request with the Content-Type header first, connects, and waits for completion. It then closes
 * whichever of the connection and client were created, and rethrows a failure carried in the
 * result. HttpResponseTLVDecoder is a handler that decodes a response body as big-endian TLV into
 * a given class and writes the decoded object to the debug log.
 */
package com.talletra.utils;

import com.talletra.codec.tlv.TLVCodecProviders;
import com.talletra.codec.tlv.TLVDecoder;
import com.talletra.codec.tlv.TLVDecoderProvider;
import com.talletra.transport.common.HttpMethod;
import com.talletra.transport.httpclient.DefaultHttpResponseHandler;
import com.talletra.transport.httpclient.HttpClient;
import com.talletra.transport.httpclient.HttpConnection;
import com.talletra.transport.httpclient.HttpRequestSource;
import com.talletra.transport.httpclient.HttpRequestSource.Builder;
import com.talletra.transport.httpclient.HttpResponseHandler;
import com.talletra.transport.httpclient.mina.SimpleHttpClient;
import com.google.common.collect.Lists;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.codec.net.URLCodec;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HttpClientUtils {
	private static final Logger LOGGER = LoggerFactory.getLogger(HttpClientUtils.class);

	private HttpClientUtils() {
	}

	public static final URLCodec URL_CODEC = new URLCodec();
	public static final String DEFAULT_CHARSET = "UTF-8";
	public static final String KV_EQUAL_SIGN = "=";
	public static final String KV_CONNECTOR = "&";
	public static final String HTTP_MIME_URL_ENCODED = "application/x-www-form-urlencoded";
	public static final String HTTP_MIME_OCTET_STREAM  = "application/octet-stream";

	/**
	 * Response handler that runs the default content handling and then decodes the same body bytes
	 * into an instance of template with a big-endian TLV object decoder created per handler
	 * instance.
	 */
	public static class HttpResponseTLVDecoder extends DefaultHttpResponseHandler {

		private TLVDecoder<Object> tlvDecoder;
		private Class<?> template;

		public HttpResponseTLVDecoder(Class<?> template) {
			TLVDecoderProvider tlvDecoderProvider = TLVCodecProviders.newBigEndianTLVDecoderProvider();
			tlvDecoder = tlvDecoderProvider.getObjectDecoder();
			this.template = template;
		}

		@Override
		public void handleContent(long contentLength, byte[] content) {
			// The parent handling runs before decoding, so whatever the default handler does with
			// the body still happens if decoding later throws.
			super.handleContent(contentLength, content);
			Object bean = tlvDecoder.codec(content, template);
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("[HttpClient]:decodeBean:" + bean);
			}
		}
	}

	public static class KeyValue extends Pair<String, String> {
		public KeyValue() {
			super();
		}

		public KeyValue(String first, String second) {
			super(first, second);
		}
	}

	/**
	 * Joins pairs as key=value separated by "&", URL-encoding only the values in the given
	 * charset, or UTF-8 when it is blank; keys are appended unchanged. Example: [("a","x
	 * y"),("b","1")] builds "a=x+y&b=1&", and the trailing "&" is cut off before conversion to
	 * bytes.
	 */
	public static byte[] generateEncodedKVString(String _charset, List<KeyValue> keyValueList) {
		if (null == keyValueList) {
			throw new NullPointerException("keyValueList");
		}
		// An empty list gives an empty body, unlike a list whose every pair is skipped, which
		// fails at the length check below.
		if (0 == keyValueList.size()) {
			return new byte[0];
		}
		String charset = DEFAULT_CHARSET;
		if (!StringUtils.isBlank(_charset)) {
			charset = _charset;
		}
		StringBuilder sb = new StringBuilder(512);
		for (KeyValue kv : keyValueList) {
			String k = kv.getFirst();
			String v = kv.getSecond();
			// Pairs with a null key or null value are dropped silently instead of being sent as
			// empty fields.
			if (null == k || null == v) {
				continue;
			}
			String ev = null;
			try {
				ev = URL_CODEC.encode(v, charset);
			} catch (UnsupportedEncodingException e1) {
				throw new RuntimeException("URL_CODEC.encode:", e1);
			}
			sb.append(k).append(KV_EQUAL_SIGN).append(ev).append(KV_CONNECTOR);
		}
		if (0 == sb.length()) {
			throw new RuntimeException("sb'length is 0.");
		}
		byte[] buffer = null;
		try {
			// Dropping the last character removes the trailing connector; the percent-encoded
			// values are ASCII, so ISO-8859-1 gives one byte per character for them.
			buffer = sb.substring(0, sb.length() - 1).getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			throw new RuntimeException("getBytes:", e1);
		}
		return buffer;
	}
	
	/**
	 * Map form of the encoder; pairs come out in the map's iteration order, so use an ordered map
	 * if field order matters.
	 */
	public static byte[] generateEncodedKVString(String _charset,Map<String,String> source){
		if(null==source){
			throw new NullPointerException("source");
		}
		return generateEncodedKVString(_charset,map2keyValueList(source));
	}

	private static List<KeyValue> map2keyValueList(Map<String, String> source) {
		List<KeyValue> ret = Lists.newArrayList();
		for (Entry<String, String> e : source.entrySet()) {
			ret.add(new KeyValue(e.getKey(), e.getValue()));
		}
		return ret;
	}

	/**
	 * Sends a form-encoded body and decodes the response as TLV into tlvTemplate.
	 */
	public static void sendHttpRequest_urlencoded_tlvdecoder(String ip,int port,String url,Map<String, String> headers,byte[] content,Class<?> tlvTemplate) {
		sendHttpRequest_urlencoded(ip, port, url, headers, content, new HttpResponseTLVDecoder(tlvTemplate));
	}
	
	public static void sendHttpRequest_octetstream_tlvdecoder(String ip,int port,String url,Map<String, String> headers,byte[] content,Class<?> tlvTemplate) {
		sendHttpRequest_octetstream(ip, port, url, headers, content, new HttpResponseTLVDecoder(tlvTemplate));
	}

	public static void sendHttpRequest_urlencoded(String ip,int port,String url,Map<String, String> headers,byte[] content, HttpResponseHandler callback) {
		sendHttpRequest(ip, port, url, HTTP_MIME_URL_ENCODED, headers, content, callback);
	}
	
	public static void sendHttpRequest_octetstream(String ip,int port,String url,Map<String, String> headers,byte[] content, HttpResponseHandler callback) {
		sendHttpRequest(ip, port, url, HTTP_MIME_OCTET_STREAM, headers, content, callback);
	}
	
	/**
	 * Uses the plain default handler, so the response body is not decoded.
	 */
	public static void sendHttpRequest_urlencoded_NO_decoder(String ip,int port,String url,Map<String, String> headers,byte[] content) {
		sendHttpRequest(ip, port, url, HTTP_MIME_URL_ENCODED,headers, content, new DefaultHttpResponseHandler());
	}
	
	public static void sendHttpRequest_octetstream_NO_decoder(String ip,int port,String url,Map<String, String> headers,byte[] content) {
		sendHttpRequest(ip, port, url, HTTP_MIME_OCTET_STREAM,headers, content, new DefaultHttpResponseHandler());
	}

	/**
	 * Preconditions: ip and contentType must not be blank and port must be in 1..65535, otherwise
	 * it throws before any connection is made; headers may be null, and url and content are passed
	 * to the builder unchecked.
	 */
	public static void sendHttpRequest(String ip, int port, String url,String contentType,Map<String, String> headers, byte[] content, HttpResponseHandler handler) {
		if (StringUtils.isBlank(ip)) {
			throw new NullPointerException("ip");
		}
		if (!(port > 0 && port <= 65535)) {
			throw new IllegalArgumentException("port:" + port);
		}
		if(StringUtils.isBlank(contentType)){
			throw new NullPointerException("contentType");
		}
		if (null == handler) {
			throw new NullPointerException("handler");
		}
		InetSocketAddress peerAddress = new InetSocketAddress(ip, port);
		Builder httpRequestSourceBuilder = new HttpRequestSource.Builder(url, HttpMethod.POST);
		// Content-Type is added before the caller's headers, so a caller-supplied Content-Type is
		// added after it rather than replacing it.
		httpRequestSourceBuilder.addHeader("Content-Type", contentType);
		if (null != headers) {
			for (Entry<String, String> e : headers.entrySet()) {
				httpRequestSourceBuilder.addHeader(e.getKey(), e.getValue());
			}
		}
		httpRequestSourceBuilder.setContent(content);
		httpRequestSourceBuilder.setResponseHandler(handler);
		HttpRequestSource httpRequestSource = httpRequestSourceBuilder.build();
		HttpClient httpClient = null;
		HttpConnection httpConnection = null;
		Object value = null;
		try{
			httpClient = new SimpleHttpClient();
			httpConnection = httpClient.connect(peerAddress);
			// Blocks the calling thread until the exchange completes, ignoring interrupts, and
			// keeps the future's value for the failure check below.
			value = httpConnection.submit(httpRequestSource).awaitUninterruptibly().getValue();
		}catch(Exception e){
			throw new RuntimeException("sendHttpRequest:", e);
		}finally{
			// Cleanup errors are swallowed so they cannot replace the exception from the try block
			// or hide a successful result.
			try{
				if (null != httpConnection) {
					httpConnection.close();//关闭连接
				}
				if (null != httpClient) {
					httpClient.shutdownNow();//停机释放资源
				}
			}catch(Exception e){
				
			}
		}
		// A dropped connection or a codec failure completes the future with its cause.
		if (value instanceof Throwable) {
			// Raised only after cleanup, so the connection and client are already released when
			// the caller sees the failure.
			throw new RuntimeException("sendHttpRequest:", (Throwable) value);
		}
	}
}
