/*
 * Holds the fields of one order: a numeric order_id and the strings order_no, payment, state and
 * order_string.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class ApliyAppbean implements Serializable{

	private static final long serialVersionUID = 1L;
	public int order_id;
	public String order_no;
	public String payment;
	public String state;
	public String order_string;
	
}
