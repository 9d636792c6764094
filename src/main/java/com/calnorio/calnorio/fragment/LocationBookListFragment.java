/*
 * Shows locally stored books in a list, each with a count of its downloaded audios; only the book
 * song type loads anything. The root view is inflated once and reused, and getData fills the
 * adapter during that first inflation. edit and selectAll then work on that adapter's list. A row
 * click toggles the book's check mark in edit mode, or else opens MyLocationBookDetailActivity
 * with the book's title and id.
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
import com.calnorio.calnorio.adapter.NewLocationBookAdapter;
import com.calnorio.calnorio.activity.MyLocationBookDetailActivity;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.util.OtherMenu.LocationSong;

import java.util.List;

@SuppressLint("ValidFragment")
public class LocationBookListFragment extends BaseFragment implements OnItemClickListener {
	
	private Activity activity = null;
	private View rootView = null;
	private ListView listView = null;
	private boolean editMode = false;
	public NewLocationBookAdapter adapter;

	/**
	 * Set by the constructor; any value other than book leaves adapter null, so edit and selectAll
	 * then do nothing.
	 */
	private LocationSong songType = LocationSong.book;
	
	
	public LocationBookListFragment(Activity activity,LocationSong songType) {
		this.activity = activity;
		this.songType = songType;
	}
	
	private void initViews(){
		listView = findView(R.id.listview, ListView.class, rootView);
		listView.setOnItemClickListener(this);
		getData();
	}
	
	public void edit(boolean edit){
		if(adapter !=null){
			editMode = edit;
			adapter.edit(edit);
		}
	}

	public void getData(){
		switch (songType) {
		case book:
			List<Books> bookList = new LocalAudioStore(activity).getAllLocationDataBook();
			for(Books book:bookList){
				// Each book queries the audios saved under its id, passed as a string, and keeps
				// only how many there are.
				book.downloaded_audios_count = new LocalAudioStore(activity).getAllLocationDataID(book.id+"").size();
			}
			adapter = new NewLocationBookAdapter(activity);
			listView.setAdapter(adapter);
			// The new adapter's list is emptied before setList, so it shows only this query's
			// books.
			adapter.getList().removeAll(adapter.getList());
			adapter.setList(bookList);
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The data is loaded only on first inflation; a later view re-creation reuses the cached
		// list.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.listviewnopull, null);
			initViews();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the cached root is detached from its old container
		// before it is returned.
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int id, long rowId) {
		Books book = adapter.getList().get( (int) rowId);
		if(editMode){
			book.is_check = !book.is_check;
			adapter.notifyDataSetChanged();
		}else {
			Bundle bundle = new Bundle();
			bundle.putString("title",adapter.getList().get(id).name);
			bundle.putInt("id", adapter.getList().get(id).id);
			startIntent(MyLocationBookDetailActivity.class,bundle);
		}
	}

	public void selectAll(boolean check) {
		if(adapter!=null){
			for (Books book:adapter.getList()) {
				book.is_check = check;
			}
			adapter.notifyDataSetChanged();
		}
	}
	

}
