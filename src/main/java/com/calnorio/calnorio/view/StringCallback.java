package com.calnorio.calnorio.view;

/**
 * 传递出String
 */
public interface StringCallback {
	
	/**
	 * 传出的String
	 */
	void callback(String str);
}
