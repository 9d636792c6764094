/*
 * Builds the request for each content endpoint (bought books, wishlist, favorites, comments,
 * bookcase, membership, purchase records and listen marks) and passes it to VolleyRequester
 * together with the caller's Listener and a fresh ApiErrorListener. Query values go into the URL
 * by string concatenation or through a HashMap, and POST bodies come from CommentParams or a local
 * map. The methods return nothing.
 */
package com.calnorio.calnorio.api;

import android.app.Activity;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.image.VolleyRequester;
import com.calnorio.calnorio.params.CommentParams;

import java.util.HashMap;

public class ContentApi {
	/**
	 * Used both to reach VolleyRequester and to build every ApiErrorListener; getInstance can
	 * replace it, so requests made afterwards use the newer activity.
	 */
	private Activity activity;
	public static ContentApi instance = null;

	public ContentApi(Activity activity){
		this.activity = activity;
	}
	/**
	 * The shared instance uses the activity from the most recent caller that gave one.
	 */
	public static ContentApi getInstance(Activity activity) {
		// The first call creates the instance with whatever activity it gets, null included; that
		// null stays until a later call passes a non-null one.
		if (instance == null) {
			instance = new ContentApi(activity);
		} else if (activity != null) {
			instance.activity = activity;
		}
		return instance;
	}
				//已购书籍
	 public void GetMyBuyBook(Listener<String> volleyRes,int add,int limi) {

		// add fills limit and limi fills offset: GetMyBuyBook(l, 20, 40) requests
		// /my/bought_books?limit=20&offset=40.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/my/bought_books"+"?limit="+add+"&offset="+limi, volleyRes
				, new ApiErrorListener(activity));
	}

	//心愿单
	public void GetMyLove(Listener<String> volleyRes,int add,int limi,int page) {

		// add is the path segment, limi the limit and page the offset: (l, 5, 10, 0) gives
		// /wishlist/5?limit=10&offset=0.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/wishlist/"+add+"?limit="+limi+"&offset="+page, volleyRes
				, new ApiErrorListener(activity));
	}
	//获取收藏
	public void GetCollect(Listener<String> volleyRes,int id,String type,int limit,int offset) {

		// type is pasted in unchanged, so it must already be a valid path segment; (l, 3, "books",
		// 10, 20) gives /favorites/3/books?limit=10&offset=20.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/favorites/"+id+"/"+type+"?limit="+limit+"&offset="+offset, volleyRes
				, new ApiErrorListener(activity));
	}
	public void addLove(Listener<String> volleyRes,String add) {

			// addLove, deletLove, addBook and deletBook all send the body CommentParams.MyLoveMap
			// builds from add; only the endpoint differs.
			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/wishlist/add_book", volleyRes
					, new ApiErrorListener(activity),new CommentParams().MyLoveMap(add));
		}
		public void deletLove(Listener<String> volleyRes,String add) {

			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/wishlist/remove_book", volleyRes
					, new ApiErrorListener(activity), new CommentParams().MyLoveMap(add));
		}
		public void AddCommit(Listener<String> volleyRes,String type,int id,int idss,String add) {

			// The arguments reach MyAddCommit in a different order from this method's: add, id,
			// idss, then type.
			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/comments/add", volleyRes
					, new ApiErrorListener(activity), new CommentParams().MyAddCommit(add, id, idss, type));
		}
		public void AddLikeCommit(Listener<String> volleyRes,int id) {

			// Like and dislike send the same MyLikeCommit(id) body and differ only in the
			// endpoint.
			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/comments/like", volleyRes
					, new ApiErrorListener(activity),new CommentParams().MyLikeCommit(id));
		}
		public void AddDisLikeCommit(Listener<String> volleyRes,int id) {

			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/comments/dislike", volleyRes
					, new ApiErrorListener(activity),new CommentParams().MyLikeCommit(id));
		}
				//获取书
	 public void MyBook(Listener<String> volleyRes,long cursor) {

		// The page size is fixed at 21 and the long cursor is written in decimal, so cursor 0
		// gives /my/bookcase?cursor=0&limit=21.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/my/bookcase?cursor="+cursor+"&limit=21", volleyRes
				, new ApiErrorListener(activity));
	}
	public void addBook(Listener<String> volleyRes,String add) {

			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/my/bookcase/add", volleyRes
					, new ApiErrorListener(activity), new CommentParams().MyLoveMap(add));
		}
		public void deletBook(Listener<String> volleyRes,String add) {

			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/my/bookcase/remove", volleyRes
					, new ApiErrorListener(activity), new CommentParams().MyLoveMap(add));
		}
		//获取评论信息
		public void GetAllCommit(Listener<String> volleyRes,String type,int id,int limit,String cursor) {
	
			// type and cursor are joined as strings, so a null cursor is sent as the text null;
			// ("books", 7, 10, "abc") gives /books/7/comments?limit=10&cursor=abc.
			VolleyRequester.getInstance(activity).getStringGETJsonData(
					"/"+type+"/"+id+"/comments"+"?limit="+limit+"&cursor="+cursor, volleyRes
					, new ApiErrorListener(activity));
		}
			//获取会员信息
		public void VipInfo(Listener<String> volleyRes) {
	
			VolleyRequester.getInstance(activity).getStringGETJsonData(
					"/member_services", volleyRes
					, new ApiErrorListener(activity));
		}
		//购买会员
		public void BuyVip(Listener<String> volleyRes,String type,String id) {
	
			// Buying and the price query send the same MyVip(type, id) body; buyVipPrice differs
			// only in endpoint and in taking the listener last.
			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/member_services/buy", volleyRes
					, new ApiErrorListener(activity),new CommentParams().MyVip(type, id));
		}
			//获取价格
		public void buyVipPrice(String type,String id,Listener<String> volleyRes) {
	
			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/member_services/get_price", volleyRes
					, new ApiErrorListener(activity),new CommentParams().MyVip(type, id));
		}
	
		/**
		 * 获取充值记录
		 */
		public void getPayRecord(Listener<String> volleyRes,int page,int add) {

			// Here the query goes through a map instead of the URL: page becomes offset and add
			// becomes limit, both as decimal strings; getBookBuyRecord and getPayVipRecord build
			// the same map.
			HashMap<String, String> s = new HashMap<>();
			s.put("offset", page+"");
			s.put("limit", add+"");
			VolleyRequester.getInstance(activity).getStringGETJsonData(
					"/account/recharge/orders",s, volleyRes
					, new ApiErrorListener(activity));
		}

		 /**
		  * 购书记录
		  */
		 public void getBookBuyRecord(Listener<String> volleyRes, int page, int add) {

			 HashMap<String, String> s = new HashMap<>();
			 s.put("offset", page+"");
			 s.put("limit", add+"");
			 VolleyRequester.getInstance(activity).getStringGETJsonData(
					 "/my/bought_books_log",s, volleyRes
					 , new ApiErrorListener(activity));
		 }
		 public void getPayVipRecord(Listener<String> volleyRes, int page, int add) {

			 HashMap<String, String> s = new HashMap<>();
			 s.put("offset", page+"");
			 s.put("limit", add+"");
			 VolleyRequester.getInstance(activity).getStringGETJsonData(
					 "/my/orders/member_service",s, volleyRes
					 , new ApiErrorListener(activity));
		 }

	
		public void addLinsterBook(Listener<String> volleyRes, int item_id) {

			// Marking and unmarking a book use the POST form without a parameter map; only the
			// item id in the path tells the book.
			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/books/" + item_id + "/mark_listen", volleyRes
					, new ApiErrorListener(activity));
		}
		public void calnAddLinsterBook(Listener<String> volleyRes,int item_id) {

			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/books/" + item_id + "/unmark_listen", volleyRes
					, new ApiErrorListener(activity));
		}
		public void addLinsterAudios(Listener<String> volleyRes,int item_id,int bookId) {

			// auto_mark is always 1, while book_id is added only for a positive bookId: (l, 12, 0)
			// posts just auto_mark to /audios/12/mark_listen.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("auto_mark", "1");
			if(bookId > 0) {
				map.put("book_id",bookId+"");
			}

			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/audios/" + item_id + "/mark_listen", volleyRes
					, new ApiErrorListener(activity), map);
		}
	
		public void calnAddLinsterAudios(Listener<String> volleyRes,int item_id) {

			// Unmarking an audio sends neither auto_mark nor book_id, only the id in the path.
			VolleyRequester.getInstance(activity).getStringPOSTJsonData(
					"/audios/" + item_id + "/unmark_listen", volleyRes
					, new ApiErrorListener(activity));
		}

}
