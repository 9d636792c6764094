/*
 * Creates and upgrades the app's SQLite file calnorio.db at schema version 2. onCreate builds
 * every table a fresh install needs in one pass: per-thread download ranges, download logs,
 * playlist and play-progress rows, liked audio stored as JSON, per-chapter play records, and
 * locally downloaded audio with book, author and ad metadata. onUpgrade only adds the table
 * introduced in version 2, so a version 1 database keeps its existing tables as they were.
 */
package com.calnorio.calnorio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CalnorioDbHelper extends SQLiteOpenHelper {
     //SQLiteOpenHelper的构造函数参数：
    //context：上下文环境
    //name：数据库名字
    //factory：游标工厂（可选）
    //version：数据库模型版本号（用于增减字段时判断是否需要执行更新）
   
    public CalnorioDbHelper(Context context) {
    	
        // Raising the 2 makes SQLiteOpenHelper call onUpgrade for existing files; onCreate runs
        // only when the file does not exist yet.
        super(context, "calnorio.db", null,2);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	// SQLiteOpenHelper runs onCreate once, on a new file, so this table is created without an
    	// existence check.
    	db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, compelete_size integer,file_size integer,url char)");
    	db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
    	//播放列表
    	db.execSQL("CREATE TABLE IF NOT EXISTS playlist (id integer primary key autoincrement, downpath varchar(100), ids INTEGER, name varchar(100), authors varchar(100), time INTEGER, description varchar(100))");
    	db.execSQL("CREATE TABLE IF NOT EXISTS playprogress (id integer primary key autoincrement, downpath varchar(100), ids INTEGER, name varchar(100), authors varchar(100), time INTEGER, listid INTEGER)");
    	//音频我喜欢
    	db.execSQL("CREATE TABLE IF NOT EXISTS localmylove (_id integer primary key autoincrement,bean LONG TEXT,audio_id integer)");
    	//播放记录中的播放进度保存
    	db.execSQL("CREATE TABLE IF NOT EXISTS playrecord (id INTEGER PRIMARY KEY AUTOINCREMENT ,chapter_id INTEGER, audioId INTEGER,progressStr VARCHAR(100),progress INTEGER)");
    	// When an insert leaves out the time column, SQLite fills it with the moment of the
    	// insert.
    	db.execSQL("CREATE TABLE IF NOT EXISTS locationdown (_id integer primary key autoincrement, book_img_path varchar(255), " +
    			"book_audios_count INTEGER, book_name varchar(255), book_id INTEGER, book_index INTEGER, audio_name varchar(255), " +
    			"audio_id INTEGER, audio_path varchar(255), audio_img_path varchar(255), audio_length INTEGER, audio_is_essay INTEGER," +
    			" author_name varchar(255), author_id varchar(255), record_name varchar(255), record_id INTEGER," +
    			"ad_position varchar(255),ad_path varchar(255),url varchar(255)," +
    			"time TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP)");
    }

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the exact step from 1 to 2 is handled. It adds playrecord with IF NOT EXISTS, so a
		// database that already has the table is left alone. Any other version pair leaves the
		// schema unchanged.
		if(oldVersion == 1&&newVersion == 2){
			db.execSQL("CREATE TABLE IF NOT EXISTS playrecord (id INTEGER PRIMARY KEY AUTOINCREMENT , chapter_id INTEGER, audioId INTEGER,progressStr VARCHAR(100),progress INTEGER)");
		}
	}

}
