/*
 * Links one order to a Member_service and holds strings for service state before and expiry after,
 * a coupon code, an int amount, and double discount, original_price and total_fee.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class MemberServiceOrder  implements Serializable{
	
	public int id;
	public int user_id;
	public int state;
	public Member_service member_service;
	public String before_service;
	public String after_expire_in;
	public String coupon_code;
	public int amount;
	public double discount ;
	public double original_price;
	public double total_fee;
	public String service_name;
	public String before_expire_in;
	public String duration;
	public String paid;
	public String created;

}
