package com.talletra.cache;

/**
 * key 生产策略.
 */
public interface KeyGenerator {
    /**
     * 生成key.
     * @return key
     */
    String generateKey();
}
