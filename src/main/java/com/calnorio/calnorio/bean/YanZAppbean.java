/*
 * Holds a status string and whether the account is already registered.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class YanZAppbean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String status;
    public boolean is_registered;
}
