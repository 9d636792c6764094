/*
 * Declares no fields beyond its serialVersionUID, so instances carry no data.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class AvatarsAppbean implements Serializable {
	
	private static final long serialVersionUID = 1L;

}
