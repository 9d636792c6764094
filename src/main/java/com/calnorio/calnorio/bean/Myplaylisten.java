/*
 * Describes one playlist with owner, audio count, play position and stick value; status starts at
 * 0 and is_check at false until set.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class Myplaylisten implements Serializable {

    private static final long serialVersionUID = 1L;
    public int id;
    public int user_id;
    public String name;
    public int audios_count;
    public int play_id;
    public int play_pos;
    public String created;
    public String updated;
    public int stick;
    public int status = 0;
    public boolean is_check = false;

}
