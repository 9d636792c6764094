/*
 * Describes a book in full as flat public fields plus nested records: the publisher and people as
 * Authors, a Cover, and the book's audio items as Audios. Prices are ints here, namely price,
 * origin_price, special_price and discount_price. Books and BooksInfo store prices as float and
 * double, so values moving between these types need conversion. Dates are kept as strings, so
 * callers do any parsing or comparison.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookInfoAppbean implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int id;
	public String isbn;
	public String name;
	public String short_name;
	public String pinyin;
	public String pinyin_szm;
	public String another_name;
	public String tags;
	public String cover_key;
	public int price;
	public int origin_price;
	public int special_price;
	public int publish_state;
	public int sell_type;
	public int media_type;
	public int total_length;
	public int length_type;
	public int score;
	public int raters_count;
	public int ratings;
	public int recommend;
	public int download_count;
	public String publish_desc;
	public String comment;
	public String short_comment;
	public String description;
	public int publisher_id;
	public String remark;
	public int discount_price;
	public String discount_expire;
	public int state;
	public String publisher_name;
    public String publish_date;
	public int contents_count;
	public int likes_count;
	
    
	public int comments_count;
	public int editor_id;
	public boolean best_recommend;
	public String issn;
	public String public_date;
	public String created;
	public String updated;
	public String first_published;
	public String last_published;
	public String plan_public_date;
	public int source_editor_id;
	public int level;
	public int charge_editor_id;
	public int include_origin;

	/**
	 * publisher is a single Authors, separate from the int publisher_id and the publisher_name
	 * string; nothing here keeps the three consistent.
	 */
	public Authors publisher;
	public List<Authors> authors = new ArrayList<Authors>();
	public List<Authors> recorders = new ArrayList<Authors>();
	public List<Authors> translators = new ArrayList<Authors>();
	public Cover cover;
	public List<Audios> audios = new ArrayList<Audios>();
	/**
	 * categories reuses Authors rather than Categories, so its entries carry Authors fields only.
	 */
	public List<Authors> categories = new ArrayList<Authors>();

}
