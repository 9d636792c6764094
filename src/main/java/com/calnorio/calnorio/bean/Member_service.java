/*
 * Describes a membership tier with its key, name, description, feature flags and price unit, with
 * book_discount as a float. Services overlaps these fields and adds a prices map.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

/**
 * 会员信息:服务信息查询实体
 */
public class Member_service implements Serializable {

	private static final long serialVersionUID = 1L;

	public boolean sell_only_book;
	public String key;
	public String name ;//等级名称
	public String description ;//服务描述
	public boolean ad;
	public boolean subtitle;//字幕
	public boolean paid_book ;//付费的书籍
	public int state;
	public String price_unit ; //价格等级
	public int pro_book;
	public float book_discount;
}
