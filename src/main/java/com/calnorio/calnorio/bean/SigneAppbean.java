/*
 * Pairs a Session with a current_user typed as UserInfoAppbean.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class SigneAppbean implements Serializable {

	private static final long serialVersionUID = 1L;
	public Session session;
	public UserInfoAppbean current_user;
}
