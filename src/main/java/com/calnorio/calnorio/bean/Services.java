/*
 * Describes a service tier with feature flags and text fields.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.HashMap;

public class Services implements Serializable {

    public boolean ad;
    public boolean subtitle; // 字幕
    public boolean paid_book;
    public String description;
    public String name;
    public String price_unit;
    public int pro_book;
    public double book_discount;
    public String key;
    /**
     * prices maps Integer keys to Float values and has no initializer, so it stays null until
     * assigned.
     */
    public HashMap<Integer,Float>  prices;
}
