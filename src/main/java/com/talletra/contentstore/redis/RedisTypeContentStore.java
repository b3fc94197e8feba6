/*
 * Adds typed storage to RedisContentStore: objects stored and fetched by key with a target class,
 * plus list range reads and head or tail appends.
 */
package com.talletra.contentstore.redis;

import java.util.List;

public interface RedisTypeContentStore extends RedisContentStore {

    <T> T fetch(final String key, final Class<T> type);

    void store(final String key, final Object value);

    String store(final Object value);

    <T> List<T> listRange(String key, int start, int end, Class<T> type);

    @Deprecated
    void appendList(String key, Object object);

    void appendListHead(String key, Object object);

    void appendListTail(String key, Object object);
}
