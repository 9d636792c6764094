/*
 * Holds three Authors lists, authors, recorders and publishers, each starting empty, so one type
 * serves every role.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorsAppbean implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Authors> authors = new ArrayList<Authors>();
	public List<Authors> recorders = new ArrayList<Authors>();
	public List<Authors> publishers = new ArrayList<Authors>();
}
