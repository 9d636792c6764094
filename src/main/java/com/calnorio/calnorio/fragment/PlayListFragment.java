/*
 * Lists the shared play queue and lets the user pick an item, cycle the play mode and reverse the
 * order. It reads and writes the static PlayQueue.queue and PlayConstants.playIndex. The mode
 * string is kept in UserDataLoader.userIdString and the sort direction in PlayActivity.isPlaying.
 * After setup it requests privileges for the queued audios, and a one-shot pre-draw listener
 * scrolls to the current item.
 */
package com.calnorio.calnorio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.AudioListAdapter;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.UserDataLoader;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * 显示正在播放的音频列表
 */
public class PlayListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView;
	public AudioListAdapter adapter;
	private View rootView;
	private TextView listNameView, sortView;
	private ImageView playModeIcon;
	/**
	 * Set in onCreateView and used as the context for the mode toasts.
	 */
	private Activity activity;

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置播放模式
	 * 
	 * @param playMode 播放模式
	 * @param isToast 是否提示
	 */
	private void setPlayMode(String playMode, boolean isToast) {
		// The mode string is stored statically so initViews can restore it, and the icon tag holds
		// it so onClick can read it.
		UserDataLoader.userIdString = playMode;
		playModeIcon.setTag(playMode);
		// "0" is list loop, "1" single loop and "2" sequential, as the toasts say. Any other value
		// leaves the icon unchanged.
		if ("0".equals(playModeIcon.getTag())) {
			playModeIcon.setImageResource(R.drawable.ui_play_lbxh);
			if (isToast) {
				Toast.makeText(activity, "已切换至列表循环模式",
						Toast.LENGTH_SHORT).show();
			}
		} else if ("1".equals(playModeIcon.getTag())) {
			playModeIcon.setImageResource(R.drawable.ui_play_xh);
			if (isToast) {
				Toast.makeText(activity, "已切换至单曲循环模式", Toast.LENGTH_SHORT)
						.show();
			}
		} else if ("2".equals(playModeIcon.getTag())) {
			playModeIcon.setImageResource(R.drawable.ui_play_sx);
			if (isToast) {
				Toast.makeText(activity, "已切换至顺序播放模式", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/** 加载audios的授权信息 */
	private void loadPrivileges(List<Audios> audios) {
		// Builds the id string. For ids 3 and 7 it becomes "3,7," and is trimmed to "3,7". An
		// empty list sends no request.
		String ids = "";
		Iterator it = audios.iterator();
		while (it.hasNext()) {
			Audios audios2 = (Audios) it.next();
			ids = ids + audios2.id + ",";
		}
		if (ids.length() > 0) {
			ids = ids.substring(0, ids.lastIndexOf(","));
			// The callback gets this same list and sets audiosPrivileges on its items.
			new EssayApi(getActivity()).getMypPrivilege(new PrivilegesCallback(this, audios), ids);
		}
	}

	private void initViews() {
		playModeIcon = findView(R.id.activity_play_xh_image, ImageView.class,
				rootView);
		listView = findView(R.id.listview, ListView.class, rootView);
		listNameView = findView(R.id.activity_play_list_name,
				TextView.class, rootView);
		sortView = findView(R.id.activity_play_paixu, TextView.class,
				rootView);

		if (PlayQueue.queue.size() > 0) {
			listNameView.setText(PlayQueue.queue.get(PlayConstants.playIndex).source_name);
		}

		adapter = new AudioListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.setList(PlayQueue.queue);
		loadPrivileges(PlayQueue.queue);
		rootView.findViewById(R.id.activity_play_xh_ly).setOnClickListener(this);
		sortView.setOnClickListener(this);

		setPlayMode(UserDataLoader.userIdString, false);

		updateSortText();

		// 第一次显示时确保滚动到当前播放位置
		listView.getViewTreeObserver().addOnPreDrawListener(
				new ScrollOnPreDrawListener(this));

	}

	// 是否还需要滚动到当前播放位置
	boolean needsInitialScroll = true;

	/**
	 * 把列表滚动到当前播放位置
	 */
	final void scrollToCurrent() {
		if (PlayQueue.queue.size() == 0) {
			return;
		}

		// If no row has the current audio's id, index stays 0.
		int index = 0;
		for (int i = 0; i < this.adapter.getList().size(); i++) {
			Audios a = PlayQueue.queue.get(PlayConstants.playIndex);
			if (((Audios) this.adapter.getList().get(i)).id == a.id) {
				index = i;
				break;
			}
		}

		// Selects one row above the current audio so it is not pinned at the top. For example, a
		// match at 5 selects 4.
		if (index != 0) {
			index--;
		}

		this.listView.setSelection(index);
	}

	private void toggleSort() {
		// Saves the current audio's id, reverses the queue in place, and then moves playIndex to
		// where that id lands, so the same audio stays current. With 5 items, index 1 becomes
		// index 3.
		int pos = PlayQueue.queue.get(PlayConstants.playIndex).id;
		Collections.reverse(PlayQueue.queue);
		for (int i = 0; i < PlayQueue.queue.size(); i++) {
			if (PlayQueue.queue.get(i).id == pos) {
				PlayConstants.playIndex = i;
				break;
			}
		}
		adapter.getList().removeAll(adapter.getList());
		adapter.setList(PlayQueue.queue);

		// isPlaying is flipped here as the sort-direction flag, and updateSortText turns it into
		// the arrow.
		PlayActivity.isPlaying = !PlayActivity.isPlaying;

		updateSortText();
	}

	private void updateSortText() {
		if (PlayActivity.isPlaying) {
			this.sortView.setText("排序 ↓");
		} else {
			this.sortView.setText("排序 ↑");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_play_xh_ly:
			// Each tap cycles the mode 0 → 1 → 2 → 0 and shows a toast.
			if ("0".equals(playModeIcon.getTag())) {
				setPlayMode("1", true);
			} else if ("1".equals(playModeIcon.getTag())) {
				setPlayMode("2", true);
			} else if ("2".equals(playModeIcon.getTag())) {
				setPlayMode("0", true);
			}
			break;
		case R.id.activity_play_paixu:
			toggleSort();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			activity = getActivity();
			rootView = inflater
					.inflate(R.layout.activity_playlistview, null);
			initViews();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index because this list has no header.
		PlayConstants.playIndex = position; // 修改播放位置
		// 播放音频
		if (((Audios) adapter.getList().get(position)).files == null
				|| ((Audios) adapter.getList().get(position)).files.file == null) {// 没有加载播放文件路径
			// With no file path yet, broadcasts actionLoadAudioInfo with the audio id and book id.
			// The book id is 0 when the audio has no book.
			Intent intent = new Intent();
			intent.putExtra("id", ((Audios) adapter.getList().get(position)).id);
			int bookId = 0;
			if (((Audios) adapter.getList().get(position)).book != null) {
				bookId = ((Audios) adapter.getList().get(position)).book.id;
			}
			intent.putExtra("book_id", bookId);
			intent.setAction(PlayConstants.actionLoadAudioInfo);
			getActivity().sendBroadcast(intent);
		} else {// 加载了播放文件路径
			// playState is set to 2 before actionPlay is broadcast. The rows are then redrawn and
			// actionMediaPlay follows.
			PlayConstants.playState = 2;
			Intent intent = new Intent();
			intent.setAction(PlayConstants.actionPlay);
			getActivity().sendBroadcast(intent);

			adapter.notifyDataSetChanged();

			Intent intent2 = new Intent();
			intent2.setAction(PlayConstants.actionMediaPlay);
			getActivity().sendBroadcast(intent2);
		}

	}

	/**
	 * 从外部进行刷新
	 */
	public void refresh() {
		// The null checks let this run before onCreateView has built the views.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (listNameView != null && PlayQueue.queue.size() > 0) {
			listNameView.setText(PlayQueue.queue.get(PlayConstants.playIndex).source_name);
		}
	}

}
