/*
 * Lists the kinds of audited operation, each with a numeric id and a Chinese display label;
 * getById maps a stored id back to its constant.
 */
package com.talletra.trail;

public enum OperateType {

	UNKOWN(0, "未知"), CREATE(1, "新增"), UPDATE(2, "修改"), DELETE(3, "删除"), ACTIVE(
			4, "启用"), DEACTIVE(5, "禁用"), INSTALL(6, "装载"), UNINSTALL(7, "卸载");

	final int id;
	final String name;

	private OperateType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public static OperateType getById(int id) {
		OperateType[] ots = OperateType.values();
		for (OperateType ot : ots) {
			if (ot.id == id) {
				return ot;
			}
		}
		// An id with no constant, for example 8 or -1, yields null.
		return null;
	}
}
