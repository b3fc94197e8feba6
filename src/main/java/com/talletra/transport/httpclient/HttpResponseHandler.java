package com.talletra.transport.httpclient;

import java.util.Map;

/**
 * The method name handleHeanders is spelled this way; implementations have to override it exactly
 * as written.
 */
public interface HttpResponseHandler {
	/**
	 * 处理响应状态码
	 * 
	 * @param statusCode
	 */
	public void handleStatusCode(int statusCode);

	/**
	 * 处理响应头
	 * 
	 * @param headers
	 */
	public void handleHeanders(Map<String, String> headers);

	/**
	 * 处理响应的内容
	 * 
	 * @param contentLength
	 * @param content
	 */
	public void handleContent(long contentLength, byte[] content);
}
