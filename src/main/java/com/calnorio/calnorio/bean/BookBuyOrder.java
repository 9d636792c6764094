/*
 * Records one book purchase, linking user, order and book ids with integer price, discount and
 * original price fields.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class BookBuyOrder implements Serializable {

	public int id;
	public int user_id;
	public int order_id;
	public int book_id;
	public String book_name;
	public int price;
	public int discount;
	public int original_price;
	public String note;
	public String created;
	public int state;
}
