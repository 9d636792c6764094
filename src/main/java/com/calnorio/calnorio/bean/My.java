/*
 * Holds per-book user data: rating, bookcase and wishlist flags, purchase flag and time, a
 * bought_books id list and a Bookcase record.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.List;

public class My implements Serializable {

	public int book_id;
	public Object listened;
	public float rating;
	public boolean in_bookcase;
	public boolean bought;
	public String bought_time;
	public Bookcase bookcase;
	public List<Integer> bought_books;
	public boolean in_wishlist;

}
