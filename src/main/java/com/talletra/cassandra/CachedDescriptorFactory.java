/*
 * Memoizes object descriptors per runtime class in front of another DescriptorFactory. The
 * delegate runs on the first request for a class, and later calls for any instance of that class
 * reuse the stored descriptor.
 */
package com.talletra.cassandra;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 缓存描述器工厂.
 */
public class CachedDescriptorFactory implements DescriptorFactory {
    private DescriptorFactory defaultFactory;
    private ConcurrentMap<Class<?>, ObjectDescriptor> cache =
            new ConcurrentHashMap<Class<?>, ObjectDescriptor>();

    public CachedDescriptorFactory(DescriptorFactory defaultFactory) {
        this.defaultFactory = defaultFactory;
    }

    @Override
    public ObjectDescriptor getObjectDescriptor(Object obj) {
        Class<?> clazz = obj.getClass();
        ObjectDescriptor objectDescriptor = cache.get(clazz);
        if (null != objectDescriptor) {
            return objectDescriptor;
        }
        objectDescriptor = defaultFactory.getObjectDescriptor(obj);
        // When two threads miss at once, both build a descriptor; putIfAbsent keeps the first one
        // stored, though each caller returns its own.
        cache.putIfAbsent(clazz, objectDescriptor);
        return objectDescriptor;
    }
}
