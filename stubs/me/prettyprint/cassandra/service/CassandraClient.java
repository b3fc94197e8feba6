// Stands in for Hector 0.6's client (me.prettyprint.cassandra), which no registry serves in this
// API; together with the Keyspace stand-in it keeps data in memory in place of a Cassandra server.
package me.prettyprint.cassandra.service;

import org.apache.cassandra.thrift.NotFoundException;
import org.apache.thrift.TException;

public class CassandraClient {
    /**
     * Opens the named keyspace; a keyspace comes into being with its first row.
     */
    public Keyspace getKeyspace(String keyspaceName)
            throws IllegalArgumentException, NotFoundException, TException {
        return new Keyspace(keyspaceName);
    }
}
