/*
 * Immutable pairing of a short id with a non-negative int offset, ordered by id so the index
 * builder can sort entries before encoding them.
 */
package com.talletra.codec.tree.index;

import com.talletra.codec.tlv.annotation.TLVAttribute;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class DefaultIndex implements Index {

    private final short  id;

    @TLVAttribute(ignoreTagLen = true)
    private final int    offset;

    // ~ constructor

    public DefaultIndex(final short id, final int offset){
        // A negative offset is rejected at construction, so every instance holds zero or more;
        // zero itself is accepted.
        if (0 > offset) {
            throw new IllegalArgumentException("offset:" + offset);
        }
        this.id = id;
        this.offset = offset;
    }

    @Override
    public short getId() {
        return id;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        // Both setters throw, keeping the fields fixed after construction.
        throw new UnsupportedOperationException();
    }

    public void setId(short id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
    }

    @Override
    public int compareTo(Index o) {
        // A null argument throws instead of being ordered first or last.
        if (null == o) {
            throw new NullPointerException();
        }
        // Ascending by id.
        return this.getId() - o.getId();
    }
}
