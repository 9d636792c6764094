/*
 * Records one payment: a long order_no, a float amount, gateway account and trade number strings,
 * payment, note, creation time, state and user.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class PayRecordBean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String gateway_account;
	public long order_no;
	public String gateway_trade_no;
	public float amount;
	public String payment;
	public String created;
	public String note;
	public int state;
	public int user_id;

}
