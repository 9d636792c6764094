/*
 * Holds one user's profile as parsed from a server response, including nested auth data, an avatar
 * Cover and membership-service details. It is Serializable with a fixed serialVersionUID. Its only
 * logic is in the two setters, which take balance and total_recharge as text and parse them into
 * floats.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class UserInfoAppbean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    public String email;
    public String mobile;
    public AuthData auth_data;
    public String dob;
    public String intro;
    public String signature;
    public String gender;
    public int role;
    public boolean is_moderator;
    public String city;
    public String work_type;
    public int lat;
    public int lng;
    public Cover avatar;
    public boolean has_password;
    public boolean email_verifyed;
    public boolean mobile_verifyed;
    public String plan;
    public String last_login;
    public String created;
    public String updated;
    public Float balance;
    public float total_recharge;
    public boolean push_enabled;
    public boolean ad_enabled;
    public int state;
    public Member_service member_service;

    public String plan_expire_in;
    public int last_device_id;

    /**
     * A null string throws NullPointerException and a non-numeric one throws
     * NumberFormatException, leaving the old value. Because balance is a boxed Float, it stays
     * null until set.
     */
    public void setBalance(String balance) {
        this.balance = Float.parseFloat(balance);
    }

    /**
     * Parses the same way as setBalance but into a primitive float, so an unset total reads as
     * 0.0.
     */
    public void setTotal_recharge(String total_recharge) {
        this.total_recharge = Float.parseFloat(total_recharge);
    }
}
