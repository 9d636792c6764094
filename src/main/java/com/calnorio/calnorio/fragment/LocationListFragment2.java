/*
 * Lists locally stored audios, either essays or all of them, and plays one or marks it in edit
 * mode. getData loads the list, clears each showlock flag and gives the list to a new
 * AudioAdapter. It then asks EssayApi for the listening privileges of those ids.
 * PrivilegesResponseListener later attaches the replies to the same Audios objects and redraws the
 * adapter. The root view, and with it the load, is made once per fragment instance.
 */
package com.calnorio.calnorio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.AudioAdapter;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.util.OtherMenu.LocationSong;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class LocationListFragment2 extends BaseFragment implements OnItemClickListener {

	private Activity activity = null;
	private View rootView = null;
	private ListView listView = null;
	private boolean editMode = false;
	public AudioAdapter adapter;

	private LocationSong songType = LocationSong.essay;

	public LocationListFragment2(Activity activity, LocationSong songType) {
		this.activity = activity;
		this.songType = songType;
	}

	private void initViews() {
		listView = findView(R.id.listview, ListView.class, rootView);
		listView.setOnItemClickListener(this);
		getData();
	}

	public void edit(boolean edit) {
		if (adapter != null) {
			editMode = edit;
			adapter.edit(edit);
		}
	}

	/**
	 * 加载试听信息
	 * 
	 * @param audioList
	 */
	private void loadPrivileges(List<Audios> audioList) {
		// Builds a comma-joined id string: ids 5 and 9 give "5,9,", which becomes "5,9" once the
		// last comma is cut. An empty list sends no request.
		String audioStr = "";
		for (Audios audios : audioList) {
			audioStr += audios.id + ",";
		}
		if (audioStr.length() == 0)
			return;
		audioStr = audioStr.substring(0, audioStr.lastIndexOf(","));
		EssayApi api = new EssayApi(getActivity());
		// The listener keeps audioList so that replies can be matched back by audio id.
		api.getMypPrivilege(new PrivilegesResponseListener(this, audioList), audioStr);
	}

	/** 播放此列表音频 */
	private void playAudio(List<Audios> audioList, Audios audios) {
		for (Audios audio : audioList) {
			// Only the first audio with a matching id has its from cleared before playback starts
			// at the clicked id.
			if (audio.id == audios.id) {
				audio.from = null;
				break;
			}
		}
		new PlayListLoader(getActivity(), audios.id, audioList, 0);
	}

	public void getData() {
		List<Audios> audioList = new ArrayList<>();
		switch (songType) {
		case essay:
			audioList = new LocalAudioStore(activity).getAllLocationDataEssay();
			adapter = new AudioAdapter(activity, IntentActivity.essay);
			listView.setAdapter(adapter);
			adapter.getList().removeAll(adapter.getList());
			break;
		case all:
			audioList = new LocalAudioStore(activity).getAllLocationData();
			adapter = new AudioAdapter(activity, IntentActivity.all);
			listView.setAdapter(adapter);
			adapter.getList().removeAll(adapter.getList());
			break;
		default:
			break;
		}
		for (Audios audio : audioList) {
			// Every loaded audio starts with showlock false; the privilege reply sets only
			// listened and leaves this flag alone.
			audio.showlock = false;
		}
		adapter.setList(audioList);
		loadPrivileges(audioList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.listviewnopull, null);
			initViews();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id, long rowId) {
		// In edit mode the click flips the check mark; otherwise the whole adapter list is played,
		// starting at the clicked audio.
		Audios audios = adapter.getList().get((int) rowId);
		if (editMode) {
			audios.is_check = !audios.is_check;
			adapter.notifyDataSetChanged();
		} else {
			playAudio(adapter.getList(), audios);
		}
	}

	/**
	 * Gives every row the same check state, and does nothing while no adapter exists.
	 */
	public void selectAll(boolean check) {
		if (adapter != null) {
			for (Audios audios : adapter.getList()) {
				audios.is_check = check;
			}
			adapter.notifyDataSetChanged();
		}
	}

}
