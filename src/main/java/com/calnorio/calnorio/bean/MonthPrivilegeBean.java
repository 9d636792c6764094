package com.calnorio.calnorio.bean;

import java.io.Serializable;

/**
 * One privilege; id is the book id.
 */
public class MonthPrivilegeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
}
