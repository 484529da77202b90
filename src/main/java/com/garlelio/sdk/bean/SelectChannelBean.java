/*
 * Read-only list entry holding just a name, with no setter.
 */
package com.garlelio.sdk.bean;

/**
 * 选择列表的一项
 */
public class SelectChannelBean {
	private String name;

	public String getName() {
		return name;
	}
}
