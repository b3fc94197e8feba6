/*
 * Renders each record with the inherited template to standard output, then prints a line break.
 */
package com.talletra.trail.appender;

import com.talletra.trail.fields.Fields;

import java.io.OutputStreamWriter;

public class ConsoleAppender extends WriterAppender implements Appender {

	public ConsoleAppender() {
		super(new OutputStreamWriter(System.out));
	}

	@Override
	public void append(Fields fields) {
		super.append(fields);
		System.out.println();
	}
}
