/*
 * Hands each record to a DbVOBatchSplitter for batched database insertion rather than rendering it
 * as text. The inherited writer is a static StringWriter that append here does not use.
 */
package com.talletra.trail.appender;

import com.talletra.trail.db.DbVOBatchSplitter;
import com.talletra.trail.fields.Fields;

import java.io.StringWriter;

public class DbAppender extends WriterAppender implements Appender {

	private static StringWriter writer = new StringWriter();

	private DbVOBatchSplitter dbVOBatchSplitter;

	public DbVOBatchSplitter getDbVOBatchSplitter() {
		return dbVOBatchSplitter;
	}

	public void setDbVOBatchSplitter(DbVOBatchSplitter dbVOBatchSplitter) {
		this.dbVOBatchSplitter = dbVOBatchSplitter;
	}

	public DbAppender() {
		super(writer);
	}

	@Override
	public void append(Fields fields) {
		// setDbVOBatchSplitter must run before the first append, or this throws
		// NullPointerException.
		dbVOBatchSplitter.execute(fields);
	}
	
}
