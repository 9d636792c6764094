/*
 * Describes a category node whose children list holds nested Categories, forming a tree that can
 * be walked recursively. parent_id links upward only as an int.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Categories implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<Categories> children = new ArrayList<Categories>();
	public Audios audio;
	public int id;
	public String name;
	public String description;
	public int sort_num;
	public int new_books_count;
	public int new_essaies_count;
	public int parent_id;
	public int level;
	public int favorites_count;
	public int ratings;
	public int ratings_count;
	public int books_count;
	public int essaies_count;
	public int contents_count;
	public Cover cover;
	public Columns colums;
	public String gotos;
	/**
	 * Unlike children, columsList has no initializer and stays null until assigned.
	 */
	public List<Columns> columsList;
	
	public boolean special;
	public boolean favorited;
}
