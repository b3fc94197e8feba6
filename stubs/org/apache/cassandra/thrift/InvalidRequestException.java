// Stands in for Cassandra 0.6's Thrift classes (byte[] names and values), which no registry serves;
// the Hector stand-in keeps their data in memory.
package org.apache.cassandra.thrift;

/**
 * Unlike Cassandra's class, this stub has no why field.
 */
public class InvalidRequestException extends Exception {
    private static final long serialVersionUID = 1L;
}
