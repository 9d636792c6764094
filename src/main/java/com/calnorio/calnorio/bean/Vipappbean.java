/*
 * Wraps a list of Services entries; the list starts empty, never null.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Vipappbean implements Serializable{
	public List<Services> services = new ArrayList<Services>();
}
