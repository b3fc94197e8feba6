/*
 * Builds an ObjectDescriptor from annotations on a domain object's class. CassandraObject gives
 * the column family, a CassandraKey field gives the row key and each CassandraColume field becomes
 * a column descriptor. The class is inspected again on every call, so CachedDescriptorFactory is
 * the layer that reuses results.
 */
package com.talletra.cassandra;

import com.talletra.cassandra.annotation.CassandraColume;
import com.talletra.cassandra.annotation.CassandraKey;
import com.talletra.cassandra.annotation.CassandraObject;
import com.talletra.utils.ReflectUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认描述器工厂.
 */
public class DefaultDescriptorFactory implements DescriptorFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultDescriptorFactory.class);

    @Override
    public ObjectDescriptor getObjectDescriptor(Object obj) {
        if (null == obj) {
            throw new NullPointerException();
        }
        Class<?> clazz = obj.getClass();
        CassandraObject objAnno = clazz.getAnnotation(CassandraObject.class);
        String columnFamily = objAnno.columnFamily();
        // The class annotation must name a non-empty column family, otherwise
        // IllegalStateException is thrown.
        if (null == columnFamily || columnFamily.equals("")) {
            throw new IllegalStateException("columnFamily is null");
        }

        KeyDescriptor keyDescriptor = null;
        List<ColumnDescriptor> columnDescriptors = new ArrayList<ColumnDescriptor>();
        Field[] fields = ReflectUtils.findAllFields(clazz);
        for (Field f : fields) {
            // Makes private fields reachable, so later reflective reads and writes through these
            // Field objects succeed.
            if (!f.isAccessible()) {
                f.setAccessible(true);
            }
            CassandraKey keyAnno = f.getAnnotation(CassandraKey.class);
            // If several fields carry CassandraKey, the last one in the field array wins; a field
            // that also carries CassandraColume acts as both key and column.
            if (null != keyAnno) {
                keyDescriptor = new KeyDescriptor(f);
            }
            CassandraColume columnAnno = f
                    .getAnnotation(CassandraColume.class);
            if (null != columnAnno) {
                String name = columnAnno.name();
                if (null == name || name.equals("")) {
                    LOGGER.warn("field " + f.getName() + " is null,ignore.");
                }
                Class<?> type = columnAnno.type();
                String charset = columnAnno.charset();
                // Columns keep the field array's order, which is also the order saveFields writes
                // them in.
                columnDescriptors.add(new ColumnDescriptor(name, f, type,
                        charset));
            }
        }
        // A usable mapping needs a key field and at least one column; if either is missing,
        // IllegalStateException is thrown naming the object.
        if (null == keyDescriptor) {
            throw new IllegalStateException(obj
                    + " can not found KeyDescriptor. ");
        }
        if (0 == columnDescriptors.size()) {
            throw new IllegalStateException(obj
                    + " can not found any CassandraColume. ");
        }
        return new ObjectDescriptor(columnFamily, keyDescriptor, columnDescriptors);
    }
}
