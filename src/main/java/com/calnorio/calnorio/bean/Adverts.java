/*
 * Carries a list of Startadverts records, starting as an empty list rather than null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Adverts implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<Startadverts> adverts = new ArrayList<Startadverts>();

}
