// Stands in for Hector 0.6's client (me.prettyprint.cassandra), which no registry serves in this
// API; together with the Keyspace stand-in it keeps data in memory in place of a Cassandra server.
package me.prettyprint.cassandra.service;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cassandra.thrift.Column;
import org.apache.cassandra.thrift.ColumnParent;
import org.apache.cassandra.thrift.InvalidRequestException;
import org.apache.cassandra.thrift.NotFoundException;
import org.apache.cassandra.thrift.SlicePredicate;
import org.apache.cassandra.thrift.SuperColumn;
import org.apache.cassandra.thrift.TimedOutException;
import org.apache.cassandra.thrift.UnavailableException;
import org.apache.thrift.TException;

public class Keyspace {
    /**
     * The server's rows, by (keyspace, column family, key), each mapping column name to column.
     */
    private static final Map<List<String>, Map<ByteBuffer, Column>> ROWS =
            new HashMap<List<String>, Map<ByteBuffer, Column>>();

    private final CassandraClient client;
    private final String keyspaceName;

    Keyspace(CassandraClient client, String keyspaceName) {
        this.client = client;
        this.keyspaceName = keyspaceName;
    }

    /**
     * The stored columns of the row that the predicate names, in the predicate's order; none for
     * a missing row. Columns are copies.
     */
    public List<Column> getSlice(String key, ColumnParent columnParent, SlicePredicate predicate)
            throws InvalidRequestException, NotFoundException, UnavailableException, TException,
            TimedOutException {
        List<String> rowKey = rowKey(key, columnParent.column_family);
        if (null == predicate.column_names) {
            throw new InvalidRequestException("only a predicate of column names is supported");
        }
        List<Column> result = new ArrayList<Column>();
        synchronized (ROWS) {
            Map<ByteBuffer, Column> row = ROWS.get(rowKey);
            for (byte[] name : predicate.column_names) {
                Column c = null == row || null == name ? null : row.get(ByteBuffer.wrap(name));
                if (null != c) {
                    result.add(new Column(c.name.clone(), c.value.clone(), c.timestamp));
                }
            }
        }
        return result;
    }

    /**
     * Stores copies of the columns of each column family under the key; a column replaces the
     * stored one of the same name. Super columns are not kept.
     */
    public void batchInsert(String key, Map<String, List<Column>> cfmap,
            Map<String, List<SuperColumn>> superCfmap)
            throws InvalidRequestException, UnavailableException, TException, TimedOutException {
        if (null != superCfmap && !superCfmap.isEmpty()) {
            throw new InvalidRequestException("super columns are not supported");
        }
        for (Map.Entry<String, List<Column>> e : cfmap.entrySet()) {
            rowKey(key, e.getKey());
            for (Column c : e.getValue()) {
                if (null == c.name || 0 == c.name.length || null == c.value) {
                    throw new InvalidRequestException("column name and value are required");
                }
            }
        }
        synchronized (ROWS) {
            for (Map.Entry<String, List<Column>> e : cfmap.entrySet()) {
                List<String> rowKey = rowKey(key, e.getKey());
                Map<ByteBuffer, Column> row = ROWS.get(rowKey);
                if (null == row) {
                    row = new HashMap<ByteBuffer, Column>();
                    ROWS.put(rowKey, row);
                }
                for (Column c : e.getValue()) {
                    byte[] name = c.name.clone();
                    row.put(ByteBuffer.wrap(name), new Column(name, c.value.clone(), c.timestamp));
                }
            }
        }
    }

    private List<String> rowKey(String key, String columnFamily) throws InvalidRequestException {
        if (null == key || key.isEmpty()) {
            throw new InvalidRequestException("key may not be empty");
        }
        if (null == columnFamily || columnFamily.isEmpty()) {
            throw new InvalidRequestException("column family may not be empty");
        }
        return Arrays.asList(keyspaceName, columnFamily, key);
    }

    CassandraClient getClient() {
        return client;
    }
}
