/*
 * Describes one advert with title, description, file, target type and value, an int position and a
 * Cover image.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Startadverts implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String title;
	public String description;
	public String file;
	public String target_value;
	public int position;
	public String target_type;
	public Cover image;

}
