// Stands in for Hector 0.6's client (me.prettyprint.cassandra), which no registry serves in this
// API; together with the Keyspace stand-in it keeps data in memory in place of a Cassandra server.
package me.prettyprint.cassandra.service;

public class CassandraClientPool {

    /**
     * A client of the in-memory server for "host:port".
     */
    public CassandraClient borrowClient(String urlPort)
            throws IllegalStateException, PoolExhaustedException, Exception {
        return new CassandraClient();
    }

    /**
     * Nothing is held for a client, so there is nothing to give back.
     */
    public void releaseKeyspace(Keyspace ks) {
    }

    public void releaseClient(CassandraClient client) {
    }
}
