/*
 * Accumulates id/offset pairs via append, then returns them encoded from build.
 */
package com.talletra.codec.tree.index;

public interface IndexDataBuilder {

    void append(final short id, final int offset);

    byte[] build();

}
