package com.talletra.cache;

/**
 * MemClient 建造器.
 */
public interface MemClientBuilder {
    /**
     * 建立MemClient.
     * @return MemClient
     */
    Object build();
}
