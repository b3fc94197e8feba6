/*
 * Mutable holder for one trail log entry: module, target id and name, operation type, evaledText
 * and operator. The getters and setters do no checks, so any field stays null until it is set, and
 * toString lists every field through reflection.
 */
package com.talletra.trail.fields;

import com.talletra.trail.OperateType;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 日志相关字段的默认实现, 由TrailServiceImpl逐个设置
 */
public class DefaultFields implements Fields {

	private String module;
	/**
	 * Typed Object so an id of any type fits; toString prints it through the id's own toString.
	 */
	private Object targetId;
	private String targetName;
	private OperateType operateType;
	private String evaledText;
	private String operator;

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Object getTargetId() {
		return targetId;
	}

	public void setTargetId(Object targetId) {
		this.targetId = targetId;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public OperateType getOperateType() {
		return operateType;
	}

	public void setOperateType(OperateType operateType) {
		this.operateType = operateType;
	}

	public String getEvaledText() {
		return evaledText;
	}

	public void setEvaledText(String evaledText) {
		this.evaledText = evaledText;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	@Override
	public String toString() {
		// Reflection reads every field, so a new field shows up here without changes to this
		// method.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}
}
