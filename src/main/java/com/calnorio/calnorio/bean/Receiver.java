/*
 * Holds id, name, gender and a Cover avatar; Messageappbean nests it as receiver.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Receiver implements Serializable {

	public int id;
	public String name;
	public String gender;
	public Cover avatar;
	
}
