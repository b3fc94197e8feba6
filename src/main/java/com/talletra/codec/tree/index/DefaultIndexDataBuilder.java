/*
 * Collects id/offset pairs, rejecting repeated ids, then on build sorts them by id, encodes each
 * through the provider's TLV object encoder and joins all resulting byte chunks into one array.
 * append may be called any number of times before build, which replaces the stored list with its
 * sorted copy.
 */
package com.talletra.codec.tree.index;

import com.talletra.codec.tlv.TLVEncoder;
import com.talletra.codec.tlv.TLVEncoderProvider;
import com.talletra.utils.ByteUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultIndexDataBuilder implements IndexDataBuilder {

    /**
     * Holds a placeholder per appended id purely to detect duplicates; the values are never read.
     */
    private final Map<Short, Object> cache = Maps.newHashMap();

    private List<Index>              indexList;

    private final TLVEncoderProvider tlvEncoderProvider;

    // ~ constructor

    public DefaultIndexDataBuilder(TLVEncoderProvider tlvEncoderProvider){
        super();

        this.indexList = Lists.newArrayList();

        if (null == tlvEncoderProvider) {
            throw new NullPointerException("tlvEncoderProvider");
        }
        this.tlvEncoderProvider = tlvEncoderProvider;
    }

    // ~ method

    private List<Index> sortIndex(final List<Index> source) {
        final List<Index> ret = Lists.newArrayList();
        for (Index idx : source) {
            ret.add(idx);
        }

        // Sorting uses Index.compareTo, so appends of ids 7 then 2 encode id 2 first.
        Collections.sort(ret);
        return ret;
    }

    @Override
    public void append(final short id, final int offset) {
        if (cache.containsKey(id)) {
            throw new RuntimeException("id:" + id + " has already existed.");
        }

        Index idx = getIndex(id, offset);
        indexList.add(idx);

        // cache put
        cache.put(id, new Object());
    }

    /**
     * Subclasses can override this to supply another Index implementation.
     */
    protected Index getIndex(short id, int offset) {
        return new DefaultIndex(id, offset);
    }

    @Override
    public byte[] build() {
        indexList = sortIndex(indexList);
        final List<byte[]> indexData = new ArrayList<byte[]>();

        TLVEncoder<Object> objectEncoder = tlvEncoderProvider.getObjectEncoder();
        for (Index index : indexList) {
            List<byte[]> bytes = objectEncoder.codec(index, null);
            indexData.addAll(bytes);
        }

        return ByteUtils.union(indexData);
    }
}
