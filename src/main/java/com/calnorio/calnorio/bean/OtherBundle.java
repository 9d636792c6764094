/*
 * Holds four strings: openid, access_token, session_expires and nickname. AuthData keeps one
 * instance per field.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class OtherBundle implements Serializable{

	private static final long serialVersionUID = 1L;
	public String openid;
    public String access_token;
    public String session_expires;
    public String nickname;

}
