/*
 * Wraps a list of Audios records under audios, starting empty rather than null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EssayLanmuDetailAppbean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public List<Audios> audios = new ArrayList<Audios>();

}
