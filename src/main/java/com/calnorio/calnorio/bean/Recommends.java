/*
 * Describes one recommendation holding both an Audios and a Books; audio_id is a string while
 * book_id is an int.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Recommends implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public int id;
	public String description;
	public int book_id;
	public String audio_id;
	public String title;
	public Cover cover;
	public String created;
	public String public_date;
	public Audios audio;
	public Books book;

}
