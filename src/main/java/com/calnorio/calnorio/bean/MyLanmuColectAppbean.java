/*
 * Holds a columns list typed as Authors, starting empty rather than null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLanmuColectAppbean implements Serializable {
	private static final long serialVersionUID = 1L;
    public List<Authors> columns = new ArrayList<Authors>();

}
