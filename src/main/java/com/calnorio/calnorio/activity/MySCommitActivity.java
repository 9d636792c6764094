/*
 * Shows one of two comment screens, picked by the "status" extra. A value of 1 lists replies and
 * the user's own posts through CommentAdapter; any other value lists likes received and likes
 * given through CommentAdapter2. Every request passes this activity as the Response.Listener, so
 * all results land in onResponse. onResponse parses a CommitAppbean and either replaces the rows
 * or adds to them, depending on the paging state. A tab tap clears the current list and requests
 * the first page. The static isActive, isLikeTab and tabTitle fields hold screen state where other
 * classes can read it.
 */
package com.calnorio.calnorio.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.CommentAdapter;
import com.calnorio.calnorio.adapter.CommentAdapter2;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.CommitAppbean;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;

public class MySCommitActivity extends BaseActivity implements OnClickListener,Response.Listener<String>{
	private TextView leftTab;
	private TextView rightTab;
	private ListView listView; 
	
	//回复我的      我发表的
	CommentAdapter replyAdapter;
	//收获的赞   我赞过的
	private CommentAdapter2 likeAdapter;
	
	CommitAppbean response;
	int status = 1;
	/**
	 * Set to true in onCreate and false in onDestroy, so it is true only while this screen exists.
	 */
	public static boolean isActive = false;
	/**
	 * True while the right tab is selected. onResponse also reads it to choose between offset and
	 * lastId paging.
	 */
	public static boolean isLikeTab = false;
	/**
	 * Follows the selected tab: "赞了我的评论" on the left tab and "我赞了这条评论" on the right.
	 */
	public static String tabTitle = "赞了我的评论";
	/**
	 * The alert flags are read from SharedPrefs once at create. The stored values are then set to
	 * false, so the next visit starts with no alert.
	 */
	private boolean replyAlert;
	boolean likeAlert = false;
	private PullToRefreshView pullView;

	/**
	 * Only the "我发表的" request uses pageSize and pageOffset. The right-tab tap sets pageSize to 20
	 * before its first request.
	 */
	int pageSize = 40;
	int pageOffset = 0;
	/**
	 * Paging cursor for the other requests; null means the first page.
	 */
	String lastId = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commit_layout);
		// Created before initViews, because onResponse and the right tab both use the dialog.
		loadingDialog = new DialogManager().setLoadingDiaLog(this);
		isActive = true;
		isLikeTab = false;
		tabTitle = "赞了我的评论";
		replyAlert = SharedPrefs.getBoolean("isReplyAlert");
		likeAlert = SharedPrefs.getBoolean("isLikeAlert");
		initViews();
	}

	private void initViews() {
		pullView = findView(R.id.pull,PullToRefreshView.class);
		leftTab = findView(R.id.activity_bookdetail_listen_text,TextView.class);
		rightTab = findView(R.id.activity_bookdetail_detail_text,TextView.class);
		listView = (ListView) findViewById(R.id.listview);
		// A status of 1 selects reply mode; every other value, including a missing one read as 0,
		// selects like mode.
		status = getIntent().getExtras().getInt("status");
		if(status==1){
			listView.setAdapter(replyAdapter = new CommentAdapter(this));		
			leftTab.setText("回复我的");
			rightTab.setText("我发表的");
			setupActionBar("我的评论");
			replyAdapter.setIsAlert(replyAlert);
			// The preference is cleared after the adapter has taken the old value, so the current
			// visit still shows the alert.
			SharedPrefs.setCache("isReplyAlert",false);
			// Requests the first 20 replies, since lastId is still null.
			new UserApi(MySCommitActivity.this).UserCommit(MySCommitActivity.this,lastId,20);
		}
		else{
			listView.setAdapter(likeAdapter = new CommentAdapter2(this));
			leftTab.setText("收获的赞");
			rightTab.setText("我赞过的");
			setupActionBar("我的赞");
			likeAdapter.setIsAlert(likeAlert);
			SharedPrefs.setCache("isLikeAlert",false);
			new UserApi(MySCommitActivity.this).UserCommitZanMe(MySCommitActivity.this,lastId,20);
		}
		pullView.setOnFooterRefreshListener(new CommitFooterRefresh(MySCommitActivity.this));
		pullView.setOnHeaderRefreshListener(new CommitHeaderRefresh(MySCommitActivity.this));
		leftTab.setOnClickListener(this);
		rightTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.activity_bookdetail_listen_text:
			isLikeTab = false;
			tabTitle="赞了我的评论";
			leftTab.setTextColor(Color.WHITE);
			leftTab.setBackgroundResource(R.drawable.ui_bookdetail_choose);
			rightTab.setTextColor(Color.BLACK);
			rightTab.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);
			// The left tab resets the cursor and turns off the alert. It also empties the list
			// before it refetches, so old rows do not stay while the request is pending.
			if(status==1){
				lastId = null;
				replyAlert= false;
				replyAdapter.setIsAlert(replyAlert);
				replyAdapter.getList().clear();
				replyAdapter.notifyDataSetChanged();
				// Switches the reply adapter back from the own-posts view; the right tab passes
				// true instead.
				replyAdapter.isMyPubish(false);
				new UserApi(MySCommitActivity.this).UserCommit(MySCommitActivity.this,lastId, 20);
			}
			else{
				lastId = null;
				likeAlert = false;
				likeAdapter.setIsAlert(likeAlert);
				likeAdapter.getList().clear();
				likeAdapter.notifyDataSetChanged();
				new UserApi(MySCommitActivity.this).UserCommitZanMe(MySCommitActivity.this,lastId,20);
			}
			break;
		case R.id.activity_bookdetail_detail_text:
			isLikeTab = true;
			tabTitle="我赞了这条评论";
			leftTab.setTextColor(Color.BLACK);
			leftTab.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);
			rightTab.setTextColor(Color.WHITE);
			rightTab.setBackgroundResource(R.drawable.ui_bookdetail_choose);
			if(status==1){
				// The own-posts list uses offset paging with the user id from SharedPrefs,
				// starting at offset 0 with 20 rows. It is the only request that shows the loading
				// dialog.
				pageOffset = 0;
				pageSize =20;
				loadingDialog.show();
				replyAdapter.getList().clear();
				replyAdapter.notifyDataSetChanged();
				replyAdapter.isMyPubish(true);
				UserApi.getInstance(MySCommitActivity.this).UserCommit(MySCommitActivity.this,SharedPrefs.getInt(AppConstants.userIdKey), pageSize, pageOffset);
			}
			else{
				lastId = null;
				likeAdapter.getList().clear();
				likeAdapter.notifyDataSetChanged();
				// In like mode the right tab requests likes given, again from a null cursor.
				new UserApi(MySCommitActivity.this).UserCommitZan(MySCommitActivity.this,lastId,20);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(String request) {
		Log.e("me", request);
		// The dialog and both refresh animations are stopped before parsing, so they end even when
		// the reply is empty.
		loadingDialog.dismiss();
		pullView.onFooterRefreshComplete();
		pullView.onHeaderRefreshComplete();
		response = JSON.parseObject(request,CommitAppbean.class);
		// When both lists are empty, the method returns before the adapters are touched. A tab tap
		// has already cleared the list, so the screen stays empty.
		if(response.comments.size()<1&&response.comment_likes.size()<1){
			return;
		}
		if(status==1){
			// The old rows are replaced only on a first page, meaning offset 0 on "我发表的" or no
			// lastId on the replies tab; otherwise the new rows are handed to the adapter on top of them.
			if(isLikeTab?pageOffset==0:lastId==null)
			replyAdapter.getList().clear();
			replyAdapter.setList(response.comments);
		}
		else{
			// Like mode replaces its rows only on a first page, when lastId is null. The alert
			// flag is applied again before the new rows are set.
			if(lastId==null)
			likeAdapter.getList().clear();
			likeAdapter.setIsAlert(likeAlert);
			likeAdapter.setList(response.comment_likes);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared after super.onDestroy, so other classes see the screen as inactive once it is
		// gone.
		isActive = false;
	}
	
	
}
