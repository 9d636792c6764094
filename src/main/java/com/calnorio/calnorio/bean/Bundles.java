/*
 * Wraps a list of BookInfoAppbean records under bundles, starting empty rather than null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bundles implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<BookInfoAppbean> bundles = new ArrayList<BookInfoAppbean>();

}
