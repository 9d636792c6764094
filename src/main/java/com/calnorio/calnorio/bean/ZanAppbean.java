/*
 * Pairs a poster and a comment, each with its id, plus the creation time as text and as an int.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class ZanAppbean implements Serializable{
	public String created;
	public int timestamp;
	public Authors poster ;
	public int poster_id;
	public Comments comment;
	public int comment_id;
}
