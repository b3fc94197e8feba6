package com.talletra.transport.httpclient.mina;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.asyncweb.common.HttpRequest;
import org.apache.asyncweb.common.HttpResponse;
import org.apache.asyncweb.common.HttpResponseStatus;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Encodes asyncweb HttpRequest objects as HTTP/1.x bytes and decodes the server's bytes into
 * HttpResponse objects, the body read by Content-Length, by chunks, or else until the connection
 * closes.
 */
public class HttpCodecFactory implements ProtocolCodecFactory {

	/**
	 * ISO-8859-1 maps each byte to one char and back, so the head's bytes survive the String round
	 * trip unchanged.
	 */
	private static final Charset ASCII = Charset.forName("ISO-8859-1");

	/**
	 * One encoder serves every session; encode keeps nothing between calls.
	 */
	private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
		@Override
		public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
			HttpRequest request = (HttpRequest) message;
			URI uri = request.getRequestUri();
			// Only path and query go on the request line; the host travels in the Host header.
			String target = null == uri.getRawPath() || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
			// The raw query keeps its percent-escapes; an empty path with query "a=1" gives
			// "/?a=1".
			if (null != uri.getRawQuery()) {
				target += "?" + uri.getRawQuery();
			}
			StringBuilder sb = new StringBuilder(256);
			sb.append(request.getMethod().name()).append(' ').append(target).append(' ')
					.append(request.getProtocolVersion()).append("\r\n");
			// Each value of a repeated header gets its own line, in the map's order.
			for (Map.Entry<String, List<String>> e : request.getHeaders().entrySet()) {
				for (String value : e.getValue()) {
					sb.append(e.getKey()).append(": ").append(value).append("\r\n");
				}
			}
			sb.append("\r\n");
			byte[] head = sb.toString().getBytes(ASCII);
			IoBuffer content = request.getContent();
			// Sized to fit exactly. duplicate() reads the body without moving the request
			// content's own position, so the request can be encoded again.
			IoBuffer buf = IoBuffer.allocate(head.length + content.remaining());
			buf.put(head).put(content.duplicate()).flip();
			out.write(buf);
		}
	};

	@Override
	public ProtocolEncoder getEncoder(IoSession session) throws Exception {
		return encoder;
	}

	@Override
	public ProtocolDecoder getDecoder(IoSession session) throws Exception {
		return new HttpResponseDecoder();
	}

	/**
	 * Waits until the head and the whole body have arrived, then hands on one HttpResponse.
	 */
	static final class HttpResponseDecoder extends CumulativeProtocolDecoder {
		/**
		 * Session attribute: a reply with neither Content-Length nor chunking, its body growing until
		 * the session closes.
		 */
		private static final AttributeKey UNTIL_CLOSE = new AttributeKey(HttpResponseDecoder.class, "untilClose");

		@Override
		protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
			// Once a close-delimited body has started, every later byte of the session belongs to
			// it and nothing more is parsed.
			HttpResponse untilClose = (HttpResponse) session.getAttribute(UNTIL_CLOSE);
			if (null != untilClose) {
				untilClose.getContent().put(in);
				// put(in) consumes all of in; false waits for more bytes or the close.
				return false;
			}
			int start = in.position();
			int headEnd = -1;
			// Looks for the blank line ending the head; i + 3 < limit keeps the 4-byte look-ahead
			// inside the data.
			for (int i = start; i + 3 < in.limit(); i++) {
				if ('\r' == in.get(i) && '\n' == in.get(i + 1) && '\r' == in.get(i + 2) && '\n' == in.get(i + 3)) {
					headEnd = i;
					break;
				}
			}
			if (-1 == headEnd) {
				// Head incomplete: the position is untouched, so the bytes stay buffered.
				return false;
			}
			// in is still at start, so this reads the head without its final CRLFCRLF.
			byte[] headBytes = new byte[headEnd - start];
			in.get(headBytes);
			String[] lines = new String(headBytes, ASCII).split("\r\n");
			// Status line: HTTP/1.1 200 OK
			String[] statusLine = lines[0].split(" ", 3);
			// The split limit of 3 keeps spaces in the reason, so "404 Not Found" gives "Not
			// Found"; a missing reason becomes "".
			HttpResponseStatus status = new HttpResponseStatus(Integer.parseInt(statusLine[1]),
					statusLine.length > 2 ? statusLine[2] : "");
			Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
			int contentLength = -1;
			boolean chunked = false;
			for (int i = 1; i < lines.length; i++) {
				// Splits at the first colon only, so "Host: a:80" gives the value "a:80".
				int colon = lines[i].indexOf(':');
				String name = lines[i].substring(0, colon).trim();
				String value = lines[i].substring(colon + 1).trim();
				if ("Content-Length".equalsIgnoreCase(name)) {
					// A later Content-Length replaces an earlier one.
					contentLength = Integer.parseInt(value);
				}
				// Chunking takes precedence over Content-Length when both are sent.
				if ("Transfer-Encoding".equalsIgnoreCase(name) && value.toLowerCase().contains("chunked")) {
					chunked = true;
				}
				// Names keep the case they arrived in, and repeated headers collect in arrival
				// order.
				List<String> values = headers.get(name);
				if (null == values) {
					values = new ArrayList<String>();
					headers.put(name, values);
				}
				values.add(value);
			}
			// Moves past the CRLFCRLF to the first body byte.
			in.position(headEnd + 4);
			// No length and no chunking: the response waits in the session until finishDecode.
			if (!chunked && -1 == contentLength) {
				// The auto-expanding buffer grows past 256 bytes as the body arrives.
				session.setAttribute(UNTIL_CLOSE, new HttpResponse(status, headers, IoBuffer.allocate(256)
						.setAutoExpand(true).put(in)));
				return false;
			}
			byte[] body = null;
			if (chunked) {
				body = readChunks(in);
			} else if (in.remaining() >= contentLength) {
				body = new byte[contentLength];
				in.get(body);
			}
			if (null == body) {
				// The body is not complete yet: read it all again once more bytes arrive.
				in.position(start);
				return false;
			}
			// Returning true makes the cumulative decoder call again while bytes remain, so a
			// following response is decoded from what is left.
			out.write(new HttpResponse(status, headers, IoBuffer.wrap(body)));
			return true;
		}

		@Override
		public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
			// Runs as the session closes; removing the attribute sends the close-delimited
			// response at most once.
			HttpResponse untilClose = (HttpResponse) session.removeAttribute(UNTIL_CLOSE);
			if (null != untilClose) {
				// flip() sets the limit to the bytes written, so the body reads from 0.
				untilClose.getContent().flip();
				out.write(untilClose);
			}
		}

		/**
		 * Reads chunks of hex sizes (a ";extension" after the size skipped) up to the 0 chunk and
		 * the trailer lines ending it; null while they have not all arrived.
		 */
		private static byte[] readChunks(IoBuffer in) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (String line = readLine(in); null != line; line = readLine(in)) {
				// Extensions and spaces are dropped before the hex parse, so "1a;x=y" gives 26.
				int size = Integer.parseInt(line.split(";", 2)[0].trim(), 16);
				if (0 == size) {
					// Trailer lines are read and dropped up to the empty line.
					for (String trailer = readLine(in); null != trailer; trailer = readLine(in)) {
						if (trailer.isEmpty()) {
							return body.toByteArray();
						}
					}
					return null;
				}
				// Waits until the data and its closing CRLF, the 2 extra bytes, have all arrived.
				if (in.remaining() < size + 2) {
					return null;
				}
				byte[] chunk = new byte[size];
				in.get(chunk);
				body.write(chunk, 0, size);
				in.skip(2);
			}
			// The lines ran out before the 0 chunk.
			return null;
		}

		/**
		 * Reads one line without its CRLF; null, reading nothing, while the CRLF has not arrived.
		 */
		private static String readLine(IoBuffer in) {
			// i + 1 < limit keeps the CR LF pair inside the data; the position moves only once a
			// whole line is found.
			for (int i = in.position(); i + 1 < in.limit(); i++) {
				if ('\r' == in.get(i) && '\n' == in.get(i + 1)) {
					byte[] line = new byte[i - in.position()];
					in.get(line);
					in.skip(2);
					return new String(line, ASCII);
				}
			}
			return null;
		}
	}
}
