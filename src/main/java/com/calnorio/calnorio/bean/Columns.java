/*
 * Describes one column with sort_num ordering, essay and rating counters, favourites and a Cover
 * image.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Columns implements Serializable {
	private static final long serialVersionUID = 1L;
	public int id;
	public int sort_num;
	
	public String name;
	public String description;
	public int essaies_count;
	public int new_essaies_count;
	public int ratings;
	public int raters_count;
	public int favorites_count;
	public Cover cover;
}
