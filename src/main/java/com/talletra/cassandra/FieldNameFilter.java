/*
 * Callback that decides, for a single field name, whether to accept it.
 */
package com.talletra.cassandra;

public interface FieldNameFilter {

	public boolean accept(String fieldName);

}
