/*
 * Describes a book summary with nested Authors lists, a Cover, listening and per-user data, and
 * its own books list, so one Books can contain further Books to any depth. BooksInfo extends it
 * with fuller detail. Prices and ratings are floats.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Books implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Authors> translators = new ArrayList<Authors>();

	public List<Authors> authors = new ArrayList<Authors>();

	public List<Books> books = new ArrayList<Books>();

	public Cover cover;

	public int id;

	public String name;

	public String short_name;

	public String tags;

	public String short_comment;

	public String description;

	public String comment;

	public String pinyin;

	public String pinyin_szm;

	public String publisher_name;

	public String public_date;

	public float ratings;

	public int contents_count;

	public int audios_count;

	public int raters_count;

	public float price;

	public int fresh_days;

	public float fresh_price;

	public boolean is_classic;

	public float special_discount;

	public String special_start;

	public String special_end;

	public int download_count;

	public int state;

	public int score;

	public int play_count;

	public int level;

	public int ratings_count;

	public int media_type;

	public int recommend;

	public int include_origin;

	public ListenedBean listened;
	
	public My my;

	public Authors publisher;

	/**
	 * discount_expire is an int here, while BookInfoAppbean stores its discount_expire as a
	 * string.
	 */
	public int discount_expire;
	
	
	//收藏
	public boolean choose=false;
	//单选
	 public boolean is_check=false;
	 
	 
	 public int downloaded_audios_count;

	 /**
	  * My also holds a Bookcase, so a book can carry a shelf record both directly and through my.
	  */
	 public Bookcase bookcase;
}
