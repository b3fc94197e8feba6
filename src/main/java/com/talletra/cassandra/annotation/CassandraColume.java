package com.talletra.cassandra.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column Description
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CassandraColume {

	/**
	 * property name
	 */
	String name();

	/**
	 * property type
	 */
	Class<?> type() default byte[].class;

	/**
	 * String encoding 
	 */
	String charset() default "UTF-8";

}
