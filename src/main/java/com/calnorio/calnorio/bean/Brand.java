/*
 * Holds id, name, logo and sort strings. china_name and salonnum start non-null, with salonnum set
 * to the string -1.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Brand implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String china_name = "";
	public String salonnum = "-1";
	public String logo;
	public String SortLetters;
}
