/*
 * Shows the audios of one playlist and lets the user play them, select them in an edit mode, and
 * delete them. An "id" extra of 5349 is read from and deleted through local storage, while any
 * other id is loaded and deleted through UserApi. requestType marks the kind of the last server
 * request: 0 is the load, 1 a delete, 2 a sort update. onResponse uses it to decide what the reply
 * means. The editMode and allChecked flags are static and are reset in onDestroy, so the next
 * opening starts outside edit mode.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Myplaylisten;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.database.MyLoveDao;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.DragView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MylistenDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Response.Listener<String> {

	private View titleBar;
	private DragView listView;
	ListenDetailAdapter adapter;
	private TextView rightText;
	private TextView buyText;
	private ImageView chooseAllImage;

	private View optionClick;

	private LinearLayout bottomLayout;
	/**
	 * Only the first page of up to 100 audios is requested, because the offset is never advanced.
	 */
	private int pageSize = 100;
	private int pageOffset = 0;
	private List<Audios> audios = new ArrayList<Audios>();

	public static boolean editMode = false;
	public static boolean allChecked = false;

	/**
	 * The checked ids joined by commas. The delete reply reuses it to find which rows to drop.
	 */
	private String selectedIds = "";
	/**
	 * Stays 0 until a delete or sort is sent, so the first reply is treated as the list load.
	 */
	private int requestType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listenlist_detail);
		loadingDialog = new DialogManager().setLoadingDiaLog(this);
		titleBar = setupActionBarWithRight(getIntent().getExtras().getString(
				"title"), "编辑");
		initViews();

	}

	// 判断购买权限
	private void checkPrivilege(List<Audios> list) {
		if (UserDataLoader.userInfo != null) {

			String ids = "";
			for (Audios audios : list) {
				ids += (audios.id + ",");
			}
			if (ids.length() == 0)
				return;
			ids = ids.substring(0, ids.lastIndexOf(","));
			new EssayApi(this).getMypPrivilege(
					new AudioPrivilegesResponse(this, list), ids);
		}
	}

	private void initViews() {

		listView = findView(R.id.listview, DragView.class);
		buyText = findView(R.id.activity_mylove_buy_text, TextView.class);
		chooseAllImage = findView(R.id.activity_mylove_chooseall_image,
				ImageView.class);
		bottomLayout = findView(R.id.layoutss, LinearLayout.class);

		rightText = (TextView) titleBar.findViewById(R.id.right_text);

		optionClick = findViewById(R.id.option_click);
		optionClick.setOnClickListener(this);
		adapter = new ListenDetailAdapter(this, audios);

		listView.setAdapter(adapter);

		listView.setCallback(new ListenDetailCallback(this));
		// 5349 为本地"我喜欢"列表
		if (getIntent().getExtras().getInt("id") == 5349) {
			LocalAudioStore store = new LocalAudioStore(this);
			adapter.setList(store.getAllLocationDataMyLoveList());
		} else {
			loadingDialog.show();
			new UserApi(this).LisnterDetail(this, getIntent().getExtras()
					.getInt("id"), pageSize, pageOffset);
		}

		chooseAllImage.setOnClickListener(this);
		buyText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		rightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.option_click:
			// Checks or unchecks every row at once, matching the select-all icon to the new state.
			if (allChecked) {
				for (int i = 0; i < adapter.getList().size(); i++) {
					adapter.getList().get(i).is_check = false;
				}

				chooseAllImage.setImageResource(R.drawable.ui_mylove_unselected);
				adapter.notifyDataSetChanged();
				allChecked = false;
			} else {
				for (int i = 0; i < adapter.getList().size(); i++) {
					adapter.getList().get(i).is_check = true;
				}

				chooseAllImage.setImageResource(R.drawable.ui_mylove_selected);
				adapter.notifyDataSetChanged();
				allChecked = true;
			}
			break;
		case R.id.right_text:
			if (editMode) {
				editMode = false;
				bottomLayout.setVisibility(View.GONE);
				rightText.setText("编辑");
			} else {
				editMode = true;
				bottomLayout.setVisibility(View.VISIBLE);
				rightText.setText("取消");
			}
			// The drag list keeps its own copy of the flag, so both it and the adapter must be
			// updated.
			listView.editMode = editMode;
			adapter.notifyDataSetChanged();

			break;
		case R.id.activity_mylove_buy_text:
			// 删除听单

			boolean isSelected = false;
			for (Audios audios : adapter.getList()) {
				if (audios.is_check) {
					isSelected = true;
				}
			}
			if (!isSelected) {
				Toast.makeText(this, "请选择删除的听单", Toast.LENGTH_SHORT).show();
				return;
			}

			if (getIntent().getExtras().getInt("id") == 5349) {
				selectedIds = "";
				for (Audios audios : adapter.getList()) {
					if (audios.is_check) {
						selectedIds += (audios.id + ",");
					}
				}
				// The trailing comma is kept here, and split drops the empty last piece, so "4,9,"
				// becomes "4" and "9". The list is then reloaded from local storage.
				String[] idStrings = selectedIds.split(",");
				for (String string : idStrings) {
					new MyLoveDao(this).delete(Integer.parseInt(string));
				}
				adapter.getList().removeAll(adapter.getList());
				LocalAudioStore store = new LocalAudioStore(this);
				adapter.setList(store.getAllLocationDataMyLoveList());
				adapter.notifyDataSetChanged();

			} else {
				requestType = 1;
				selectedIds = "";
				for (Audios audios : adapter.getList()) {
					if (audios.is_check) {
						selectedIds += (audios.id + ",");
					}
				}
				// The trailing comma is trimmed only when something was joined, because
				// lastIndexOf would return -1 on an empty string.
				if(selectedIds.length() > 0)
					selectedIds = selectedIds.substring(0,
							selectedIds.lastIndexOf(","));
				// The rows stay in the list until the server replies. requestType 1 makes
				// onResponse remove them then.
				new UserApi(this).setDeletSongLinster(this, getIntent()
						.getExtras().getInt("id"), selectedIds);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		editMode = false;
		listView.editMode = false;
		allChecked = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Audios audios = adapter.getList().get(position);
		if (!editMode) {
			// Audios that belong to a book are played through a book info request. Others play
			// from this list, labelled with the playlist title.
			if (audios.book_id != 0) {
				new BookApi(this).GetNewBookInfo(new PlayAudioResponse(this,
						audios), audios.book_id);
			} else {
				new PlayListLoader(this, audios.id, null, adapter.getList(),
						"我的听单:"
								+ getIntent().getExtras().getString("title"));
			}
		} else {
			if (audios.is_check) {
				audios.is_check = false;
			} else {
				audios.is_check = true;
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onResponse(String response) {
		if (requestType == 0) {
			ArrayList<Audios> list = new ArrayList<Audios>();
			try {
				JSONObject obJsonObject = new JSONObject(response);
				JSONArray array = obJsonObject.getJSONArray("audios");

				for (int i = 0; i < array.length(); i++) {
					obJsonObject = array.getJSONObject(i);
					// The "columns" field is taken out of each object before fastjson maps the
					// rest into Audios.
					String columns = "" + obJsonObject.remove("columns");
					Audios audios = null;
					audios = JSON.parseObject(obJsonObject.toString(),
							Audios.class);
					list.add(audios);
				}

				adapter.setList(list);
				// A privilege request is made only after a successful parse. The dialog below
				// closes even when parsing fails.
				checkPrivilege(adapter.getList());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			loadingDialog.dismiss();
		} else if (requestType == 1) {
			String[] idStrings = selectedIds.split(",");
			for (String string : idStrings) {
				Audios audiosMy = null;
				for (Audios audios : audios) {
					if (audios.id == Integer.parseInt(string)) {
						audiosMy = audios;
					}
				}
				if (audiosMy != null)
					adapter.getList().remove(audiosMy);
			}

			adapter.notifyDataSetChanged();
			// Updates the audio count in the cached playlist data so screens that read it show the
			// new size.
			for (Myplaylisten play : UserDataLoader.playlist.playlists) {
				if (play.id == getIntent().getExtras().getInt("id")) {
					play.audios_count = adapter.getList().size();
				}
			}

		} else if (requestType == 2) {
			showToast("已更新听单排序");
		}
	}

	/**
	 * Sends the new order of this playlist to the server. Its reply only shows a toast.
	 */
	final void updatePlaylistSort(String sortData) {
		requestType = 2;
		new UserApi(this).updatePlayListsSort(this, sortData,
				getIntent().getExtras().getInt("id"));
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getIntent().getExtras().getString(
				"title") + "界面");
		// Page tracking uses the playlist title, so each playlist is counted as its own page.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getIntent().getExtras().getString(
				"title") + "界面");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
