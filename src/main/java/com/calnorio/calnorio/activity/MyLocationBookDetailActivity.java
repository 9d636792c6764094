/*
 * Lists the audio items saved on the device for one book and lets the user play them or delete
 * them. The book id and title come from the intent extras "id" and "title", which are read with no
 * null check, so both must be present. initData loads the rows from LocalAudioStore, gives them to
 * AudioListAdapter3 and asks EssayApi for their privileges. One flag, editMode, decides what a row
 * tap does: outside edit mode it opens playback, inside it toggles the row's check. In edit mode
 * the bottom bar can check every row or delete the checked ones.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.AudioListAdapter3;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.util.OtherMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class MyLocationBookDetailActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {

	private ListView listView;
	AudioListAdapter3 adapter;
	private LinearLayout bottomLayout;
	private TextView rightText;
	private TextView buyText;
	/**
	 * setEditMode keeps this flag in step with rightText's tag, "1" for on and "0" for off;
	 * onItemClick branches on it.
	 */
	public boolean editMode = false;
	private LinearLayout optionLayout;
	private ImageView chooseAllImage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_my_local_layout:
			Bundle b4 = new Bundle();
			// Passes the same book id on, so the detail screen opens the book whose local audio is
			// listed here.
			b4.putInt("id", getIntent().getExtras().getInt("id"));
			startIntent(NewBookDetailActivity.class, b4);
			break;
		case R.id.right_text:
			// A null or "0" tag means edit mode is off, so the tap turns it on. Any other tag
			// turns it off. The tag is null until setEditMode first runs, so the first tap enters
			// edit mode.
			if (rightText.getTag() != null && !rightText.getTag().equals("0")) {
				setEditMode(false);
			} else {
				setEditMode(true);
			}
			break;
		case R.id.option_click:
			// Works like the edit toggle, with the tag as the select-all state: null or "0"
			// selects all and sets "1", and "1" clears all.
			if (chooseAllImage.getTag() != null && !"0".equals(chooseAllImage.getTag())) {
				chooseAllImage.setTag("0");
				checkAll(false);
				chooseAllImage.setImageResource(R.drawable.ui_mylove_unselected);
			} else {
				chooseAllImage.setTag("1");
				checkAll(true);
				chooseAllImage.setImageResource(R.drawable.ui_mylove_selected);
			}
			break;
		case R.id.activity_mylove_buy_text:
			deleteChecked();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_locationbook);
		setupActionBarWithRight(getIntent().getExtras().getString("title"), "编辑");
		initViews();
	}

	private void initViews() {
		listView = findView(R.id.listview, ListView.class);
		rightText = findView(R.id.right_text, TextView.class);
		bottomLayout = findView(R.id.layoutss, LinearLayout.class);
		optionLayout = findView(R.id.option_click, LinearLayout.class);
		chooseAllImage = findView(R.id.activity_mylove_chooseall_image, ImageView.class);
		buyText = findView(R.id.activity_mylove_buy_text, TextView.class);
		listView.setOnItemClickListener(this);
		rightText.setOnClickListener(this);
		optionLayout.setOnClickListener(this);
		buyText.setOnClickListener(this);
		// initData must run after listView is found, because it sets the adapter on it.
		initData();
	}

	private void checkAll(boolean isCheck) {
		// Changes the Audios objects in the adapter's own list, so the redraw that follows shows
		// the new checks.
		for (Audios audio : adapter.getList()) {
			audio.is_check = isCheck;
		}
		adapter.notifyDataSetChanged();
	}

	private void initData() {
		List<Audios> req = null;
		req = new LocalAudioStore(MyLocationBookDetailActivity.this)
				.getAllLocationDataID("" + getIntent().getExtras().getInt("id"));
		BooksInfo book = new BooksInfo();
		book.id = getIntent().getExtras().getInt("id");
		listView.setAdapter(adapter = new AudioListAdapter3(this,
				OtherMenu.IntentActivity.book, book));
		adapter.setList(req);
		// Passes the same list that the adapter holds, so the privileges callback works on the
		// rows on screen.
		loadPrivileges(req);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Uses the row id arg3 as the index into the adapter list.
		Audios audios = adapter.getList().get((int) arg3);
		if (editMode) {
			audios.is_check = !audios.is_check;
			adapter.notifyDataSetChanged();
		} else {
			openAudio(adapter.getList(), audios);
		}

	}

	private void loadPrivileges(List<Audios> audioList) {
		String ids = "";
		// Joins the ids with commas, e.g. ids 3 and 7 give "3,7,". The trailing comma is then cut,
		// which gives "3,7".
		for (Audios audio : audioList) {
			ids += audio.id + ",";
		}
		// An empty list sends no request, and it also keeps lastIndexOf from returning -1 in the
		// substring below.
		if (ids.length() == 0) {
			return;
		}
		ids = ids.substring(0, ids.lastIndexOf(","));
		new EssayApi(this).getMypPrivilege(new LocationBookPrivilegesCallback(this, audioList), ids);
	}

	private void openAudio(List<Audios> list, Audios audios) {
		// When UserDataLoader.enabled is set, the book info is fetched first and BookInfoCallback
		// receives the tapped item and the whole list. Otherwise PlayListLoader starts at this
		// item's id.
		if (UserDataLoader.enabled) {
			new BookApi(this).GetNewBookInfo(new BookInfoCallback(this, audios, list),
					audios.book_id);
		} else {
			new PlayListLoader(this, audios.id, null, list, "本地内容 - 图书:《" + audios.book_name
					+ "》");
		}

	}

	private void setEditMode(boolean mode) {
		editMode = mode;
		if (editMode) {
			bottomLayout.setVisibility(View.VISIBLE);
			rightText.setText("取消");
			rightText.setTag("1");
		} else {
			bottomLayout.setVisibility(View.GONE);
			rightText.setText("编辑");
			rightText.setTag("0");
		}
		// The adapter is told on each switch, so its rows match the bottom bar's visibility.
		adapter.edit(editMode);
	}

	private void deleteChecked() {
		// Removes through the iterator so the list can shrink while it is walked. Each checked
		// item is removed from the store for this book, then from the in-memory list.
		for (Iterator<Audios> it = adapter.getList().iterator(); it.hasNext();) {
			Audios audio = it.next();
			if (audio.is_check) {
				new LocalAudioStore(this).deleteAudio(audio.id,
						getIntent().getExtras().getInt("id"));
				it.remove();
			}
		}
		// Leaving edit mode after a delete hides the bar and resets the label before the list is
		// redrawn.
		setEditMode(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name is the title plus "界面". onPause ends the same name, so the start and end
		// calls pair up.
		MobclickAgent.onPageStart(getIntent().getExtras().getString("title") + "界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getIntent().getExtras().getString("title")
				+ "界面");
		MobclickAgent.onPause(this);
	}

}
