/*
 * Wraps another Fields and passes each plain getter straight through to it. It adds getters that
 * read the target id and convert it to long, int, float, double or String through ConvertUtil,
 * with a default chosen by the caller.
 */
package com.talletra.trail.fields;

import com.talletra.trail.OperateType;
import com.talletra.trail.util.ConvertUtil;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * 封装了{@link #getTargetId}的各种类型转换方法
 */
public class TypeConvenienceFields implements Fields {
	/**
	 * This is the wrapped source. Every getter reads through it on each call, so nothing is cached
	 * here.
	 */
	private Fields fields;
	public TypeConvenienceFields(Fields fields) {
		this.fields = fields;
	}

	@Override
	public String getEvaledText() {
		return fields.getEvaledText();
	}
	@Override
	public OperateType getOperateType() {
		return fields.getOperateType();
	}
	public String getModule() {
		return fields.getModule();
	}
	public Object getTargetId() {
		return fields.getTargetId();
	}
	public String getTargetName() {
		return fields.getTargetName();
	}
	public String getOperator() {
		return fields.getOperator();
	}

	/**
	 * 
	 * @param defaultValue
	 *            在get是null或者是空白时返回默认值, 下同
	 * @return
	 */
	public long getTargetIdLong(long defaultValue) {
		return ConvertUtil.asLong(fields.getTargetId(), defaultValue);
	}

	public int getTargetIdInt(int defaultValue) {
		return ConvertUtil.asInt(fields.getTargetId(), defaultValue);
	}

	public float getTargetIdFloat(float defaultValue) {
		return ConvertUtil.asFloat(fields.getTargetId(), defaultValue);
	}

	public double getTargetIdDouble(float defaultValue) {
		return ConvertUtil.asDouble(fields.getTargetId(), defaultValue);
	}

	public String getTargetIdString(String defaultValue) {
		return ConvertUtil.asString(fields.getTargetId(), defaultValue);
	}
	
	@Override
	public String toString() {
		// Reflection prints this wrapper's one field, so the output shows the wrapped object's
		// toString rather than the individual values.
		return ToStringBuilder.reflectionToString(this, ToStringStyle.DEFAULT_STYLE);
	}
}
