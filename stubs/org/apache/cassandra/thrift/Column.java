// Stands in for Cassandra 0.6's Thrift classes (byte[] names and values), which no registry serves;
// the Hector stand-in keeps their data in memory.
package org.apache.cassandra.thrift;

public class Column {
    public byte[] name;
    public byte[] value;
    public long timestamp;

    public Column(byte[] name, byte[] value, long timestamp) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
    }
}
