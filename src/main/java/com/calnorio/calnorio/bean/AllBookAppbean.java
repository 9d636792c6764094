/*
 * Pairs a books_count integer with a list of Books that starts empty; nothing here keeps the count
 * equal to the list size.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllBookAppbean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public int books_count ;
	public List<Books> books = new ArrayList<Books>();

}
