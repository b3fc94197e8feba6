/*
 * Enumerates four kinds of argument source, each with a numeric id and a label.
 */
package com.talletra.trail.scripts.impl;

public enum ArgType {
	FROM_ARG(1, "参数中过来"),
	FROM_CONTEXT(2, "上下文中过来"),
	NULL(3, "空"),
	STRING(4, "字符串");
	
	final int id;
	final String name;
	
	ArgType(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
