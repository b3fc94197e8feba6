// Stands in for Hector 0.6's client (me.prettyprint.cassandra), which no registry serves in this
// API; together with the Keyspace stand-in it keeps data in memory in place of a Cassandra server.
package me.prettyprint.cassandra.service;

public class PoolExhaustedException extends Exception {
    private static final long serialVersionUID = 1L;
}
