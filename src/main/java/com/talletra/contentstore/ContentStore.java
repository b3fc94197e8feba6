package com.talletra.contentstore;

import java.util.List;

/**
 * Key/value store for byte content whose keys come from the content itself.
 */
public interface ContentStore {

    /**
     * Use ContentStoreUtils.content2key(byte[]) to generate a identify
     * ingore adding non-unique content to ContentStore
     * 
     * @return null if the content could not be stored
     */
    String store(byte[] content);

    /**
     * @return null if not found.
     */
    byte[] fetch(String key);

    /**
     * Returns whether the key was removed.
     */
    boolean remove(String key);

    boolean contains(String key);

    List<String> getKeys();
}
