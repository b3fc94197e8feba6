package com.talletra.transport.httpclient;

import com.talletra.concurrent.Future;

/**
 * execute reports results only through the handler, while submit also returns a Future.
 */
public interface HttpConnection {
	/**
	 * 执行{@link HttpRequestSource}, 响应通过{@link HttpResponseHandler}回调处理
	 * 
	 * @param requestSource
	 */
	public void execute(HttpRequestSource requestSource);

	/**
	 * 提交
	 * @param requestSource
	 * @return
	 */
	public Future submit(HttpRequestSource requestSource);

	/**
	 * 关闭这个{@link HttpConnection}
	 */
	public void close();
}
