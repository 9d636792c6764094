/*
 * Describes one file with encryption type, key, position and flag, plus file and share_file names;
 * Audios refers to it through files.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

/**
 * 加密的文件提供
 */
public class Files implements Serializable {

    private static final long serialVersionUID = 1L;
    public int encrypt_type;
    public String encrypt_key;
    public String encrypt_pos; //加密位
    public boolean encrypted;//是否加密
    public String file; // 文件名
    public String share_file;//分享文件
}
