/*
 * Starts a local memcached on a free port, registers a SockIOPool named tt for it, and tests the
 * content store and the ehcache layer in front of it; teardown stops all three.
 */
package com.talletra.contentstore.impl;

import static org.junit.Assert.*;

import com.whalin.MemCached.SockIOPool;

import java.net.ServerSocket;
import java.net.Socket;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs against a memcached server, which speaks Tokyo Tyrant's memcached protocol.
 */
public class ContentStoresTest {
    private static Process memcached;
    private static SockIOPool pool;
    private static CacheManager cacheManager;

    @BeforeClass
    public static void startMemcached() throws Exception {
        // Binding port 0 lets the OS pick a free port, closed again so memcached can take it.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // -U 0 turns off UDP and -u sets the user memcached runs as.
        memcached = new ProcessBuilder("memcached", "-l", "127.0.0.1", "-p", String.valueOf(port), "-U", "0", "-u", "root")
                .inheritIO().start();
        // Waits up to 50 tries at 100 ms for the port to accept a connection before the pool
        // starts.
        for (int i = 0; i < 50; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                break;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        pool = SockIOPool.getInstance("tt");
        pool.setServers(new String[] { "127.0.0.1:" + port });
        pool.initialize();
        cacheManager = CacheManager.newInstance();
    }

    @AfterClass
    public static void stopMemcached() {
        cacheManager.shutdown();
        pool.shutDown();
        memcached.destroy();
    }

    @Test
    public void tokyotyrantStoresByContentKey() {
        TokyotyrantContentStore store = new TokyotyrantContentStore("tt");
        byte[] content = { 1, 2, 3, -4 };
        String key = store.store(content);
        assertEquals(ContentStoreUtils.content2key(content), key);
        assertArrayEquals(content, store.fetch(key));
        assertTrue(store.contains(key));
        // Keys are derived from the content, so storing an equal copy gives the same key.
        assertEquals(key, store.store(content.clone()));
        assertFalse(store.contains(ContentStoreUtils.content2key(new byte[] { 9 })));
    }

    @Test
    public void localCacheFrontsBackingStore() {
        TokyotyrantContentStore backing = new TokyotyrantContentStore("tt");
        // Holds up to 100 elements in memory with no disk overflow, and is eternal, so entries do
        // not expire.
        Cache cache = new Cache("local", 100, false, true, 0, 0);
        cacheManager.addCache(cache);
        LocalCachedContentStore store = new LocalCachedContentStore();
        store.setCache(cache);
        store.setContentStore(backing);

        byte[] content = "local".getBytes();
        String key = store.store(content);
        // store writes to both the backing store and the cache.
        assertArrayEquals(content, backing.fetch(key));
        assertArrayEquals(content, (byte[]) cache.get(key).getObjectValue());

        cache.put(new Element("only-cached", new byte[] { 7 }));
        // A key present only in the cache is served from it.
        assertArrayEquals(new byte[] { 7 }, store.fetch("only-cached"));

        String backingKey = backing.store("backing".getBytes());
        assertNull(cache.get(backingKey));
        // A cache miss is read from the backing store and then cached.
        assertArrayEquals("backing".getBytes(), store.fetch(backingKey));
        assertNotNull(cache.get(backingKey));

        // null and empty content are expected to store nothing and give null.
        assertNull(store.store(null));
        assertNull(store.store(new byte[0]));
    }
}
