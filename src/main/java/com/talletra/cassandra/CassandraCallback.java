package com.talletra.cassandra;

import me.prettyprint.cassandra.service.Keyspace;

/**
 * 增强接口.
 */
public interface CassandraCallback {
    /**
     * 操作方法.
     * @param ks keyspace
     * @return business result
     */
    Object doInCassandra(Keyspace ks);
}
