package com.talletra.cache;

/**
 * 获得具体实现的实例.
 */
public interface OriginalClientAware {
    /**
     * 获得具体实现的实例.
     * @return 实例
     */
    Object getOriginalClient();
}
