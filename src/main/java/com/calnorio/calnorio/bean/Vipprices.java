/*
 * Pairs an Integer name, which may be null, with a float price.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Vipprices implements Serializable{
	public Integer name;
	public float price;
}
