package com.talletra.trail.fields;

import com.talletra.trail.OperateType;

/**
 * 日志相关字段
 */
public interface Fields {

	/**
	 * 获得日志模块
	 * @return
	 */
	public String getModule();
	/**
	 * 获得被操作的目标表id
	 * @return
	 */
	public Object getTargetId();
	/**
	 * 获得被操作的目标名称
	 * @return
	 */
	public String getTargetName();
	/**
	 * 获得操作类型
	 * @return
	 */
	public OperateType getOperateType();
	/**
	 * 获得日志内容, 即渲染后的内容
	 * @return
	 */
	public String getEvaledText();
	
	/**
	 * 获得操作者
	 * @return
	 */
	public String getOperator();
}
