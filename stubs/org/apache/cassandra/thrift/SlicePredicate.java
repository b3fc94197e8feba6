// Stands in for Cassandra 0.6's Thrift classes (byte[] names and values), which no registry serves;
// the Hector stand-in keeps their data in memory.
package org.apache.cassandra.thrift;

import java.util.List;

/**
 * Unlike Cassandra's class, this stub has no slice_range field.
 */
public class SlicePredicate {
    public List<byte[]> column_names;

    public void setColumn_names(List<byte[]> column_names) {
        this.column_names = column_names;
    }
}
