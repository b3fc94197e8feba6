/*
 * Holds the mapping for one persisted class: its column family name, the descriptor of its key
 * field and the descriptors of its column fields. It can also turn the column names into byte
 * arrays.
 */
package com.talletra.cassandra;

import java.util.ArrayList;
import java.util.List;

import me.prettyprint.cassandra.utils.StringUtils;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ObjectDescriptor {

	private String columnFamily;
	private KeyDescriptor keyDescriptor;
	private List<ColumnDescriptor> columnDescriptors;

	/**
	 * Stores the given list reference as is, so later changes to that list show through
	 * getColumnDescriptors and getColumnNames.
	 */
	public ObjectDescriptor(String columnFamily, KeyDescriptor keyDescriptor, List<ColumnDescriptor> columnDescriptors) {
		this.columnFamily = columnFamily;
		this.keyDescriptor = keyDescriptor;
		this.columnDescriptors = columnDescriptors;
	}

	/**
	 * Builds a new list in the same order as the column descriptors, converting each name with
	 * StringUtils.bytes; an empty descriptor list gives an empty result.
	 */
	public List<byte[]> getColumnNames() {
		List<byte[]> result = new ArrayList<byte[]>();
		for (ColumnDescriptor cd : columnDescriptors) {
			byte[] nameBytes = StringUtils.bytes(cd.getName());
			result.add(nameBytes);
		}
		return result;
	}

	public String getColumnFamily() {
		return columnFamily;
	}

	public KeyDescriptor getKeyDescriptor() {
		return keyDescriptor;
	}

	public List<ColumnDescriptor> getColumnDescriptors() {
		return columnDescriptors;
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}

}
