package com.talletra.cassandra;

import java.lang.reflect.Field;

/**
 * Base of the key and column descriptors: the attribute's name in Cassandra and the domain field
 * holding its value.
 */
public class AttributeDescriptor {
    private String name;
    private Field field;

    /**
     * The Cassandra name and the Java field are stored apart, so the name need not equal
     * field.getName().
     */
    public AttributeDescriptor(String name, Field field) {
        this.name = name;
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public Field getField() {
        return field;
    }
}
