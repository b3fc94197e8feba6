package com.talletra.cache;

/**
 * 更新服务.
 */
public interface UpdateService extends OriginalClientAware {
    /**
     * 更新对象.
     * @param key key
     * @param value 对象
     */
    void update(String key, Object value);

    /**
     * 更新对象.
     * @param key key
     * @param value 对象
     * @param expiration 超时时间
     */
    void update(String key, Object value, int expiration);

    /**
     * 根据key删除对象.
     * @param key key
     */
    void remove(String key);

    /**
     * 删除缓存中所有对象.
     */
    void removeAll();

    /**
     * 返回具体客户端实例.
     * @return 具体客户端实例
     */
    @Override
    Object getOriginalClient();
}
