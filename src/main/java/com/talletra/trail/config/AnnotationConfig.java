/*
 * Adapts a Trail annotation to TrailConfig by forwarding each accessor to the matching annotation
 * attribute; disable has no accessor here.
 */
package com.talletra.trail.config;

import com.talletra.trail.OperateType;
import com.talletra.trail.Trail;

public class AnnotationConfig implements TrailConfig {

	private Trail trail;

	/**
	 * The annotation must be non-null, since every accessor dereferences it.
	 */
	public AnnotationConfig(Trail trail) {
		this.trail = trail;
	}

	@Override
	public String begin() {
		return trail.begin();
	}

	@Override
	public String end() {
		return trail.end();
	}

	@Override
	public String evalText() {
		return trail.evalText();
	}

	@Override
	public OperateType operateType() {
		return trail.operateType();
	}

	@Override
	public String module() {
		return trail.module();
	}

	@Override
	public String targetId() {
		return trail.targetId();
	}

	@Override
	public String targetName() {
		return trail.targetName();
	}

}
