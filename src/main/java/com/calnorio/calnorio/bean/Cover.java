/*
 * Holds three strings for one image, at medium, small and large sizes.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Cover implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 中等
	 */
	public String medium;
	/**
     * 最小
     */
	public String small;
	/**
	 * 最大
	 */
	public String large;
	
}
