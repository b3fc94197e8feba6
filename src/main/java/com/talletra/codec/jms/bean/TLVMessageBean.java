package com.talletra.codec.jms.bean;

/**
 * A message that MessageEncoder and MessageDecoder turn into and from TLV bytes.
 */
public interface TLVMessageBean {
}
