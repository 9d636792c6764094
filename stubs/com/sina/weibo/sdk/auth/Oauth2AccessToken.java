// Stand-in for the Weibo SDK's Oauth2AccessToken: the token fields of a sign-in result bundle.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private String token, uid, phoneNum;
	private long expiresTime;

	/** Reads "access_token", "uid", "phone_num" and "expires_in" (seconds). */
	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.token = bundle.getString("access_token");
		t.uid = bundle.getString("uid");
		t.phoneNum = bundle.getString("phone_num");
		try {
			// Kept as raw seconds; the SDK turns expires_in into an absolute expiry time in
			// milliseconds.
			t.expiresTime = Long.parseLong(bundle.getString("expires_in"));
		} catch (NumberFormatException e) {
		}
		return t;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0;
	}

	public String getToken() {
		return token;
	}

	public String getUid() {
		return uid;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
