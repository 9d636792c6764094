/*
 * Wraps a list of Prices records, starting empty rather than null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Buy implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public List<Prices> prices = new ArrayList<Prices>();

}
