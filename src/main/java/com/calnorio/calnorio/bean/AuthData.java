/*
 * Groups three OtherBundle records, one each in qq, weixin and weibo.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class AuthData implements Serializable {

    public OtherBundle qq;
    public OtherBundle weixin;
    public OtherBundle weibo;
}
