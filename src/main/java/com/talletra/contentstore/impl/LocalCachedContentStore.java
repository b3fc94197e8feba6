/*
 * Read-through Ehcache layer in front of another ContentStore: fetch fills the cache from the
 * backing store on a miss, store writes to the backing store and then caches under the returned
 * key, and remove clears both. Both cache and contentStore must be set through the setters before
 * any call.
 */
package com.talletra.contentstore.impl;

import com.talletra.contentstore.ContentStore;

import java.util.List;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;

public class LocalCachedContentStore implements ContentStore {

    private Cache        cache;
    private ContentStore contentStore;

    public void setCache(Cache cache) {
        this.cache = cache;
    }

    public void setContentStore(ContentStore contentStore) {
        this.contentStore = contentStore;
    }

    // ~ contentStore

    @Override
    public boolean contains(String key) {
        // A cache hit answers without touching the backing store.
        if (cache.isKeyInCache(key)) {
            return true;
        } else {
            return contentStore.contains(key);
        }
    }

    @Override
    public byte[] fetch(String key) {
        if (key == null) {
            return null;
        }

        Element element = cache.get(key);
        if (element != null) {
            return (byte[]) element.getObjectValue();
        } else {
            byte[] data = contentStore.fetch(key);
            // Only non-null results are cached, so a missing key goes to the backing store again
            // on every fetch.
            if (data != null) {
                cache.put(new Element(key, data));
            }

            return data;
        }
    }

    @Override
    public boolean remove(String key) {
        cache.remove(key);
        return contentStore.remove(key);
    }

    @Override
    public String store(byte[] content) {
        // Null or empty content returns null without reaching the backing store.
        if (content == null || content.length == 0) {
            return null;
        }

        String key = contentStore.store(content);
        cache.put(new Element(key, content));

        return key;
    }

    @Override
    public List<String> getKeys() {
        return contentStore.getKeys();
    }
}
