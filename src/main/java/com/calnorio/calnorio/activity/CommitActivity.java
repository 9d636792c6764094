/*
 * Shows the comments for the item whose "id", "type" and "title" come from the intent extras, and
 * posts new comments or replies. One onResponse handles both list pages and post results, told
 * apart by mode: 0 for a list load and 1 after sending. Tapping a row turns the input into a reply
 * by setting its hint and replyId. A successful post switches back to list mode and reloads from
 * lastId "0".
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.CommentAdapter;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Comments;
import com.calnorio.calnorio.bean.CommitAppbean;
import com.calnorio.calnorio.bean.SucessApbbean;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

public class CommitActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, Response.Listener<String> {
	private ListView listView;
	private PullToRefreshView pullRefresh;
	private TextView sendText;

	CommitAppbean appbean;
	private EditText commentEdit;
	private CommentAdapter adapter;
	private Comments replyTo;
	int pageSize = 20;
	/**
	 * "0" means a reload from the start, which clears the adapter list before new comments are
	 * applied.
	 */
	String lastId = "0";
	/**
	 * 0 means the next reply is a comment list, 1 means it is the result of AddCommit.
	 */
	int mode = 0;
	/**
	 * Id of the comment being replied to, with 0 for a top-level comment. It is set in
	 * onItemClick.
	 */
	private int replyId = 0;
	String type = "";

	private void initViews() {
		sendText = findView(R.id.activity_commit_send, TextView.class);
		listView = findView(R.id.listview, ListView.class);
		pullRefresh = findView(R.id.pull, PullToRefreshView.class);
		commentEdit = findView(R.id.activity_commit_edit, EditText.class);
		adapter = new CommentAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		pullRefresh.setOnFooterRefreshListener(new CommitFooterRefreshListener(
				this));
		pullRefresh
				.setOnHeaderRefreshListener(new CommitHeaderRefreshListener(
						this));
		sendText.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_commit_send:
			if (commentEdit.getText().toString().length() > 0) {
				mode = 1;
				// Reply mode is detected from the hint text that onItemClick sets. If the hint
				// lacks "回复@", replyId falls back to 0 even when a row was tapped earlier.
				if (!commentEdit.getHint().toString().contains("回复@")) {
					replyId = 0;
				}
				// type is sent without its last character; for example "abcd" is sent as "abc".
				// The list request in onCreate uses the full value.
				ContentApi.getInstance(CommitActivity.this).AddCommit(
						CommitActivity.this,
						type.substring(0, type.length() - 1), replyId,
						getIntent().getExtras().getInt("id"),
						commentEdit.getText().toString());
			} else
				Toast.makeText(CommitActivity.this, "请输入评论内容!",
						Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DialogManager manager = new DialogManager();
		loadingDialog = manager.setLoadingDiaLog(this);
		// ADJUST_PAN pans the window so the input stays visible above the keyboard without
		// resizing the list.
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.activity_commit);

		setupActionBar(getIntent().getExtras().getString("title"));
		type = getIntent().getExtras().getString("type");
		initViews();

		loadingDialog.show();
		ContentApi.getInstance(CommitActivity.this).GetAllCommit(
				CommitActivity.this, type,
				getIntent().getExtras().getInt("id"), pageSize, lastId);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter list directly, so the tapped row's poster name, id and
		// object all come from the same entry.
		commentEdit.setHint("回复@"
				+ adapter.getList().get(position).poster.name + ":");
		replyId = adapter.getList().get(position).id;
		replyTo = adapter.getList().get(position);
		showKeyBoard();
		commentEdit.requestFocus();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("评论界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResponse(String response) {
		loadingDialog.dismiss();

		Log.e("commit", response);
		// The adapter list is cleared only for a reload from the start, and an empty or null
		// comments field then leaves it empty.
		if (mode == 0) {
			if (lastId.equals("0")) {
				adapter.getList().clear();
			}
			appbean = JSON.parseObject(response, CommitAppbean.class);
			if (appbean.comments != null && appbean.comments.size() > 0) {
				adapter.setList(appbean.comments);
				listView.setSelectionAfterHeaderView();
			}
			adapter.notifyDataSetChanged();
		} else {
			SucessApbbean bean = JSON.parseObject(response, SucessApbbean.class);

			// Only status "ok" resets the input and reloads. Any other status leaves mode at 1, so
			// the next reply is also read as a post result.
			if (bean.status.equals("ok")) {
				Toast.makeText(CommitActivity.this, "评论成功!", Toast.LENGTH_SHORT)
						.show();
				mode = 0;
				lastId = "0";
				commentEdit.clearFocus();
				commentEdit.setText("");
				hideKeyBoard();
				ContentApi.getInstance(CommitActivity.this).GetAllCommit(
						CommitActivity.this, type,
						getIntent().getExtras().getInt("id"), pageSize, lastId);
			}
		}
		// Called for every reply, so the pull header or footer always stops refreshing.
		pullRefresh.complete();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("评论界面");
		MobclickAgent.onResume(this);
	}

}
