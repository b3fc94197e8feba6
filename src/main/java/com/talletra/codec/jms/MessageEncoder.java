package com.talletra.codec.jms;

import com.talletra.codec.jms.bean.TLVMessageBean;

/**
 * 消息编码器
 *
 */
public interface MessageEncoder {
	/**
	 * 编码通道消息Bean
	 * 
	 * @param message
	 */
	byte[] encode(TLVMessageBean message);
}
