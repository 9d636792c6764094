/*
 * Gathers share data: book id, type, free and essay flags, web and audio URLs, content, title,
 * author and image URL.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

	public int book_id;
	public int type;
	public boolean isFree;
	public String share_web_url;
	public String share_content;
	public String share_audio_url;
	public String share_title;
	public int id;
	public String author;
	public String imageUrl;
	public boolean isEssay;
	
}
