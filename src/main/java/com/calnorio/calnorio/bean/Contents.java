/*
 * Extends Audios, so each entry is itself an audio record that also nests an audios list,
 * timestamps, another Audios and an isshow flag starting false.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Contents extends Audios implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<Audios> audios = new ArrayList<Audios>();
	
	public String created;
	public String updated;
	public Audios lisnterinfo;
	public String cover_key;
	public boolean isshow = false;


}
