/*
 * Holds a user's account profile: identity, role, moderator flag, email and mobile with
 * verification flags, plan and expiry, personal details, location, device ids and last login. Most
 * timestamps are strings.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

/**
 * 用户实体
 */
public class Current_user implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public int role;
    public boolean is_moderator;
    public String name;
    public String email;
    public boolean email_verifyed;
    public String mobile;
    public boolean mobile_verifyed;
    public String plan;
    public String plan_expire_in;
    public String signature;
    public String created;
    public String updated;
    public String intro;
    public String gender;
    public String city;
    public String dob;
    public String work_type;
    public String geohash;
    /**
     * lng is a String while lat is an int, so the two coordinates need conversion before being
     * used together.
     */
    public String lng;
    public int lat;
    public int state;
    public String last_device_id;
    public int reg_device_id;
    public String last_login;
    /**
     * avatars is an AvatarsAppbean, which declares no data fields.
     */
    public AvatarsAppbean avatars;

}
