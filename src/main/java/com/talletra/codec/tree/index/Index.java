/*
 * Id-and-offset entry, comparable so entries can be sorted before encoding.
 */
package com.talletra.codec.tree.index;

public interface Index extends Comparable<Index> {

    short getId();

    int getOffset();

    @Override
    int compareTo(Index other);
}
