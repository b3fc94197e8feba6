package com.talletra.utils;

/**
 * 群发策略
 *
 */
public enum BroadcastStrategy {
	
	/**
	 * 单个失败,则继续下一个发送
	 */
	CONTINUE, 
	
	/**
	 *  中断其他发送
	 */
	INTERRUPT
	
}
