// Stands in for Cassandra 0.6's Thrift classes (byte[] names and values), which no registry serves;
// the Hector stand-in keeps their data in memory.
package org.apache.cassandra.thrift;

/**
 * Unlike Cassandra's class, this stub has no super_column field.
 */
public class ColumnParent {
    public String column_family;

    public ColumnParent(String column_family) {
        this.column_family = column_family;
    }
}
