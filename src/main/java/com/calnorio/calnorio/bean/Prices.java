/*
 * Holds one book's id, name and state with two double prices, sell_price and my_price.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Prices implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String book_name;
	public double sell_price;
	public double my_price;
	public int state;

}
