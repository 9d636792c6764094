/*
 * Extends Books with publication detail and with contents, categories and recorders lists, each
 * starting empty. origin_price is a double while the inherited price stays a float.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BooksInfo extends Books implements Serializable {

	private static final long serialVersionUID = 1L;

	public String isbn;

	public String issn;

	public String pubdate;

	public int total_length;

	public int length_type;

	public String publish_desc;

	public int publish_state;

	public int sell_type;

	public int publisher_id;

	public String remark;

	public int likes_count;

	public double origin_price;// 原始价格

	public int comments_count;

	public String url;

	public int allCount;// 播放时间&&页数

	public List<Contents> contents = new ArrayList<Contents>();

	public List<Categories> categories = new ArrayList<Categories>();

	public List<Authors> recorders = new ArrayList<Authors>();

}
