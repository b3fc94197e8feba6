/*
 * Maps annotated domain objects to Cassandra rows. A DescriptorFactory supplies the column family,
 * row key and column mapping for the object's class, and each operation runs as a callback inside
 * CassandraTemplate, which lends it a Keyspace. fetchFields reads the mapped columns of the row
 * named by the key field and copies their bytes into the object's fields. saveFields turns every
 * mapped field into a column and writes them all in one batch.
 */
package com.talletra.cassandra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.prettyprint.cassandra.service.Keyspace;
import me.prettyprint.cassandra.utils.StringUtils;

import org.apache.cassandra.thrift.Column;
import org.apache.cassandra.thrift.ColumnParent;
import org.apache.cassandra.thrift.InvalidRequestException;
import org.apache.cassandra.thrift.NotFoundException;
import org.apache.cassandra.thrift.SlicePredicate;
import org.apache.cassandra.thrift.TimedOutException;
import org.apache.cassandra.thrift.UnavailableException;
import org.apache.thrift.TException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CassandraObjectEngineImpl implements CassandraObjectEngine {
    private static final Logger LOGGER = LoggerFactory.getLogger(CassandraObjectEngineImpl.class);

    /**
     * Every operation goes through this template, which borrows a Keyspace for the call and
     * releases it afterwards.
     */
    private CassandraTemplate template;
    /**
     * Consulted on every call, so wrapping it in CachedDescriptorFactory avoids re-reading the
     * annotations each time.
     */
    private DescriptorFactory descriptorFactory;

    public CassandraObjectEngineImpl(CassandraTemplate template,
            DescriptorFactory descriptorFactory) {
        this.template = template;
        this.descriptorFactory = descriptorFactory;
    }

    @Override
    public Object fetchFields(final Object domain)
            throws CassandraAccessException {
        // Checked before entering the template, so a null domain surfaces as a plain
        // IllegalArgumentException and is not wrapped.
        if (null == domain) {
            throw new IllegalArgumentException("domain");
        }
        return this.template.execute(new CassandraCallback() {
            @Override
            public Object doInCassandra(Keyspace ks) {
                ObjectDescriptor objectDescriptor = descriptorFactory
                        .getObjectDescriptor(domain);
                // With no mapping, the callback yields null and nothing is read.
                if (null == objectDescriptor) {
                    return null;
                }
                String columnFamily = objectDescriptor.getColumnFamily();
                KeyDescriptor keyDescriptor = objectDescriptor
                        .getKeyDescriptor();
                List<ColumnDescriptor> columnDescriptors = objectDescriptor
                        .getColumnDescriptors();

                // The row key comes from the domain's key field. The predicate then limits the
                // slice to exactly the mapped column names, so other columns stored in the row are
                // not fetched.
                String keyValue = keyDescriptor.getKeyValue(domain);
                ColumnParent columnParent = new ColumnParent(columnFamily);
                SlicePredicate slicePredicate = new SlicePredicate();
                List<byte[]> columnNames = objectDescriptor.getColumnNames();
                slicePredicate.setColumn_names(columnNames);

                List<Column> columns;
                try {
                    // Each client failure is rethrown as CassandraAccessException. Because it is
                    // unchecked and thrown inside the callback, CassandraTemplate's catch clauses
                    // wrap it once more with the message "execute:".
                    columns = ks.getSlice(keyValue, columnParent,
                            slicePredicate);
                } catch (InvalidRequestException e) {
                    throw new CassandraAccessException("fetchFields:", e);
                } catch (NotFoundException e) {
                    throw new CassandraAccessException("fetchFields:", e);
                } catch (UnavailableException e) {
                    throw new CassandraAccessException("fetchFields:", e);
                } catch (TException e) {
                    throw new CassandraAccessException("fetchFields:", e);
                } catch (TimedOutException e) {
                    throw new CassandraAccessException("fetchFields:", e);
                }

                // Indexes the returned columns by name. Names are decoded with the same
                // StringUtils helper that saveFields uses to encode them, so descriptors match by
                // their string name.
                Map<String, Column> columnsMap = new HashMap<String, Column>();
                for (Column column : columns) {
                    String name = StringUtils.string(column.name);
                    columnsMap.put(name, column);
                }
                for (ColumnDescriptor columnDescriptor : columnDescriptors) {
                    Column column = columnsMap
                            .get(columnDescriptor.getName());
                    // A mapped column that is absent from the row leaves its field untouched. For
                    // example, with descriptors for name and age and only name stored, name is set
                    // and age keeps its current value.
                    if (null == column) {
                        continue;
                    }
                    byte[] bytesValue = column.value;
                    columnDescriptor.setColumnValue(domain, bytesValue);
                }
                // Returns the same instance it was given, now filled in.
                return domain;
            }
        });
    }

    @Override
    public void saveFields(final Object domain)
            throws CassandraAccessException {
        if (null == domain) {
            throw new IllegalArgumentException("domain");
        }
        this.template.execute(new CassandraCallback() {
            @Override
            public Object doInCassandra(Keyspace ks) {
                ObjectDescriptor objectDescriptor = descriptorFactory
                        .getObjectDescriptor(domain);
                // Without a mapping, nothing is written.
                if (null == objectDescriptor) {
                    return null;
                }
                String columnFamily = objectDescriptor.getColumnFamily();
                KeyDescriptor keyDescriptor = objectDescriptor
                        .getKeyDescriptor();
                List<ColumnDescriptor> columnDescriptors = objectDescriptor
                        .getColumnDescriptors();
                // Every mapped column is written, including those whose field is null, with null
                // content.
                List<Column> columnList = new ArrayList<Column>();
                for (ColumnDescriptor columnDescriptor : columnDescriptors) {
                    String name = columnDescriptor.getName();
                    byte[] content = columnDescriptor.getColumnValue(domain);
                    // Each column gets its own currentTimeMillis timestamp, so columns in one save
                    // can differ by a millisecond. Cassandra keeps the newest timestamp, so a
                    // later save of the same column replaces this one.
                    Column column = new Column(StringUtils.bytes(name),
                            content, System.currentTimeMillis());
                    columnList.add(column);
                }
                String keyValue = keyDescriptor.getKeyValue(domain);
                // The batch maps the column family to its column list, so one insert writes every
                // column under the row key.
                Map<String, List<Column>> columnPath = new HashMap<String, List<Column>>();
                columnPath.put(columnFamily, columnList);

                try {
                    ks.batchInsert(keyValue, columnPath, null);
                } catch (InvalidRequestException e) {
                    throw new CassandraAccessException("saveFields:", e);
                } catch (UnavailableException e) {
                    throw new CassandraAccessException("saveFields:", e);
                } catch (TException e) {
                    throw new CassandraAccessException("saveFields:", e);
                } catch (TimedOutException e) {
                    throw new CassandraAccessException("saveFields:", e);
                }
                // Errors are wrapped as in fetchFields; the callback returns null because
                // saveFields has no result.
                return null;
            }
        });
    }

    /**
     * Always throws UnsupportedOperationException, as do both filtered methods and the unfiltered
     * removeFields below; only the unfiltered fetch and save do work here.
     */
    @Override
    public void removeFields(Object domain, FieldNameFilter filter)
            throws CassandraAccessException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object fetchFields(Object domain, FieldNameFilter filter)
            throws CassandraAccessException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeFields(Object domain) throws CassandraAccessException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveFields(Object domain, FieldNameFilter filter)
            throws CassandraAccessException {
        throw new UnsupportedOperationException();
    }
}
