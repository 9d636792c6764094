/*
 * Holds per-item rating and timestamp strings.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

public class AudiosPrivileges implements Serializable {

	public int audio_id;
    public int book_id;
    public int rating;
    public String updated;
    public String created;
    public String listened;
    /**
     * Writing created through this setter also copies it into listened, so both hold the same
     * string; assigning the public field directly skips that copy.
     */
    public void setCreated(String created) {
        this.created = created;
        this.listened =this.created;
    }
}
