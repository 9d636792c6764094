/*
 * Pairs an integer error with msg, a list of Brand entries that starts empty.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int error;
	public List<Brand> msg = new ArrayList();

}
