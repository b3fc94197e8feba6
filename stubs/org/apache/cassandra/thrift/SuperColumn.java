// Stands in for Cassandra 0.6's Thrift classes (byte[] names and values), which no registry serves;
// the Hector stand-in keeps their data in memory.
package org.apache.cassandra.thrift;

/**
 * Only named in batchInsert's signature here; no caller builds one.
 */
public class SuperColumn {
}
