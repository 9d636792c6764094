/*
 * Pairs an integer error_code with an error message string.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class ErrorAppbean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public int error_code;
	public String error;

}
