package com.talletra.trail.service;

import com.talletra.trail.config.TrailConfig;

import java.util.Map;

/**
 * 日志系统, 在方法调用中计算各种表达式结果
 * @see TrailConfig
 */
public interface TrailService {
	
	/**
	 * 当方法的{@link TrailConfig}隶属于该方法或该方法所在类时调用该函数
	 * @param trailConfig
	 * @param target
	 * @param arguments
	 * @param trailContext
	 */
	public void eval(TrailConfig trailConfig, Object target, Object[] arguments, Map<String, Object> trailContext);
	/**
	 * Runs the begin script; implementations may swallow failures so the traced call still goes
	 * ahead.
	 */
	public void begin(TrailConfig trailConfig, Object target, Object[] arguments, Map<String, Object> trailContext);
	/**
	 * Runs the end script, the counterpart to begin for the same call.
	 */
	public void end(TrailConfig trailConfig, Object target, Object[] arguments, Map<String, Object> trailContext);
}
