package com.talletra.contentstore.redis;

import com.talletra.contentstore.ContentStore;

/**
 * Redis-backed ContentStore.
 */
public interface RedisContentStore extends ContentStore {
}
