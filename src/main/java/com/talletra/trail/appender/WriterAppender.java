/*
 * Renders each audit record through a TextRender into a Writer. The record is placed in a fresh
 * context map under the key fields. The format template is then rendered into the writer given at
 * construction. The default template lists the target id, target name, operation type and
 * evaluated text. Subclasses choose the writer, and the template and renderer can be swapped
 * through setters.
 */
package com.talletra.trail.appender;

import com.talletra.trail.fields.Fields;
import com.talletra.trail.text.TextRender;
import com.talletra.trail.text.velocity.VelocityTextRender;

import java.io.StringReader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

public class WriterAppender implements Appender {

	private static final String DEFAULT_FMT = "targetId: $fields.targetId,\t"
			+ "targetName: $fields.targetName,\t"
			+ "operatType: $fields.operateType ,\t"
			+ "evalText: $fields.evaledText";

	private Writer writer;

	public WriterAppender(Writer writer) {
		this.writer = writer;
	}

	/**
	 * Velocity is the default engine, so the format must use its $fields syntax unless another
	 * renderer is set.
	 */
	private TextRender textRender = new VelocityTextRender();

	private String format = DEFAULT_FMT;

	@Override
	public void append(Fields fields) {
		// Each call gets its own map, so templates see only the current record.
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("fields", fields);
		this.textRender.render(new StringReader(this.format), context,
				this.writer);
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public TextRender getTextRender() {
		return textRender;
	}

	public void setTextRender(TextRender textRender) {
		this.textRender = textRender;
	}

	public Writer getWriter() {
		return this.writer;
	}
}
