/*
 * Adds and removes liked audio rows in localmylove, storing each Audios object as a JSON string
 * next to its id. Each call opens the database and closes it before returning.
 */
package com.calnorio.calnorio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.Audios;

/** 音频点击我喜欢操作
 * 
 *
 */
public class MyLoveDao {
	private CalnorioDbHelper helper ;
	public MyLoveDao(Context context) {
		helper = new CalnorioDbHelper(context);
	}
	
	/**
	 * The insert runs in a transaction that ends in finally, so a failed insert is rolled back
	 * while its exception still propagates. Duplicate ids are not checked, so saving twice adds
	 * two rows.
	 */
	public void saveMyLove(Audios audios){
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();//手动设置开始书屋
		try {
			db.execSQL("INSERT INTO localmylove(bean,audio_id) values(?,?)",
			      new Object[]{JSON.toJSONString(audios),audios.id});
			db.setTransactionSuccessful();//设置事务标志成功 执行更改
		} finally{
			db.endTransaction(); //结束事务
			db.close();
		}
	
	}
	
	/**
	 * Removes every row with that audio id, duplicates included.
	 */
	public void delete(int id){
	      SQLiteDatabase db = helper.getWritableDatabase();
	      db.execSQL("DELETE FROM localmylove WHERE audio_id = ?", 
	          new Object[]{id});
	      db.close();
	    }
}
