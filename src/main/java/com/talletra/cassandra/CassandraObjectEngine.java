package com.talletra.cassandra;

/**
 * Maps annotated domain objects to one row of a column family, with the key field giving the row
 * key and annotated fields giving the columns.
 */
public interface CassandraObjectEngine {
    /**
     * 获取domain所有属性值.
     * @param domain 领域对象
     * @return domain 领域对象
     * @throws CassandraAccessException if read data fail
     */
    Object fetchFields(Object domain) throws CassandraAccessException;

    /**
     * 根据属性名过滤,获取部分属性值.
     * @param domain 领域对象
     * @param filter 属性名过滤器
     * @return domain 领域对象
     * @throws CassandraAccessException if read data fail
     */
    Object fetchFields(Object domain, FieldNameFilter filter)
            throws CassandraAccessException;

    /**
     * 保存领域对象所有属性值.
     * @param domain 领域对象
     * @throws CassandraAccessException if save data fail
     */
    void saveFields(Object domain) throws CassandraAccessException;

    /**
     * 根据属性名过滤,保存部分属性值.
     * @param domain 领域对象
     * @param filter 属性名过滤器
     * @throws CassandraAccessException if save data fail
     */
    void saveFields(Object domain, FieldNameFilter filter)
            throws CassandraAccessException;

    /**
     * 删除领域对象所有属性值.
     * @param domain 领域对象
     * @throws CassandraAccessException if save data fail
     */
    void removeFields(Object domain) throws CassandraAccessException;

    /**
     * 根据属性名过滤,删除部分属性值.
     * @param domain 领域对象
     * @param filter 属性名过滤器
     * @throws CassandraAccessException if save data fail
     */
    void removeFields(Object domain, FieldNameFilter filter)
            throws CassandraAccessException;
}
