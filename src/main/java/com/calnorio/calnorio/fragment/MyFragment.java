/*
 * Builds the user's "my" page: profile, member level, playlist and book counts, download status
 * and entries to the user's other screens. onCreateView inflates and wires the view once per
 * instance and registers a local receiver for pushed-message broadcasts, which onDestroyView
 * unregisters. On each onResume, and each time the page is shown again, GetDataInfoConfig redraws
 * the profile from UserDataLoader's static data, and two UserApi requests check for new messages
 * and favorite updates; their callbacks set this fragment's red dots and alert fields. Most
 * entries open their screen only when user info is loaded and send the user to login otherwise.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.EditTextActivity;
import com.calnorio.calnorio.activity.ListenActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.MyBookActivity;
import com.calnorio.calnorio.activity.MyCollectActivity;
import com.calnorio.calnorio.activity.MyCommintActivity;
import com.calnorio.calnorio.activity.MyListenAllActivity;
import com.calnorio.calnorio.activity.MySettingActivity;
import com.calnorio.calnorio.activity.MyinfoActivity;
import com.calnorio.calnorio.activity.NewLocationActivity;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.util.DownloadCache;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.image.ImageLoader2;

/** 我的界面 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

	private TextView nameView;
	private TextView signatureView;
	private ImageView avatarView;
	private ImageView settingView;
	private ImageView loadingImage;
	private TextView listenCountTextView;
	private TextView noDownloadTextView;
	private TextView listenTextView;
	private TextView collectTextView;
	private TextView messageTextView;
	private ImageView levelView;
	/**
	 * Static, so it holds the count view of whichever instance ran initViews last and can be
	 * reached from other classes.
	 */
	public static TextView bookCountView;
	private LinearLayout listenLayout;
	private LinearLayout localLayout;
	private LinearLayout bookLayout;
	private TextView noDownloadCountTextView;
	private PushMessageReceiver messageReceiver;
	/**
	 * Package-visible so MyUpdateTimeCallback can set this dot and the three flags below from its
	 * reply.
	 */
	TextView messageRedDot;
	boolean hasNewMessage = false;
	boolean hasNewLike = false;
	boolean hasNewReply = false;
	/**
	 * Package-visible for MyFavoriteTimeCallback, which looks up the collect alert dot in it.
	 */
	View rootView;

	private void initViews() {
		nameView = findView(R.id.fragment_my_name_text, TextView.class, rootView);
		signatureView = findView(R.id.fragment_my_tab_text, TextView.class, rootView);
		messageRedDot = findView(R.id.fragment_my_message_red_text, TextView.class, rootView);
		messageRedDot.setVisibility(View.GONE);
		listenTextView = findView(R.id.fragment_my_listen_text, TextView.class, rootView);
		collectTextView = findView(R.id.fragment_my_collect_text, TextView.class, rootView);
		messageTextView = findView(R.id.fragment_my_message_text, TextView.class, rootView);
		noDownloadTextView = findView(R.id.fragment_my_noedown_text, TextView.class, rootView);
		noDownloadCountTextView = findView(R.id.fragment_my_noedownnumber_text, TextView.class, rootView);
		bookCountView = findView(R.id.fragment_my_booknumber_text, TextView.class, rootView);
		listenCountTextView = findView(R.id.fragment_my_listennumber_text, TextView.class, rootView);
		localLayout = findView(R.id.fragment_my_local_layout, LinearLayout.class, rootView);
		bookLayout = findView(R.id.fragment_my_book_layout, LinearLayout.class, rootView);
		listenLayout = findView(R.id.fragment_my_listen_layout, LinearLayout.class, rootView);
		avatarView = findView(R.id.fragment_my_poto_imageview, ImageView.class, rootView);
		levelView = findView(R.id.fragment_my_level_imageview, ImageView.class, rootView);
		loadingImage = findView(R.id.fragment_my_loading_image, ImageView.class, rootView);
		settingView = findView(R.id.fragment_my_set_imageview, ImageView.class, rootView);
		listenTextView.setOnClickListener(this);
		collectTextView.setOnClickListener(this);
		messageTextView.setOnClickListener(this);
		localLayout.setOnClickListener(this);
		bookLayout.setOnClickListener(this);
		listenLayout.setOnClickListener(this);
		settingView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		signatureView.setOnClickListener(this);
		/**获取用户评论*/
		new UserDataLoader(getActivity()).GetUserCommit(null, 20);
		messageRedDot.setVisibility(View.GONE);
	}
	
	/**设置消息红点是否显示*/
	final void updateMessageDot() {
		// The dot follows the app-wide isBackgroundPlaying flag, which the message entry in
		// onClick resets to false; the update-time callback may later set the same dot from its
		// stored flags.
		if (JustApp.getInstance().isBackgroundPlaying) {
			messageRedDot.setVisibility(View.VISIBLE);
		}else {
			messageRedDot.setVisibility(View.GONE);
		}
	}

	/**检查收藏是否有更新动态*/
	private void checkFavoriteUpdate() {
		// The request is sent only when user info is loaded; otherwise the collect dot keeps
		// whatever visibility it had.
		if (UserDataLoader.userInfo != null) {
			new UserApi(getActivity()).getLastFavoriteTime(new MyFavoriteTimeCallback(this));
		}
	}
	
	/**检查最新的时间点*/
	private void checkUpdateTime(){
		if (UserDataLoader.userInfo != null) {
			new UserApi(getActivity()).getLastUpdateTime(new MyUpdateTimeCallback(this));
		}
	}

	/**
	 * Redraws the page from UserDataLoader's static data, showing guest text and zero counts when
	 * no user info is loaded; the download line is updated in both cases.
	 */
	public void GetDataInfoConfig() {
		if (UserDataLoader.userInfo != null) {
			// A missing avatar is replaced by a Cover with an empty large URL, so the image call
			// below has a value to read; the default head image is passed alongside it.
			if (UserDataLoader.userInfo.avatar == null) {
				UserDataLoader.userInfo.avatar = new Cover();
				UserDataLoader.userInfo.avatar.large = "";
			}
			ImageLoader2.getCircleAvatarImage(avatarView, R.drawable.user_default_head,
					UserDataLoader.userInfo.avatar.large);
			// A non-null empty name is shown as 用户; any other value is shown unchanged.
			nameView.setText(UserDataLoader.userInfo.name != null && UserDataLoader.userInfo.name.equals("") ? "用户"
					: UserDataLoader.userInfo.name);
			signatureView.setText(TextUtils.isEmpty(UserDataLoader.userInfo.signature) ? "点击编辑签名"
					: UserDataLoader.userInfo.signature.trim());
			levelView.setVisibility(View.VISIBLE);
			// Only the keys free, basic, pro and vip pick a level image; any other key leaves the
			// image as it was while still making it visible.
			if (UserDataLoader.userInfo.member_service.key.equals("free")) {
				levelView.setImageResource(R.drawable.ui_myinfo_level);
			} else if (UserDataLoader.userInfo.member_service.key.equals("basic")) {
				levelView.setImageResource(R.drawable.ui_myinfo_level2);
			} else if (UserDataLoader.userInfo.member_service.key.equals("pro")) {
				levelView.setImageResource(R.drawable.ui_myinfo_level3);
			} else if (UserDataLoader.userInfo.member_service.key.equals("vip")) {
				levelView.setImageResource(R.drawable.ui_myinfo_level4);
			}
			if (UserDataLoader.playlist != null) {
				listenCountTextView.setText(UserDataLoader.playlist.playlists.size() + "张");
			}
			if (UserDataLoader.allBook != null) {
				bookCountView.setText(UserDataLoader.bookTotal + "本");
			}
		} else {
			avatarView.setImageResource(R.drawable.user_default_head);
			nameView.setText("游客");
			signatureView.setText("请点击头像登录");
			levelView.setVisibility(View.INVISIBLE);
			listenCountTextView.setText("0张");
			bookCountView.setText("0本");
		}
		// The two counts are summed as ints before the text is appended, so 2 entries in the
		// download manager's list and 3 in DownloadCache show 5篇正在下载.
		if (DownloadService.getDownloadManager(getActivity()).getDownloadInfoListCount() > 0) {
			noDownloadTextView.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			noDownloadTextView.setText(DownloadService.getDownloadManager(getActivity()).getDownloadInfoListCount()
					+ DownloadCache.getAllDownCache(activity).size() + "篇正在下载");
		} else {
			noDownloadTextView.setVisibility(View.INVISIBLE);
			loadingImage.setVisibility(View.INVISIBLE);
		}
		noDownloadCountTextView.setText(FileUtils.getFileDir(getActivity()) + "篇");
	}

	@Override
	public void onClick(View v) {
		// Used by the collect and message entries; the other entries go through startIntent.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.fragment_my_listen_text:
			if (UserDataLoader.userInfo != null) {
				startIntent(ListenActivity.class);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		// Opening the collect screen clears all four favorite alert flags and hides the collect
		// dot, so MyFavoriteTimeCallback raises it again only on a later change.
		case R.id.fragment_my_collect_text:
			if (UserDataLoader.userInfo != null) {
				i.setClass(getActivity(), MyCollectActivity.class);
				startActivity(i);
				SharedPrefs.setCache("isAuthorAlert", false);
				SharedPrefs.setCache("isColumnAlert", false);
				SharedPrefs.setCache("isPublisherAlert", false);
				SharedPrefs.setCache("isRecorderAlert", false);
				rootView.findViewById(R.id.fragment_my_collect_alert).setVisibility(View.GONE);
			} else {
				startIntent(LoginActivity.class);
			}
			break;

		case R.id.fragment_my_message_text:
			if (UserDataLoader.userInfo != null) {
				i.setClass(getActivity(), MyCommintActivity.class);
				startActivity(i);
				// Resetting this flag makes updateMessageDot hide the message dot on the next
				// resume or show.
				JustApp.getInstance().isBackgroundPlaying = false;
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.fragment_my_book_layout:
			if (UserDataLoader.userInfo != null) {
				startIntent(MyBookActivity.class);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.fragment_my_listen_layout:
			if (UserDataLoader.userInfo != null) {
				startIntent(MyListenAllActivity.class);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		case R.id.fragment_my_local_layout:
			startIntent(NewLocationActivity.class);
			break;
		case R.id.fragment_my_set_imageview:
			startIntent(MySettingActivity.class);
			break;
		// A logged-out tap on the avatar starts LoginActivity directly with the force extra set to
		// true, unlike the other entries.
		case R.id.fragment_my_poto_imageview:
			if (UserDataLoader.userInfo != null) {
				startIntent(MyinfoActivity.class);
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				intent.putExtra("force", true);
				activity.startActivity(intent);
			}
			break;
		// Opens EditTextActivity prefilled with the current signature, with signature passed under
		// the pasmers key.
		case R.id.fragment_my_tab_text:
			if (UserDataLoader.userInfo != null) {
				Bundle b = new Bundle();
				b.putString("title", "设置签名");
				b.putString("name", UserDataLoader.userInfo.signature);
				b.putString("pasmers", "signature");
				startIntent(EditTextActivity.class, b);
			} else {
				startIntent(LoginActivity.class);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Captured once on first inflation and used by the download count and the force-login path.
	 */
	private Activity activity;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
            Bundle savedInstanceState) { 
		// The inflated view is kept for the fragment's life, so views, listeners and the comment
		// load in initViews run once per instance.
		if (rootView==null) {
			activity = getActivity();
			rootView = inflater.inflate(R.layout.fragment_my, null);
			initViews();
		}
        // A new receiver is registered on every view creation; onDestroyView unregisters it and
        // clears the field, keeping one registration per view.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter filer = new IntentFilter();
        filer.addAction("jst_xg_message_push");
        messageReceiver = new PushMessageReceiver(this);
        instance.registerReceiver(messageReceiver, filer);
		// A reused rootView may still sit in the container of an earlier view, and adding a view
		// that already has a parent throws.
		ViewGroup parent = (ViewGroup) rootView.getParent();  
        //把当前的rootView从父容器中移除  
        if (parent != null) {  
            parent.removeView(rootView);  
        }
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			updateMessageDot();
			checkUpdateTime();
			checkFavoriteUpdate();
			GetDataInfoConfig();
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Each onPageEnd here pairs with the onPageStart in onResume under the same page name.
		com.umeng.analytics.MobclickAgent.onPageEnd("我的界面");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		/**我的界面 */
		com.umeng.analytics.MobclickAgent.onPageStart("我的界面");
		// Views are drawn first from cached data; the two update checks answer later through their
		// callbacks.
		GetDataInfoConfig();
		updateMessageDot();
		checkUpdateTime();
		checkFavoriteUpdate();
	}
}
