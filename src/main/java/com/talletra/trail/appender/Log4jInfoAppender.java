package com.talletra.trail.appender;

import com.talletra.trail.fields.Fields;

import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log4jInfoAppender extends WriterAppender implements Appender {

	protected static Logger logger = LoggerFactory
			.getLogger(Log4jInfoAppender.class);

	/**
	 * Static buffer shared by all instances; it is filled on every append, never read here, and
	 * emptied after each append.
	 */
	private static StringWriter writer = new StringWriter();

	public Log4jInfoAppender() {
		super(writer);
	}

	@Override
	public void append(Fields fields) {
		super.append(fields);
		// The log line is fields.toString(), not the rendered format.
		logger.info(fields.toString());
		writer.getBuffer().setLength(0);
	}
}
