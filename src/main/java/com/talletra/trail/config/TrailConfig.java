/*
 * Audit settings for one traced method, which the interceptor passes to every TrailService hook.
 */
package com.talletra.trail.config;

import com.talletra.trail.OperateType;

public interface TrailConfig {

	String module();

	String targetId();

	String targetName();

	OperateType operateType();

	String evalText();

	String begin();

	String end();

}
