// Stands in for Hector 0.6's client (me.prettyprint.cassandra), which no registry serves in this
// API; together with the Keyspace stand-in it keeps data in memory in place of a Cassandra server.
package me.prettyprint.cassandra.service;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class CassandraClientPool {
    /**
     * Clients lent out at once for one urlPort.
     */
    public static final int MAX_ACTIVE = 50;

    private final Set<CassandraClient> borrowed =
            Collections.newSetFromMap(new IdentityHashMap<CassandraClient, Boolean>());

    /**
     * Lends a client for "host:port"; fails when MAX_ACTIVE of them are out and not released.
     */
    public synchronized CassandraClient borrowClient(String urlPort)
            throws IllegalStateException, PoolExhaustedException, Exception {
        int colon = null == urlPort ? -1 : urlPort.lastIndexOf(':');
        if (colon <= 0) {
            throw new IllegalArgumentException("urlPort not host:port: " + urlPort);
        }
        Integer.parseInt(urlPort.substring(colon + 1));
        int active = 0;
        for (CassandraClient c : borrowed) {
            if (c.getUrlPort().equals(urlPort)) {
                active++;
            }
        }
        if (active >= MAX_ACTIVE) {
            throw new PoolExhaustedException("no client left for " + urlPort);
        }
        CassandraClient client = new CassandraClient(urlPort);
        borrowed.add(client);
        return client;
    }

    /**
     * Gives back the client the keyspace was opened on.
     */
    public synchronized void releaseKeyspace(Keyspace ks) {
        if (null == ks) {
            throw new IllegalArgumentException("keyspace is null");
        }
        borrowed.remove(ks.getClient());
    }
}
