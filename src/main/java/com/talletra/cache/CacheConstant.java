/*
 * Holds a shared string constant, "#", in a class that cannot be instantiated.
 */
package com.talletra.cache;

public class CacheConstant {
    public static final String CACHE_KEY_CONNECTOR = "#";

    private CacheConstant() {
        // unusage.
    }
}
