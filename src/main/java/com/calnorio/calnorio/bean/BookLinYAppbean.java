/*
 * Holds a list of Categories records that starts empty; each entry may nest child categories.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookLinYAppbean implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Categories> categories = new ArrayList<Categories>();

}
