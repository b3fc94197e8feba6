package com.talletra.cassandra;

/**
 * 描述器工厂.
 */
public interface DescriptorFactory {
    /**
     * 创建对象描述器.
     * @param obj 领域对象实例
     * @return 对象描述器
     */
    ObjectDescriptor getObjectDescriptor(Object obj);
}
