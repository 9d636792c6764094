/*
 * Starts user-related API requests and keeps their results in public static fields that the
 * response listeners fill in and that other screens read. Each Get method builds a new UserApi or
 * ContentApi on the stored activity and hands it a listener. That listener later writes a static
 * field, and for the book and listen-list requests it also broadcasts a refresh action. Most
 * requests are skipped when no user id is stored in SharedPrefs, but GetUserVip always sends its
 * request. Because results are static, each response overwrites the last one for the whole
 * process.
 */
package com.calnorio.calnorio;

import android.app.Activity;
import android.content.Context;

import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.CommitAppbean;
import com.calnorio.calnorio.bean.Playlist;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.bean.Vipappbean;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;

import java.util.List;

public class UserDataLoader
{
	public static UserInfoAppbean userInfo;
	public static boolean enabled = true;
	public static AllBookAppbean allBook;
	/**
	 * Stays 0 until an AllBookResponseListener response arrives, and falls back to 0 when that
	 * response has no "total".
	 */
	public static int bookTotal = 0;
	public static CommitAppbean emailResult;
	public static CommitAppbean commitResult;
	public static Vipappbean vipInfo;
	public static Playlist playlist;
	/**
	 * The activity handed to every API object built in this loader.
	 */
	private Activity activity;

	public static List<Categories> categories = null;
	public static boolean loadingFlag = false;
	public static String userId = "0";
	public static String userIdString = "0";// play mode: "0" list loop, "1" repeat one, "2" in order
	
	private boolean isRefreshing = false;

	public UserDataLoader(Activity activity)
	{
		this.activity = activity;

	}

	public void GetDataInfoConfig()
	{

		// This check uses getInt > 0 rather than isEmpty, so a stored id of 0 or below also skips
		// the request. On success the result lands in userInfo and in the "user_cache" pref.
		if (SharedPrefs.getInt(AppConstants.userIdKey) > 0)
		{

			new UserApi(activity).GetUserInfo(SharedPrefs.getInt(AppConstants.userIdKey), new UserInfoResponseListener(
					this), new ApiErrorListener(activity));
		}

	}

	//获得数据后发送广播刷新书籍相关数据
	public void GetUserBook(Context context)
	{
		
		if(!SharedPrefs.isEmpty(AppConstants.userIdKey))
		{
			
			new ContentApi(activity).MyBook(new AllBookResponseListener(this,context),0L);
		}
	}

	public void GetUserCommit(String type, int id)
	{
		if(!SharedPrefs.isEmpty(AppConstants.userIdKey))
		{
			
			new UserApi(activity).UserCommit(new CommitResponseListener(this), type, id);
		}
	}

	public void GetUserEmail(String type, int id)
	{

		if(!SharedPrefs.isEmpty(AppConstants.userIdKey))
		{
			
			new UserApi(activity).UserEmail(new EmailResponseListener(this), type, id);
		}
	}

	public void GetUserVip()
	{

		new ContentApi(activity).VipInfo(new VipResponseListener(this));
	}
	
	//获得数据后发送广播刷新收听列表
	public void GetUserListen(Context context)
	{
		
		if(!SharedPrefs.isEmpty(AppConstants.userIdKey))
		{
			
			// The stored int id is sent to GetUserListen as a string.
			new UserApi(activity).GetUserListen(new PlaylistResponseListener(this, context), SharedPrefs.getInt(AppConstants.userIdKey)+"");
		}
		
	}
}
