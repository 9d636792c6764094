/*
 * Records one user's shelf entry for a book, with listening progress stored as position, index,
 * audio and chapter ids plus names.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Bookcase implements Serializable {

	public int user_id;
	public int book_id;
	public int state;
	public int progress_pos;
	public int progress_idx;
	public int progress_audio;
	public String progress_audio_name;
	public int progress_chapter;
	public String progress_chapter_name;
	public String last_listen;
	public String created;
}
