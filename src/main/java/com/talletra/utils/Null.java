package com.talletra.utils;

/**
 * Null对象.
 */
public interface Null {
}
