/*
 * Content store on a memcached-protocol client for a named pool, where each key is computed from
 * the content by ContentStoreUtils.content2key. Compression is turned off both at construction and
 * whenever a client is injected.
 */
package com.talletra.contentstore.impl;

import com.talletra.contentstore.ContentStore;
import com.danga.MemCached.MemCachedClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokyotyrantContentStore implements ContentStore {

    private static final Logger logger = LoggerFactory.getLogger(TokyotyrantContentStore.class);
    private MemCachedClient     mc;

    public TokyotyrantContentStore(String poolname){
        mc = new MemCachedClient(poolname);
        mc.setCompressEnable(false);
    }

    @Override
    public boolean contains(String key) {
        return mc.keyExists(key);
    }

    @Override
    public byte[] fetch(String key) {
        return (byte[]) mc.get(key);
    }

    @Override
    public boolean remove(String key) {
        return false;
    }

    @Override
    public String store(byte[] content) {
        String key = ContentStoreUtils.content2key(content);
        // add succeeds only when the key is absent, so an existing entry is never overwritten.
        boolean ret = mc.add(key, content);
        if (ret) {
            return key;
        } else {
            // key already present: check that the stored content is the same
            byte[] old = (byte[]) mc.get(key);
            // An existing entry with byte-equal content counts as success and returns the same
            // key; differing content under that key returns null, the interface's signal that
            // nothing was stored.
            if (Arrays.equals(content, old)) {
                logger.info("content for key [" + key + "] already exist. just ingore");
                return key;
            } else {
                logger.error("key [" + key
                             + "] already exist. but content mismatch, maybe internal error?");
                return null;
            }
        }
    }

    @Override
    public List<String> getKeys() {
        return new ArrayList<String>();
    }

    public MemCachedClient getMc() {
        return mc;
    }

    public void setMc(MemCachedClient mc) {
        this.mc = mc;
        mc.setCompressEnable(false);
    }

}
