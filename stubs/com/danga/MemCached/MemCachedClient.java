// Stand-in for the Danga memcached client (com.danga.MemCached), which no registry serves: the
// members TokyotyrantContentStore calls, handed on to the same client as served under
// com.whalin.MemCached, whose SockIOPool of the given name the caller configures.
package com.danga.MemCached;

public class MemCachedClient {
    private final com.whalin.MemCached.MemCachedClient client;

    public MemCachedClient(String poolName) {
        client = new com.whalin.MemCached.MemCachedClient(poolName);
    }

    /**
     * The served client sends nothing compressed and refuses this call, so it is not handed on.
     */
    public void setCompressEnable(boolean compressEnable) {
    }

    public boolean keyExists(String key) {
        return client.keyExists(key);
    }

    public Object get(String key) {
        return client.get(key);
    }

    public boolean add(String key, Object value) {
        return client.add(key, value);
    }
}
