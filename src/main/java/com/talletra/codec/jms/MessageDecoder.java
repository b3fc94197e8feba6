package com.talletra.codec.jms;

import com.talletra.codec.jms.bean.TLVMessageBean;

/**
 * 消息反解码器
 *
 */
public interface MessageDecoder {
	/**
	 * 消息字节流解码为Tlv消息Bean
	 * 
	 * @param messageBytes
	 */
	TLVMessageBean decode(byte[] messageBytes);
}
