package com.talletra.trail.authority;

/**
 * 当前操作者的凭证; the username starts as "", the same as PassportUtils gives for no passport.
 */
public class Passport {

	private String username = "";

	public String getUsername() {
		return username;
	}

	/**
	 * Stores the value as given, null included; nothing restores the "" default.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
}
