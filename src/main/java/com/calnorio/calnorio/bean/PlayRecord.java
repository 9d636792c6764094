/*
 * Pairs audio and chapter ids with progress held both as an int and as a string.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class PlayRecord implements Serializable {

    public int id;
    public int audioId;
    public int chapterId;
    public String progressStr;
    public int progress;
}
