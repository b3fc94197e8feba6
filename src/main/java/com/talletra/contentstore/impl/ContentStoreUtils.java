package com.talletra.contentstore.impl;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Keys of content stores.
 */
public class ContentStoreUtils {

    private ContentStoreUtils() {
    }

    /**
     * The hex SHA-1 digest of the content, so equal content always gets the same key.
     */
    public static String content2key(byte[] content) {
        // The key is always 40 lowercase hex characters.
        return DigestUtils.sha1Hex(content);
    }
}
