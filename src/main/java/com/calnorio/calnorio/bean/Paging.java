/*
 * Holds previous and next strings, both null until assigned.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Paging implements Serializable {


    public String previous;
    public String next;
}
