/*
 * Contract for a sink that takes one audit record per call.
 */
package com.talletra.trail.appender;

import com.talletra.trail.fields.Fields;

public interface Appender {

	void append(Fields fieldsMap);

}
