/*
 * Runs callbacks against a Cassandra keyspace taken from a shared client pool. It turns any
 * failure into CassandraAccessException and hands the connection back afterwards. Callers set the
 * address and keyspace name, call start() to obtain the pool, then call execute as often as
 * needed; every execute call shares the pool, address and name.
 */
package com.talletra.cassandra;

import me.prettyprint.cassandra.service.CassandraClient;
import me.prettyprint.cassandra.service.CassandraClientPool;
import me.prettyprint.cassandra.service.CassandraClientPoolFactory;
import me.prettyprint.cassandra.service.Keyspace;
import me.prettyprint.cassandra.service.PoolExhaustedException;

import org.apache.cassandra.thrift.NotFoundException;
import org.apache.thrift.TException;

public class CassandraTemplate {
    private CassandraClientPool pool;
    /**
     * Address handed to borrowClient to choose the server.
     */
    private String urlPort;
    private String keyspace;

    /**
     * Must run before execute: until then pool is null, and execute fails with the resulting
     * NullPointerException wrapped as CassandraAccessException.
     */
    public void start() {
        this.pool = CassandraClientPoolFactory.INSTANCE.get();
    }

    /**
     * Borrows a client for urlPort, opens the configured keyspace and returns whatever the
     * callback returns, including null.
     */
    public Object execute(CassandraCallback callback) throws CassandraAccessException {
        Keyspace ks = null;
        CassandraClient client = null;
        try {
            client = pool.borrowClient(urlPort);
            ks = client.getKeyspace(keyspace);
            return callback.doInCassandra(ks);
        } catch (IllegalStateException e) {
            throw new CassandraAccessException("execute:", e);
        } catch (IllegalArgumentException e) {
            throw new CassandraAccessException("execute:", e);
        } catch (PoolExhaustedException e) {
            throw new CassandraAccessException("execute:", e);
        } catch (NotFoundException e) {
            throw new CassandraAccessException("execute:", e);
        } catch (TException e) {
            throw new CassandraAccessException("execute:", e);
        } catch (Exception e) {
            // Every other exception, including runtime exceptions from the callback, is wrapped
            // here too, so execute throws only CassandraAccessException apart from Errors.
            throw new CassandraAccessException("execute:", e);
        } finally {
            try {
                // The keyspace is released when it was opened, else the borrowed client; any error
                // from release is swallowed so it cannot hide the original outcome.
                if (null != ks) {
                    pool.releaseKeyspace(ks);
                } else if (null != client) {
                    pool.releaseClient(client);
                }
            } catch (Exception e) {
            }
        }
    }

    public String getUrlPort() {
        return urlPort;
    }

    public void setUrlPort(String urlPort) {
        this.urlPort = urlPort;
    }

    public String getKeyspace() {
        return keyspace;
    }

    public void setKeyspace(String keyspace) {
        this.keyspace = keyspace;
    }
}
