/*
 * Collects the account, login, playlist, profile, device, payment and feedback requests of the
 * app. Most methods build a path and a parameter map and pass them to VolleyRequester with the
 * caller's Listener, using a fresh ApiErrorListener unless the method takes its own error
 * listener. Two calls run their own threads instead: uploadAvatar gives an AvatarUploadRunnable a
 * ResponseHandler, and alipay starts an AlipayThread that reports through an AlipayCallback.
 * GetUserInfo wraps its listener in UserInfoCallback so the parsed user is stored before the
 * caller receives the reply.
 */
package com.calnorio.calnorio.api;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.calnorio.calnorio.image.ApiErrorListener;
import com.calnorio.calnorio.image.VolleyRequester;
import com.calnorio.calnorio.params.CommentParams;
import com.calnorio.calnorio.params.PagingParams;
import com.calnorio.calnorio.params.UserParams;
import com.calnorio.calnorio.util.AlipayCallback;
import com.calnorio.calnorio.util.AppUtils;

import java.util.HashMap;

public class UserApi {
	/**
	 * Package-private so AvatarUploadRunnable can read it for the upload; getInstance may swap it,
	 * and later requests use the swapped value.
	 */
	Activity activity;
	public static UserApi instance = null;

	public UserApi(Activity activity){
		this.activity = activity;
	}
	/**
	 * The activity from the most recent call with a non-null activity is used for later requests.
	 */
	public static UserApi getInstance(Activity activity) {
		// A first call with a null activity still creates the instance, which holds null until a
		// later call supplies one.
		if (instance == null) {
			instance = new UserApi(activity);
		} else if (activity != null) {
			instance.activity = activity;
		}
		return instance;
	}

	/**
	 * 微信帐号登录
	 *
	 * @param volleyRes
	 * @param code
	 */
	public void wxLogin(String code, Listener<String> volleyRes) {
		// The map holds only the code passed in.
		HashMap<String, String> params = new HashMap<>();
		params.put("code", code);
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/weixin", volleyRes
				, new ApiErrorListener(activity), params);
	}
	/**
	 * 解绑微信
	 */
	public void weixinUnbind(Listener<String> volleyRes) {
		// Each unbind call posts an empty map; only the endpoint tells them apart.
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/weixin/unbind", volleyRes
				, new ApiErrorListener(activity), new HashMap<String, String>());
	}
	/**
	 * 解绑qq
	 */
	public void qqUnbind(Listener<String> volleyRes) {
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/qq/unbind", volleyRes
				, new ApiErrorListener(activity), new HashMap<String, String>());
	}
	/**
	 * 解绑微博
	 */
	public void weiboUnbind(Listener<String> volleyRes) {
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/weibo/unbind", volleyRes
				, new ApiErrorListener(activity), new HashMap<String, String>());
	}

	/**
	 * 更改个人信息
	 *
	 * @param volleyRes
	 * @param map
	 */
	public void SetUserConfing(Listener<String> volleyRes, HashMap<String, String> map) {
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/users/update", volleyRes
				, new ApiErrorListener(activity), map);
	}

	public void getCitys(Listener<String> volleyRes) {
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/common/china_cities", volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 获取评论
	 *  @param volleyRes
	 * @param id
	 * @param userId
	 * @param page
	 */
	public void UserCommit(Listener<String> volleyRes, int userId, int id, int page) {
		// id and page reach PagingParams.getAouter in that order while userId only forms the path;
		// this int overload differs from the String UserCommit below, which queries
		// /comments/reply_me.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/users/" + userId + "/comments", new PagingParams().getAouter(id, page), volleyRes
				, new ApiErrorListener(activity));
	}

	public void UserCommitZan(Listener<String> volleyRes, String userId, int limit) {
		// UserCommitZan, UserCommitZanMe, the String UserCommit and UserEmail all query with
		// CommentParams.MyEmail(userId, limit) and differ only in endpoint.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/comments/my_liked", new CommentParams().MyEmail(userId, limit), volleyRes
				, new ApiErrorListener(activity));
	}
	public void UserCommitZanMe(Listener<String> volleyRes, String userId, int limit) {
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/comments/like_me", new CommentParams().MyEmail(userId, limit), volleyRes
				, new ApiErrorListener(activity));
	}
	public void UserCommit(Listener<String> volleyRes, String userId, int limit) {
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/comments/reply_me", new CommentParams().MyEmail(userId, limit), volleyRes
				, new ApiErrorListener(activity));
	}

	public void UserEmail(Listener<String> volleyRes, String userId, int limit) {
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/inbox", new CommentParams().MyEmail(userId, limit), volleyRes
				, new ApiErrorListener(activity));
	}
//获取听过的有声书
	public void GetListenBook(Listener<String> volleyRes, String types) {
		// types is the user segment of the path, so "12" gives /users/12/listened/books;
		// GetListenEssay builds the same path ending in essaies.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/users/" + types + "/listened/books", volleyRes
				, new ApiErrorListener(activity));
	}
//获取听过的列表
	public void GetListenEssay(Listener<String> volleyRes, String types) {
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/users/" + types + "/listened/essaies", volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 获取用户信息
	 *
	 * @param volleyRes
	 * @param types
	 */
	public void GetUserInfo(int types, Listener<String> volleyRes, ErrorListener error) {
		// The caller's ErrorListener is used as given, and the listener is wrapped so
		// UserInfoCallback stores the parsed user first; types 12 requests /users/12.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/users/" + types, new UserInfoCallback(this, volleyRes), error);
	}


	/**
	 * qq帐号登录
	 *
	 * @param volleyRes
	 * @param resParams
	 */
	public void qqLogin(HashMap<String, String> resParams, Listener<String> volleyRes) {
		// The caller's map is posted unchanged; weiboLogin does the same at /auth/weibo.
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/qq", volleyRes
				, new ApiErrorListener(activity), resParams);
	}

	/**
	 * 微博帐号登录
	 *
	 * @param volleyRes
	 * @param resParams
	 */
	public void weiboLogin(HashMap<String, String> resParams, Listener<String> volleyRes) {
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/weibo", volleyRes
				, new ApiErrorListener(activity), resParams);
	}

	/**
	 * 创建自己的歌单
	 *
	 * @param volleyRes
	 * @param trim
	 */
	public void GetNewSong(Listener<String> volleyRes, String trim) {
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/playlists/new", volleyRes
				, new ApiErrorListener(activity)
				, new CommentParams().MyNewSong(trim));
	}

	/**
	 * 获取一个歌单
	 *  @param volleyRes
	 * @param id
	 * @param page
	 * @param add
	 */
	public void LisnterDetail(Listener<String> volleyRes, int id, int page, int add) {
		// Here getAouter receives page then add, while UserCommit passes id then page; playlist id
		// 8 gives /playlists/8.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/playlists/" + id, new PagingParams().getAouter(page, add), volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 获取个人的自己创建的歌单
	 *
	 * @param volleyRes
	 * @param add
	 */
	public void GetUserListen(Listener<String> volleyRes, String add) {
		// add is the user segment: "5" gives /users/5/playlists.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/users/" + add + "/playlists", volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 提交创建用户需用到的参数
	 *
	 * @param is         安装包id
	 * @param cid        设备token
	 * @param volleyRes
	 */
	public void SetDeviceIdConfing(Listener<String> volleyRes, String is, String cid) {
		// Delegates with the stored activity as the context for the version lookup.
		SetDeviceIdConfing(activity, volleyRes, is, cid);
	}

	/**
	 * The push receiver's form: it has no activity, so its own context gives the app version.
	 */
	public void SetDeviceIdConfing(Context context, Listener<String> volleyRes, String is, String cid) {
		String versionName = AppUtils.getVersionName(context);
		HashMap<String, String> resParam = new HashMap<String, String>();
		// The same is value fills both install_id and push_id, cid becomes device_token and
		// device_type is fixed at android: is "a1" and cid "t9" post install_id=a1, push_id=a1,
		// device_token=t9.
		resParam.put("install_id", is);
		resParam.put("push_id", is);
		resParam.put("device_token", cid);
		resParam.put("device_type", "android");
		resParam.put("app_version", versionName);
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/register_device", volleyRes
				, new ApiErrorListener(activity), resParam);
	}

	/**
	 * 将歌曲加入到自己的歌单
	 *
	 * @param volleyRes
	 * @param userId
	 * @param add
	 * @param book_id   书id
	 */
	public void addInLisnter(Listener<String> volleyRes, int userId, int add, int book_id) {
		// audio_ids carries one id as text and book_id is left out when it is 0: (l, 4, 55, 0)
		// posts audio_ids=55 to /playlists/4/add_audio.
		HashMap<String, String> map = new HashMap<>();
		map.put("audio_ids", add + "");
		if (book_id != 0) {
			map.put("book_id", book_id + "");
		}
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/playlists/" + userId + "/add_audio", volleyRes
				, new ApiErrorListener(activity), map);
	}

	/**
	 * 删除自己创建的歌单
	 *
	 * @param volleyRes
	 * @param add
	 */
	public void setDeletSong(Listener<String> volleyRes, int add) {

		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/playlists/" + add + "/remove", volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 删除自己创建的歌单中的歌
	 *
	 * @param volleyRes
	 * @param add
	 * @param type      音频id
	 */
	public void setDeletSongLinster(Listener<String> volleyRes, int add, String type) {
		// type is passed through as audio_ids unchanged, so it carries whatever id list form the
		// caller builds.
		HashMap<String, String> map = new HashMap<>();
		map.put("audio_ids", type);

		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/playlists/" + add + "/remove_audio", volleyRes
				, new ApiErrorListener(activity), map);
	}

	/**
	 * 提交用户充值信息
	 *
	 * @param volleyRes
	 * @param add
	 * @param type
	 */
	public void setUserRecharge(Listener<String> volleyRes, float add, String type) {


		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/account/recharge", volleyRes
				, new ApiErrorListener(activity), new UserParams().aceetChongz(add, type));
	}

	/**
	 * 获取登入用户的个人信息
	 *
	 * @param phoneAount
	 * @param phonePasswrod
	 * @param volleyRes
	 * @param error1
	 */
	public void GetLogineData(String phoneAount, String phonePasswrod, Listener<String> volleyRes, ApiErrorListener error1) {
		// Uses the caller's error listener and the shared UserParams instance, whereas the
		// recharge calls build a new UserParams.
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/login", volleyRes
				, error1, UserParams.getInstance().UserLogine(phoneAount, phonePasswrod));
	}

	/**
	 * 获取验证码
	 */
	public void GetVerifyCode(String phone, String typeAction, Listener<String> volleyRes, ApiErrorListener error1) {
		HashMap<String, String> m = new HashMap<>();
		m.put("action", typeAction);
		m.put("mobile", phone);
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/request_verify_code", volleyRes
				, error1, m);
	}

	/**
	 * 忘記密碼，重設密碼
	 */
	public void resetPassword(HashMap<String, String> resParams, Listener<String> volleyRes) {
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/reset_password", volleyRes
				, new ApiErrorListener(activity), resParams);
	}

	public void verifyEmail(HashMap<String, String> resParams, Listener<String> volleyRes,ErrorListener errorListener) {
		// Unlike resetPassword, failures go to the caller's listener instead of a new
		// ApiErrorListener.
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/forgot_password", volleyRes
				, errorListener, resParams);
	}
	/**
	 * 手机快捷登录
	 */
	public void GetSingeData(String phone, String type, String code, Listener<String> volleyRes) {
		// UserSinge takes phone, code, type, an order different from this method's phone, type,
		// code.
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/login_verify_code", volleyRes
				, new ApiErrorListener(activity), UserParams.getInstance().UserSinge(phone, code, type));
	}

	/**
	 * 歌单排序
	 *
	 * @param volleyRes
	 * @param type      音频id
	 */
	public void updatePlayListsSort(Listener<String> volleyRes, String type, int id) {
		HashMap<String, String> resParams = new HashMap<>();
		// type is sent unchanged as audio_ids for the playlist given by id.
		resParams.put("audio_ids", type);
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/playlists/" + id + "/sort", volleyRes
				, new ApiErrorListener(activity), resParams);
	}

	/**
	 * 充值状态返回交易信息给后台
	 *
	 * @param volleyRes
	 * @param id
	 */
	public void UserRechargeState(Listener<String> volleyRes, int id) {
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/account/recharge/set_order_pending", volleyRes
				, new ApiErrorListener(activity), new UserParams().aceetChongzState(id));
	}


	/**
	 * 获取收藏更新时间
	 */
	public void getLastFavoriteTime(Listener<String> volleyRes) {

		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/my/favorites/updated", volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 获取更新时间
	 */
	public void getLastUpdateTime(Listener<String> volleyRes) {

		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/my/updates", volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 提交意见反馈
	 */
	public void feedback(HashMap<String, String> map, Listener<String> volleyRes,ErrorListener error) {

		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/message/send", volleyRes
				, error, map);
	}

	/**
	 * 启动页广告
	 */
	public void SetStartAdverts(Listener<String> volleyRes, String unitName) {

		// unitName is appended to the query unencoded and device_type is fixed at android:
		// unitName "start" gives /adverts?device_type=android&unit_name=start.
		VolleyRequester.getInstance(activity).getStringGETJsonData(
				"/adverts?device_type=android&unit_name="+unitName, volleyRes
				, new ApiErrorListener(activity));
	}

	/**
	 * 注销登录
	 */
	public void logout(Listener<String> volleyRes,ErrorListener errorListener) {

		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/auth/logout", volleyRes
				, errorListener, new HashMap<String, String>());
	}

	/**
	 * 修改密码
	 */
	public void updatePassword(Listener<String> volleyRes,ErrorListener errorListener,String newPassword,String oldPassword ) {
		HashMap<String, String> resParam = new HashMap<String, String>();
		// The arguments arrive new before old but map to old_password and new_password by key, so
		// swapping them at a call site swaps the passwords.
		resParam.put("old_password", oldPassword);
		resParam.put("new_password", newPassword);
		VolleyRequester.getInstance(activity).getStringPOSTJsonData(
				"/users/update_password", volleyRes
				, errorListener, resParam);
	}

	/**
	 * 上传头像
	 */
	public void uploadAvatar(Listener<String> volleyRes, String filePath) {
		// The no-argument Handler constructor binds ResponseHandler to the calling thread's
		// Looper, so this must be called on a thread that has one, and the listener later runs
		// there; the upload itself runs on a new thread.
		ResponseHandler responseHanler = new ResponseHandler(this, volleyRes);
		new Thread(new AvatarUploadRunnable(this, filePath, responseHanler)).start();
	}
	public void alipay(Activity activity,String orderInfo, AlipayCallback callback) {
		// Uses the activity passed here, not the stored one, for PayTask and for posting results;
		// each call starts a separate thread.
		new AlipayThread(this,activity,orderInfo,callback).start();
	}


}
