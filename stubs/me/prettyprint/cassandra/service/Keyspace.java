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

    private final String keyspaceName;

    Keyspace(String keyspaceName) {
        this.keyspaceName = keyspaceName;
    }

    /**
     * The stored columns of the row that the predicate names, in the predicate's order; none for
     * a missing row.
     */
    public List<Column> getSlice(String key, ColumnParent columnParent, SlicePredicate predicate)
            throws InvalidRequestException, NotFoundException, UnavailableException, TException,
            TimedOutException {
        List<Column> result = new ArrayList<Column>();
        synchronized (ROWS) {
            Map<ByteBuffer, Column> row = ROWS.get(Arrays.asList(keyspaceName, columnParent.column_family, key));
            // Only column_names is read here. A predicate given as a slice_range, which Cassandra
            // serves, leaves column_names null here and this loop throws.
            for (byte[] name : predicate.column_names) {
                Column c = null == row ? null : row.get(ByteBuffer.wrap(name));
                if (null != c) {
                    result.add(c);
                }
            }
        }
        return result;
    }

    /**
     * Stores the columns of each column family under the key; a column replaces the stored one of
     * the same name. Super columns are not kept.
     */
    public void batchInsert(String key, Map<String, List<Column>> cfmap,
            Map<String, List<SuperColumn>> superCfmap)
            throws InvalidRequestException, UnavailableException, TException, TimedOutException {
        synchronized (ROWS) {
            for (Map.Entry<String, List<Column>> e : cfmap.entrySet()) {
                List<String> rowKey = Arrays.asList(keyspaceName, e.getKey(), key);
                Map<ByteBuffer, Column> row = ROWS.get(rowKey);
                if (null == row) {
                    row = new HashMap<ByteBuffer, Column>();
                    ROWS.put(rowKey, row);
                }
                for (Column c : e.getValue()) {
                    // The later call always wins here, whereas Cassandra keeps whichever column
                    // has the higher timestamp.
                    row.put(ByteBuffer.wrap(c.name), c);
                }
            }
        }
    }
}
