/*
 * Describes one audio item as flat public fields plus nested records: Authors lists, the owning
 * book as BooksInfo, a Cover, Files, adverts and per-user data in My. Contents extends this class
 * and BooksInfo holds Contents, so a BooksInfo can reach Audios that point back to a BooksInfo.
 * Java serialization follows these references and writes an object already seen as a
 * back-reference rather than a second copy.
 */
package com.calnorio.calnorio.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Audios implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<Authors> translators = new ArrayList<Authors>();

    public List<Authors> authors = new ArrayList<Authors>();

    public List<Columns> columList;

    public BooksInfo book;

    public BooksInfo from;

    public Cover cover;

    public String description;

    /**
     * Typed as Object, like columns below, so any value or null may be stored; readers must check
     * the runtime type before casting.
     */
    public Object publisher;

    public AudiosPrivileges listened;

    public AudiosPrivileges audiosPrivileges;

    public My my;

    public int id;

    public String name;

    public String short_name;

    public String pinyin;

    public String pinyin_szm;

    public int book_id;

    public String book_name;

    public int recorder_id;

    public String recorder_name;

    public String tags;

    public Object columns;

    public String url;

    public int length;

    public int play_count;

    public int download_count;

    public int sections_count;

    public int ratings;

    public boolean showlock;

    public int raters_count;

    public String public_date;

    public String comment;

    /**
     * Defaults to true, so an instance whose value is never set counts as free.
     */
    public boolean is_free=true;

    public String ad_times;

    public String encrpty_pos;

    public String encrpty_key;

    public Files files;

    public List<Books> books = new ArrayList<Books>();

    public String confirm_content;

    public boolean is_check = false;
    public boolean unlock ;


    public String author_name;  //作者姓名

    public String source_name;  //声源

    public int chapter_id;      //章ID

    public String chapter_name; //章名

    public int progress;        //播放进度

    public int type;
    
    public boolean is_essay;
    public boolean is_classic;
    
    public List<Startadverts> adverts = new ArrayList<Startadverts>();
    
    //下载状态
    public int download_status=0;

    public double filesize; //大小
}
