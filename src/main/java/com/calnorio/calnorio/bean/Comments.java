/*
 * Describes one comment with its content, target, state and counters. reply_to nests another
 * Comments, so replies can form a chain, and poster and target_data reuse Authors.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Comments implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String content;
	public boolean is_removed;
	public String attachments;
	public String content_type;
	
	public int target_id;
	public String target_type;
	
	public int state;
	public String created;
	public int likes_count;
	public int score;
	public Comments reply_to;
	public int ratings;
	public Authors target_data;
	public Authors poster;
	public boolean liked;
	public int poster_id;
}
