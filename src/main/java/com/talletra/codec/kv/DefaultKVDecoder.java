/*
 * Parses a query-style string such as a=1&b=2&a=3 into a map from URL-decoded key to a list of
 * URL-decoded values, with repeated keys kept in order of appearance. setParameters cuts the
 * string at each connector and then at the first eq, and addParameter appends the result to the
 * list for that key.
 */
package com.talletra.codec.kv;

import com.talletra.codec.Decoder;
import com.talletra.codec.DecoderException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class DefaultKVDecoder implements Decoder {

	private static final String DEFAULT_CHARSET_NAME = "UTF-8";
	private static final String DEFAULT_CONNECTOR = "&";
	private static final String DEFAULT_EQ = "=";
	private String charset = DEFAULT_CHARSET_NAME;
	private String connector = DEFAULT_CONNECTOR;
	private String eq = DEFAULT_EQ;

	/**
	 * 使用默认值 utf8/&/=
	 */
	public DefaultKVDecoder() {
	}

	/**
	 * Rejects null, empty or whitespace-only settings, so the splitting loop never searches for an
	 * empty connector.
	 */
	public DefaultKVDecoder(String charset, String connector, String eq) {
		if (StringUtils.isBlank(charset) || StringUtils.isBlank(connector) || StringUtils.isBlank(eq)) {
			throw new IllegalArgumentException("charset is blank or connector is blank or eq is blank.");
		}

		this.charset = charset;
		this.connector = connector;
		this.eq = eq;
	}

	@Override
	public Object decode(Object source) throws DecoderException {
		if (null == source) {
			throw new NullPointerException("source");
		}

		if (!(source instanceof String)) {
			throw new IllegalArgumentException("input expect java.lang.String,but " + source.getClass());
		}

		Map<String, List<Object>> parameters = new HashMap<String, List<Object>>();

		String v = (String) source;
		// Input that is only whitespace returns an empty map without being parsed.
		if (StringUtils.isBlank(v)) {
			return parameters;
		} else {
			try {
				setParameters(v, parameters);
			} catch (UnsupportedEncodingException e) {
				// URLDecoder throws this only when the configured charset is unknown, and it is
				// rethrown unchecked.
				throw new RuntimeException("decode:", e);
			}
		}
		return parameters;
	}

	// TODO 头尾空格过滤策略
	private void setParameters(String v, Map<String, List<Object>> parameters) throws UnsupportedEncodingException {

		if (v == null || v.length() == 0) {
			return;
		}

		int pos = 0;
		int end = v.length();

		while (pos < end) {
			String value;
			int ampersandPos = v.indexOf(connector, pos);
			// The last pair has no trailing connector. Setting ampersandPos to end moves pos past
			// the string, which ends the loop.
			if (ampersandPos < 0) {
				value = v.substring(pos);
				ampersandPos = end;
			} else {
				value = v.substring(pos, ampersandPos);
			}

			pos = ampersandPos + connector.length();
			// Only the first eq splits the pair, so in a=b=c the key is a and the value is b=c.
			int equalPos = value.indexOf(eq);

			// A pair without eq maps to an empty-string value, so flag in flag&x=1 gets "". An
			// empty pair, as between the two connectors in a&&b, adds the key "".
			if (equalPos < 0) {
				// We didn't find the key/value connector, so use this as the
				// key
				// with an empty value
				addParameter(URLDecoder.decode(value, charset), "", parameters);
			} else {
				addParameter(URLDecoder.decode(value.substring(0, equalPos), charset),
						URLDecoder.decode(value.substring(equalPos + eq.length()), charset), parameters);
			}
		}
	}

	private void addParameter(String name, String value, Map<String, List<Object>> parameters) {
		List<Object> values = parameters.get(name);
		if (values == null) {
			values = new ArrayList<Object>();
			parameters.put(name, values);
		}
		values.add(value);
	}
}
