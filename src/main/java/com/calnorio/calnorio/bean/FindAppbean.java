/*
 * Holds an int id with name, aouter and image strings.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class FindAppbean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String  name;
	public String  aouter;
	public String  image;

}
