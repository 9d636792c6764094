/*
 * Describes one person or entity with counters, names, a cover and an avatar image and selection
 * flags. Other beans reuse it for authors, translators, recorders, publishers, categories and
 * columns.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;

/**
 * 作者实体
 */
public class Authors implements Serializable {

    private static final long serialVersionUID = 1L;
    public String intro;
    public int votes_count;
    public int favorites_count;
    public int recommend;
    public int essaies_count;
    public int new_essaies_count;
    public int books_count;
    public int id;
    public String name;
    public int state;
    public int score;
    public String pinying;
    public String description;
    public String updated;
    public Cover cover;
    public Cover avatar;
    public String created;
    public int comments_couent;
    public String gender;
    public boolean is_check;
    public boolean favorited;
}
