/*
 * Carries comments, messages and comment likes, each in a list that starts empty, plus a
 * next_cursor string.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommitAppbean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public List<Comments> comments = new ArrayList<Comments>();
	public List<Messageappbean> messages = new ArrayList<Messageappbean>();
	/**
	 * The raw ArrayList is accepted by unchecked conversion; elements read through this field are
	 * still treated as ZanAppbean.
	 */
	public List<ZanAppbean> comment_likes = new ArrayList(); 
	public String next_cursor; 



}
