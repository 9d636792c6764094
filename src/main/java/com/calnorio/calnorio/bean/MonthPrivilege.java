package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of /books/my_privilege as read by the book list screens.
 */
public class MonthPrivilege implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<MonthPrivilegeBean> privileges;
}
