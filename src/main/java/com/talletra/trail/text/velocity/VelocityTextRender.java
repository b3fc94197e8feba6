/*
 * Wraps one Velocity engine, set up once in the constructor, behind TextRender: both render
 * methods evaluate the template against a VelocityContext built from the map. The Reader form
 * writes into the caller's writer and flushes it, while the String form collects the output in a
 * StringWriter and returns it.
 */
package com.talletra.trail.text.velocity;

import com.talletra.exception.SystemRuntimeException;
import com.talletra.trail.text.TextRender;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.log.CommonsLogLogChute;

/**
 * Renders Velocity 1.7 templates; the context map's entries are the template's variables.
 */
public class VelocityTextRender implements TextRender {

	private final VelocityEngine engine = new VelocityEngine();

	public VelocityTextRender() {
		// Velocity logs through commons-logging instead of writing its own velocity.log.
		engine.setProperty(RuntimeConstants.RUNTIME_LOG_LOGSYSTEM_CLASS, CommonsLogLogChute.class.getName());
		// init has to follow the property settings; afterwards the one engine is reused for every
		// render.
		engine.init();
	}

	@Override
	public void render(Reader textioReader, Map<String, Object> context, Writer writer) {
		// "trail" is the name Velocity gives this template in its log messages.
		engine.evaluate(new VelocityContext(context), writer, "trail", textioReader);
		try {
			// Flushed so buffered output reaches its target; the writer is left open for the
			// caller, and an IOException is rethrown unchecked.
			writer.flush();
		} catch (IOException e) {
			throw new SystemRuntimeException(e);
		}
	}

	@Override
	public String render(String text, Map<String, Object> context) {
		StringWriter writer = new StringWriter();
		engine.evaluate(new VelocityContext(context), writer, "trail", text);
		return writer.toString();
	}
}
