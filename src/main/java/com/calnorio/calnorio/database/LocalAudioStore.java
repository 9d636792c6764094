/*
 * Keeps a local SQLite record of downloaded audio in the locationdown table, plus the playlist,
 * playrecord and localmylove tables, and rebuilds Audios, Books and Authors beans from those rows.
 * Each public method opens a database through dbHelper and closes it before returning. save writes
 * one locationdown row per downloaded audio: it flattens authors and adverts into comma-joined
 * strings, and cursorToAudios splits them back into lists. Readers remove duplicate ids from their
 * results and keep the first row seen, so the ORDER BY in each query decides which row survives.
 * When a book's audio total is unknown, save falls back to the largest stored total for that book,
 * or broadcasts a refresh request.
 */
package com.calnorio.calnorio.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.bean.Contents;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.bean.Files;
import com.calnorio.calnorio.bean.PlayRecord;
import com.calnorio.calnorio.bean.Startadverts;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps CalnorioDbHelper for the download store; context is kept for deleting audio files through
 * FileUtils and for sending broadcasts from save.
 */
public class LocalAudioStore {
	public List<Audios> audioList = new ArrayList<Audios>();
	private CalnorioDbHelper dbHelper;
	private Context context;
	public LocalAudioStore(Context context) {
		dbHelper = new CalnorioDbHelper(context);
		this.context = context;
	}

	/**
	 * 根据bookId获取book_audio_count
	 * @param bookId
	 */
	private int getAudiosCountByBookId(int bookId) {
		//从本地查询
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// A book has one row per downloaded audio, so several rows can match. The loop keeps the
		// largest count; for example, rows holding 0, 12 and 12 give 12. No rows gives 0.
		Cursor cursor = db.rawQuery("SELECT book_audios_count FROM locationdown WHERE book_id = " + bookId,null);
		int audiosCount = 0;
		while (cursor.moveToNext()) {
			if(cursor.getInt(0) > audiosCount ){
				audiosCount = cursor.getInt(0);
			}
		}
		cursor.close();
		db.close();
		return audiosCount;
	}



	/**
	 * Reads from the cursor's current position to its end and closes the cursor itself, so callers
	 * only close the database. The cursor must carry the locationdown columns used below.
	 */
	private List<Audios> cursorToAudios(Cursor cursor){
		List<Audios> audioList = new ArrayList<>();
		while (cursor.moveToNext()) {
			Audios audios = new Audios();
			// locationdown stores a single audio_name, so short_name and name get the same text.
			audios.short_name = cursor.getString(cursor.getColumnIndex("audio_name"));
			audios.name = cursor.getString(cursor.getColumnIndex("audio_name"));
			audios.id = cursor.getInt(cursor.getColumnIndex("audio_id"));
			audios.length = cursor.getInt(cursor.getColumnIndex("audio_length"));
			audios.recorder_name = cursor.getString(cursor.getColumnIndex("record_name"));
			String author_name = cursor.getString(cursor.getColumnIndex("author_name"));
			audios.author_name = author_name;
			// save writes author_name and author_id as parallel comma lists. For example, ids
			// "3,7" and names "A,B" give authors (A,3) and (B,7). The split limit of
			// split_id.length makes any extra commas in the names stay inside the last name. An
			// empty author_name adds no authors.
			if(!"".equals(author_name)){
				String[] split_id = cursor.getString(cursor.getColumnIndex("author_id")).split(",");
				String[] split_name = author_name.split(",", split_id.length);
				for(int i=0;i<split_name.length;i++){
					Authors author = new Authors();
					author.name = split_name[i];
					author.id = Integer.parseInt(split_id[i]);
					audios.authors.add(author);
				}
			}
			audios.book_id = cursor.getInt(cursor.getColumnIndex("book_id"));
			audios.book_name = cursor.getString(cursor.getColumnIndex("book_name"));
			audios.recorder_id = cursor.getInt(cursor.getColumnIndex("record_id"));
			audios.url = cursor.getString(cursor.getColumnIndex("url"));
			Cover cover = new Cover();
			cover.large = cursor.getString(cursor.getColumnIndex("audio_img_path"));
			audios.cover = cover;
			Files files = new Files();
			files.file = cursor.getString(cursor.getColumnIndex("audio_path"));
			audios.files = files;

			// ad_path and ad_position are parallel comma lists written by save; for example "a,b"
			// with "0,30" gives two adverts. An empty string splits into one empty element, which
			// the empty check below skips.
			String ad_paths = cursor.getString(cursor.getColumnIndex("ad_path"));
			String ad_positons = cursor.getString(cursor.getColumnIndex("ad_position"));
			String[] ad_paths_arr = ad_paths.split(",");
			String[] ad_positon_arr = ad_positons.split(",");
			for (int j = 0; j < ad_paths_arr.length; j++) {
				String ad_path = ad_paths_arr[j];
				String ad_positon = ad_positon_arr[j];
				if (!"".equals(ad_path) && !"".equals(ad_positon)) {
					Startadverts startadvert = new Startadverts();
					startadvert.file = ad_path;
					startadvert.position = Integer.parseInt(ad_positon);
					audios.adverts.add(startadvert);
				}
			}
			audioList.add(audios);
		}
		cursor.close();
		return audioList;
	}

	/**
	 * The value is matched against the _id column, and no audio file is removed here, unlike the
	 * two-argument delete and deleteAudio.
	 */
	public void delete(int bookid) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM locationdown WHERE _id=?", new Object[]{bookid});
		db.close();
	}
	/**
	 * columnNameId is placed into the SQL text, so it must be a column of locationdown. The
	 * audio_ids are read before the delete because the rows are gone afterwards.
	 */
	public void delete(String columnNameId,int id) {
		SQLiteDatabase dbSelect = dbHelper.getReadableDatabase();
		Cursor cursorSelect = dbSelect.rawQuery("SELECT * FROM locationdown WHERE " + columnNameId + "=?", new String[]{id + ""});
		List<Integer> audioIds = new ArrayList<Integer>();
		while (cursorSelect.moveToNext()) {
			audioIds.add(cursorSelect.getInt(cursorSelect.getColumnIndex("audio_id")));
		}
		//关闭数据库
		cursorSelect.close();
		dbSelect.close();

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM locationdown WHERE " + columnNameId + "=?", new Object[]{id});
		//关闭数据库
		db.close();

		// The files are removed after the rows are deleted.
		for (int audioId : audioIds)
			FileUtils.deleteFile(context, audioId);
	}

	/**
	 * Removes only the row that pairs this audio with this book, then deletes the stored file for
	 * the audio id.
	 */
	public void deleteAudio(int audioId,int bookId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM locationdown WHERE audio_id=? AND book_id =?", new Object[]{audioId,bookId});
		//关闭数据库
		db.close();
		FileUtils.deleteFile(context, audioId);

	}
	  

	/**
	 * Returns every downloaded row with duplicate audio ids removed, so an audio saved under two
	 * books appears once, as the first row returned.
	 */
	public List<Audios> getAllLocationData() {
		List<Audios> list = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown",null);
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			list.addAll(audios);
		}
		audioRemoveRepeat(list);
		//关闭数据库
		db.close();
		return list;
	}  

	/**
	 * Appends to the static PlayQueue.queue. Entries already there are kept, so a second call
	 * adds the rows again.
	 */
	public void getAllLocationDataPlayList() {
		// playlist columns map onto Audios fields: ids to id, time to length, authors to
		// recorder_name and downpath to files.file.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from playlist", null);
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){
				Audios audios = new Audios();
				audios.short_name = cursor.getString(cursor.getColumnIndex("name"));
				audios.name = cursor.getString(cursor.getColumnIndex("name"));
				audios.id = cursor.getInt(cursor.getColumnIndex("ids"));
				audios.length = cursor.getInt(cursor.getColumnIndex("time"));
				audios.recorder_name = cursor.getString(cursor.getColumnIndex("authors"));
				audios.description = cursor.getString(cursor.getColumnIndex("description"));
				Files files = new Files();
				files.file = cursor.getString(cursor.getColumnIndex("downpath"));
				audios.files = files;
				PlayQueue.queue.add(audios);
			}
		}
		//关闭数据库
		cursor.close();
		db.close();
	}

	/**
	 * Returns null when the chapter has no record. If several rows match, the last one read wins;
	 * savePlayRecords deletes before inserting, so one row is the normal case.
	 */
	public PlayRecord getPlayRecords(int chapterId){
		PlayRecord pr = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from playrecord where chapter_id=?",new String[]{chapterId+""});
		if(cursor.getCount()>0){
			while(cursor.moveToNext()){
				int audioId = cursor.getInt(cursor.getColumnIndex("audioId"));
				int chapter_id = cursor.getInt(cursor.getColumnIndex("chapter_id"));
				String progressStr = cursor.getString(cursor.getColumnIndex("progressStr"));
				int progress = cursor.getInt(cursor.getColumnIndex("progress"));
				pr = new PlayRecord();
				pr.audioId = audioId;
				pr.chapterId = chapter_id;
				pr.progressStr = progressStr;
				pr.progress = progress;
			}
		}
		//关闭数据库
		cursor.close();
		db.close();
		return pr;
	}


	public List<Books> getAllLocationDataAouterBook(String authorId) {
		List<Books> list = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// author_id must equal the whole stored string, so a row with several authors, for example
		// "3,7", does not match "3". Deduplication by book id keeps the first matching row for
		// each book.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE author_id=? AND book_id != 0",new String[]{authorId});
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				Books book = new Books();
				book.name = cursor.getString(cursor.getColumnIndex("book_name"));
				book.id = cursor.getInt(cursor.getColumnIndex("book_id"));
				book.authors = AuthorUtils.db2AuthorList(cursor.getString(cursor.getColumnIndex("author_name")),cursor.getString(cursor.getColumnIndex("author_id")));
				book.audios_count = cursor.getInt(cursor.getColumnIndex("book_audios_count"));
				Cover cover = new Cover();
				cover.large = cursor.getString(cursor.getColumnIndex("book_img_path"));
				book.cover = cover;
				list.add(book);
			}
		}
		audioBookRemoveRepeat(list);
		//关闭数据库
		cursor.close();
		db.close();
		return list;
	}
	//获取已经下载的记录栏目
	public List<Books> getAllLocationDataAouterRecodeBook(String authorId) {
		List<Books> list = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// GROUP BY already returns one row per book; the deduplication step after the loop leaves
		// that result unchanged.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE record_id=? AND book_id != 0 GROUP BY book_id",new String[]{authorId});
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				Books book = new Books();
				book.name = cursor.getString(cursor.getColumnIndex("book_name"));
				book.id = cursor.getInt(cursor.getColumnIndex("book_id"));
				book.authors = AuthorUtils.db2AuthorList(cursor.getString(cursor.getColumnIndex("author_name")),cursor.getString(cursor.getColumnIndex("author_id")));
				book.audios_count = cursor.getInt(cursor.getColumnIndex("book_audios_count"));
				Cover cover = new Cover();
				cover.large = cursor.getString(cursor.getColumnIndex("book_img_path"));
				book.cover = cover;
				list.add(book);
			}
		}
		audioBookRemoveRepeat(list);
		//关闭数据库
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 获得主播已下载单期
	 * @param authorId
     */
	public List<Audios> getAllLocationDataAuID(String authorId) {
		List<Audios> auidoslist = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// audio_is_essay is 1 when save received an Audios with is_essay true.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE author_id=? AND audio_is_essay = 1",new String[]{authorId});
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			auidoslist.addAll(audios);
		}
		audioRemoveRepeat(auidoslist);
		//关闭数据库
		db.close();
		return auidoslist;
	}

	public List<Authors> getAllLocationDataAouter() {
		List<Authors> list = new ArrayList<Authors>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows come newest first, so after deduplication authors are ordered by their most recent
		// download. Each row can contribute several authors from its comma lists.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown ORDER BY time DESC",null);
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				List<Authors> _list = AuthorUtils.db2AuthorList(cursor.getString(cursor.getColumnIndex("author_name")),cursor.getString(cursor.getColumnIndex("author_id")));
				list.addAll(_list);
			}
		}
		authorRemoveRepeat(list);
		//关闭数据库
		cursor.close();
		db.close();
		return list;
	}
	public int getLocationAuoterBook(String authorId){
		int count =0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Grouping by book_id makes count the number of distinct books for this author, less any
		// group whose author_id reads as 0.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE author_id=? AND book_id != 0 GROUP BY book_id",new String[]{authorId});
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				if(cursor.getInt(cursor.getColumnIndex("author_id")) !=0)
				count++;
			}
		}
		//关闭游标
		cursor.close();
		//关闭数据库
		db.close();
		return count;
	}
	public int getLocationAuoterEssay(String authorId){
		int count =0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Counts matching rows as they are, without the duplicate audio removal that
		// getAllLocationDataAuID applies.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE author_id=? AND audio_is_essay = 1",new String[]{authorId});
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				count++;
			}
		}
		//关闭游标
		cursor.close();
		//关闭数据库
		db.close();
		return count;
	}

	/**
	 * 获取下载已下载的记录
     */
	public List<Authors> getAllLocationDataRecoder() {
		List<Authors> list = new ArrayList<Authors>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// record_id 0 marks rows without a recorder, so those rows are left out. With newest rows
		// first, deduplication keeps each recorder's most recent name.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE record_id != 0 ORDER BY time DESC",null);
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				Authors author = new Authors();
				author.name = cursor.getString(cursor.getColumnIndex("record_name"));
				author.id = cursor.getInt(cursor.getColumnIndex("record_id"));
				list.add(author);
			}
		}
		authorRemoveRepeat(list);
		//关闭数据库
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 主播已下载记录单期
	 * @param authorId
     */
	public List<Audios> getAllLocationDataRecodeID(String authorId){
		List<Audios> list = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE record_id=? AND audio_is_essay=1",new String[]{authorId});
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			list.addAll(audios);
		}
		audioRemoveRepeat(list);
		//关闭数据库
		db.close();
		return list;
	}

	public List<Books> getAllLocationDataBook() {
		List<Books> list = new ArrayList<>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// book_id 0 is what save stores when no BooksInfo is given, so this selects audio that
		// belongs to a book. Deduplication keeps each book's most recent row.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE book_id != 0 ORDER BY time DESC",null);
		if(cursor.getCount()>0){
			while (cursor.moveToNext()) {
				Books book = new Books();
				book.name = cursor.getString(cursor.getColumnIndex("book_name"));
				book.id = cursor.getInt(cursor.getColumnIndex("book_id"));
				book.authors = AuthorUtils.db2AuthorList(cursor.getString(cursor.getColumnIndex("author_name")),cursor.getString(cursor.getColumnIndex("author_id")));
				Cover cover = new Cover();
				cover.large = cursor.getString(cursor.getColumnIndex("book_img_path"));
				book.cover = cover;
				book.audios_count = cursor.getInt(cursor.getColumnIndex("book_audios_count"));
				list.add(book);
			}
		}
		audioBookRemoveRepeat(list);
		//关闭数据库
		cursor.close();
		db.close();
		return list;
	}

	public List<Audios> getAllLocationDataID(String book_id) {
		List<Audios> list = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// book_index is the position save computed inside the book's contents, so audio comes back
		// in book order.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE book_id=? ORDER BY book_index ASC ",new String[]{book_id});
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			list.addAll(audios);
		}
		audioRemoveRepeat(list);
		//关闭数据库
		db.close();
		return list;
	}

	public List<Audios> getAllLocationDataEssay() {
		List<Audios> list = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Selects audio saved without a BooksInfo, newest first.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE book_id=0 ORDER BY time DESC",null);
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			list.addAll(audios);
		}
		audioRemoveRepeat(list);
		//关闭数据库
		db.close();
		return list;
	}

	public List<Audios> getAllLocationDataMyLoveList() {
		List<Audios> list = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM localmylove", null);
		if(cursor.getCount() > 0){
			while(cursor.moveToNext()){
				// Each localmylove row holds a whole Audios serialized as JSON in the bean column,
				// which fastjson parses back.
				String audioStr = cursor.getString(cursor.getColumnIndex("bean"));
				Audios audios = JSON.parseObject(audioStr, Audios.class);
				list.add(audios);
			}
		}
		audioRemoveRepeat(list);
		//关闭资源
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * 去重方法, 如果发现重复，删除后面的
	 * @param list
     */
	private void authorRemoveRepeat(List<Authors> list) {
		// For each i, j scans down from the end and removes later entries with the same id. Going
		// backwards keeps the indices still to be visited valid after a removal, and the first
		// occurrence is always kept. For example, ids [5,2,5,5] become [5,2].
		for(int i=0;i<list.size()-1;i++){
			for(int j=list.size()-1;j>i;j--){
				if(list.get(j).id == list.get(i).id){
					list.remove(j);
				}
			}
		}
	}

	//去重，按照节目
	private void audioRemoveRepeat(List<Audios> list) {
		// Same removal order as authorRemoveRepeat, keyed on the audio id.
		for(int i=0;i<list.size()-1;i++){
			for(int j=list.size()-1;j>i;j--){
				if(list.get(j).id == list.get(i).id){
					list.remove(j);
				}
			}
		}
	}

	//去重，按照book
	private void audioBookRemoveRepeat(List<Books> list) {
		// Same removal order as authorRemoveRepeat, keyed on the book id.
		for(int i=0;i<list.size()-1;i++){
			for(int j=list.size()-1;j>i;j--){
				if(list.get(j).id == list.get(i).id){
					list.remove(j);
				}
			}
		}
	}

	public void savePlayList(String downpath,int id,String name,String authors,
							 int time,String description){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Nothing here checks for an existing row, so saving the same audio twice stores two
			// playlist rows, and getAllLocationDataPlayList reads both.
			db.execSQL("insert into playlist(downpath, ids, name, authors, time, description) values(?,?,?,?,?,?)", 
					new Object[] { downpath,id,name,authors,time,description });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
		}
	}

	public void savePlayRecords(int audioId, int chapterId,String progressStr,int progress){
		SQLiteDatabase db0 = dbHelper.getWritableDatabase();
		// Deleting first keeps at most one record per chapter. The delete and the insert run on
		// separate database openings, so they are not one transaction.
		db0.execSQL("delete from playrecord where chapter_id=?",
				new Object[] { chapterId });
		db0.close();
		SQLiteDatabase db1 = dbHelper.getWritableDatabase();
		db1.beginTransaction();
		try {
			db1.execSQL("insert into playrecord(audioId,chapter_id,progressStr,progress) values(?,?,?,?)", 
					new Object[] {audioId,chapterId,progressStr,progress});
			db1.setTransactionSuccessful();
		} finally {
			db1.endTransaction();
			db1.close();
		}
	}

	/**
	 * 获取本地book_id下的音频
	 * 返回用于判断是否已经下载过该audio
	 */
	public Audios getLocalAudioIfExitBook(int audioId) {
		List<Audios> list = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Rows with book_id 0 are excluded, so audio downloaded outside any book gives null. If
		// the audio is in several books, the first row read is returned.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE audio_id=? AND book_id != 0",new String[]{audioId+""});
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			list.addAll(audios);
		}
		//关闭数据库
		db.close();
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * 获取本地audio_id的音频
	 * @param audioId
     */
	public Audios getLocalDataByAudioId(int audioId) {
		List<Audios> list = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matches any book, including book_id 0, and returns the first row read or null.
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown where audio_id=?",new String[]{audioId + ""});
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			list.addAll(audios);
		}
		//关闭数据库
		db.close();
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * 根据bookId和audioId获取对象
	 */
	public Audios getLocalDataByAudioIdAndBookid(int audioId,int bookId) {
		List<Audios> list = new ArrayList<Audios>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM locationdown WHERE audio_id=? AND book_id =?",new String[]{audioId + "" , bookId + ""});
		if(cursor.getCount()>0){
			List<Audios> audios = cursorToAudios(cursor);
			list.addAll(audios);
		}
		//关闭数据库
		db.close();
		return list.size() > 0 ? list.get(0) : null;
	}

	public void save(Audios audios, BooksInfo books) {
		// The authors list is flattened into matching name and id strings; cursorToAudios later
		// splits them on commas in the same order.
		String name = AuthorUtils.getAuthorName(audios.authors);
		String id = AuthorUtils.getAuthorID(audios.authors);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int book_audios_count = 0;
		int book_index = 0;
		if(books != null ){
			book_audios_count = books.allCount;
			boolean isEssay = true;
			List<Contents> contents = books.contents;
			// When every content has type 0, the contents are the audios themselves and are cast
			// below. Otherwise each content carries its own audios list. Empty contents count as
			// all type 0 and leave book_index at 0.
			for(Contents content : contents){
				if(content.type != 0){
					isEssay = false;
					break;
				}
			}
			if(isEssay){
				// book_index counts the entries before the match; for example, ids [10,11,12] with
				// audio 12 give 2. If no entry matches, it ends up equal to the number of
				// contents.
				for(Contents content : books.contents){
					if(((Audios) content).id == audios.id){
						break;
					}
					book_index++;
				}
			}else{
				//是否找到节目的标志
				boolean isGet = false;
				// The index runs across all groups as one flat list. For groups of 3 and 2 audios,
				// the second audio of the second group gets index 4.
				for(Contents c : books.contents){
					for(Audios audio : c.audios){
						if(audio.id == audios.id){
							//找到了该节目,跳出循环
							isGet = true;
							break;
						}
						book_index++;
					}
					if(isGet){
						break;
					}
				}
			}
		}

		String book_cover_path = "";
		if (books != null && books.cover != null) {
			book_cover_path = books.cover.large;
		}
		// The audio image starts as the book cover and is replaced by the column image whenever
		// audios.columns is set.
		String audio_img_path = book_cover_path;
		if(audios.columns != null ){
			audio_img_path = AuthorUtils.columnToImgurl(audios.columns, "large");
		}
		String ad_positions = "";
		String ad_paths = "";
		List<Startadverts> adverts = audios.adverts;
		// Each element is followed by a comma and the last comma is trimmed off; for example,
		// adverts at 0 and 30 give "0,30". With no adverts, both strings stay empty, which
		// cursorToAudios reads as no adverts.
		for(Startadverts startadverts : adverts){
			ad_positions += startadverts.position + ",";
			ad_paths += startadverts.file + ",";
		}
		if(ad_positions.length() > 0 && ad_paths.length() > 0){
			ad_positions = ad_positions.substring(0, ad_positions.length()-1);
			ad_paths = ad_paths.substring(0, ad_paths.length()-1);
		}
		try {
			ContentValues values = new ContentValues();
			values.put("book_name", books == null ? "" : books.name);
			values.put("book_id", books == null ? 0 : books.id);
			values.put("book_img_path", books != null && books.cover != null ? books.cover.large : "");
			values.put("book_audios_count", book_audios_count);
			values.put("book_index", book_index);
			values.put("audio_name", audios.name);
			values.put("audio_id", audios.id);
			values.put("audio_path", audios.files.file);
			values.put("audio_img_path", audio_img_path);
			values.put("audio_length", audios.length);
			values.put("audio_is_essay", audios.is_essay == true ? 1 : 0);
			values.put("author_name", name);
			values.put("author_id", id);
			values.put("record_name", audios.recorder_name);
			values.put("record_id", audios.recorder_id);
			values.put("ad_path", ad_paths);
			values.put("ad_position", ad_positions);
			values.put("url", audios.url);
			// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, and that
			// result is not checked.
			db.insert("locationdown", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		//如果book_audios_count = 0，需要重新获取
		// 1、从数据库可以查到，则更新数据库
		// 2、否则发送广播重新获取
		if (books != null && book_audios_count == 0 && books.id != 0) {
			//从本地查询该book已保存的最大audio总数
			int x = getAudiosCountByBookId(books.id);
			if(x != 0){
				//更新数据库
				updateAudiosCountByBookId(books.id,x);
			}else {
				//通知重新获取当前book的audio_count
				Intent intent = new Intent();
				intent.putExtra("bookid",books.id);
				intent.setAction(PlayConstants.actionDownloadRefresh);
				// Receivers get the book id under the "bookid" extra with action
				// PlayConstants.actionDownloadRefresh.
				context.sendBroadcast(intent);
			}
		}
	}

	public void updateAudiosCountByBookId(int book_id,int book_audios_count){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("book_audios_count", book_audios_count);
		// Sets the total on every row of the book, including the row save has just inserted.
		db.update("locationdown",values,"book_id = ?",new String[]{book_id + ""});
		db.close();
	}

}
