/*
 * Mutable TrailConfig filled in code rather than read from an annotation. Each attribute has a
 * no-argument getter and a same-named one-argument setter, overloaded by arity. Unset strings stay
 * null, unlike the annotation's empty-string defaults, so readers must handle null begin, end or
 * evalText.
 */
package com.talletra.trail.config;

import com.talletra.trail.OperateType;

public class DefaultTrailConfig implements TrailConfig {

	private String begin;

	private String end;

	private String evalText;

	/**
	 * Starts at UNKOWN, so operateType is non-null unless null is set explicitly.
	 */
	private OperateType operateType = OperateType.UNKOWN;

	private String module;

	private String targetId;

	private String targetName;

	@Override
	public String begin() {
		return begin;
	}

	@Override
	public String end() {
		return end;
	}

	@Override
	public String evalText() {
		return evalText;
	}

	@Override
	public OperateType operateType() {
		return operateType;
	}

	@Override
	public String module() {
		return module;
	}

	@Override
	public String targetId() {
		return targetId;
	}

	@Override
	public String targetName() {
		return targetName;
	}

	/**
	 * Same name as the getter; the argument count picks setter or getter.
	 */
	public void begin(String begin) {
		this.begin = begin;
	}

	public void end(String end) {
		this.end = end;
	}

	public void module(String module) {
		this.module = module;
	}

	public void evalText(String evalText) {
		this.evalText = evalText;
	}

	public void operateType(OperateType operateType) {
		this.operateType = operateType;
	}

	public void targetId(String targetId) {
		this.targetId = targetId;
	}

	public void targetName(String targetName) {
		this.targetName = targetName;
	}

}
