/*
 * Records a book's listened_audios count, a manual_mark flag and timestamps.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class ListenedBean implements Serializable {

	public int listened_audios;
	public boolean manual_mark;
	public String updated;
	public int book_id;
	public String created;

}
