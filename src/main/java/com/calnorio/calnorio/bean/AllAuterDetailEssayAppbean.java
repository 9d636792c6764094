/*
 * Wraps a list of Audios records under the field essaies, which starts empty rather than null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllAuterDetailEssayAppbean implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public List<Audios> essaies = new ArrayList<Audios>();

}
