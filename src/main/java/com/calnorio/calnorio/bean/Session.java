/*
 * Holds access_token, access_secret and expires_in, all as strings.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Session implements Serializable{

	private static final long serialVersionUID = 1L;
	public String access_token;
	public String access_secret;
	public String expires_in;
}
