/*
 * Renders template text against a context map, either from a reader to a writer or from a string
 * to a string.
 */
package com.talletra.trail.text;

import java.io.Reader;
import java.io.Writer;
import java.util.Map;

public interface TextRender {
	public void render(Reader textioReader, Map<String, Object> context, Writer writer);
	public String render(String text, Map<String, Object> context);
}
