/*
 * Holds a single status string and nothing else.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class SucessApbbean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String status;

}
