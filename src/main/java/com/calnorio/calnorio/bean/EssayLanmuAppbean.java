/*
 * Holds a columns list typed as Categories, starting empty rather than null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EssayLanmuAppbean implements Serializable {
	
	private static final long serialVersionUID = 1L;
    public List<Categories> columns = new ArrayList<Categories>();

}
