/*
 * Lists the signed-in user's listening history in two tabs, books and audio programs, each grouped
 * by month in one expandable list whose adapter is swapped on tab change. initViews builds both
 * adapters over the month and group lists and starts both history requests. groupBooksByMonth and
 * groupAudiosByMonth rebuild those lists in place from a history list, then request privileges for
 * the same ids. currentTab decides what a child tap does.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.AudioExpandableAdapter;
import com.calnorio.calnorio.adapter.BookExpandableAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ListenActivity extends BaseActivity implements View.OnClickListener,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{
	private PullToRefreshView pullRefreshView;
	TextView listenTab, detailTab;
	ExpandableListView expandableList;
	BookExpandableAdapter booksAdapter;
	AudioExpandableAdapter audiosAdapter;
	/**
	 * Month labels and item groups run in parallel: group i holds the items of month i.
	 */
	private List<String> bookMonths = new ArrayList<String>();
	private List<List<Books>> bookGroups = new ArrayList<List<Books>>();
	private List<String> audioMonths = new ArrayList<String>();
	private List<List<Audios>> audioGroups = new ArrayList<List<Audios>>();
	private int currentTab=0;/*0表示处于听过状态，1表示处于详听过状态*/
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen);
		loadingDialog=new DialogManager().setLoadingDiaLog(this);
		setupActionBar("我听过的");
		initViews();
	}

	private void initViews() {
		pullRefreshView =findView(R.id.pull, PullToRefreshView.class);
		listenTab = findView(R.id.activity_bookdetail_listen_text, TextView.class);
		detailTab = findView(R.id.activity_bookdetail_detail_text, TextView.class);
		
		expandableList=findView(R.id.exlistview, ExpandableListView.class);
		expandableList.setGroupIndicator(null);
		expandableList.setOnGroupClickListener(this);
		expandableList.setOnChildClickListener(this);
		
		booksAdapter = new ListenGroupAdapter(this,this, bookMonths, bookGroups);
		audiosAdapter = new AudioExpandableAdapter(this,audioMonths, audioGroups);
		expandableList.setAdapter(booksAdapter);
		// Both histories are requested at once so either tab is ready; both read
		// UserDataLoader.userInfo, so a user must be signed in.
		getListenedBooks();	
		getListenedEssay();
		
		listenTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		if(currentTab==0){
			Bundle bundle = new Bundle();
			bundle.putInt("id", bookGroups.get(groupPosition).get(childPosition).id);
			startIntent(NewBookDetailActivity.class, bundle);
		}
		// The audio tab builds one play list from every group in display order and starts playback
		// at the tapped item, tagged "听过".
		if(currentTab==1){
			List<Audios> audioList=new ArrayList<Audios>();
			for(List<Audios> list:audioGroups)
				audioList.addAll(list);
			Audios audios=audioGroups.get(groupPosition).get(childPosition);
			new PlayListLoader(this, audios,null, audioList,"听过");
		}
		// Returning false leaves the list's default child-click handling in place.
		return false;
	}
	
	
	void groupBooksByMonth(List<Books> books) {
		// The lists are emptied in place, not replaced, so the adapters built in initViews keep
		// the same list objects.
		bookMonths.removeAll(bookMonths);
		bookGroups.removeAll(bookGroups);
		String update;
		
		for (Books b : books) {
			// Month label: the date before the space, cut at its last dash, with the remaining
			// dash turned into 年 and 月 appended, so "yyyy-MM-dd hh:mm" becomes "yyyy年MM月".
			update=b.listened.updated.split(" ")[0];
			update=update.substring(0, update.lastIndexOf("-")).replace("-", "年")+"月";
			if (!bookMonths.contains(update)) {
				bookMonths.add(update);
				List<Books> list = new ArrayList<Books>();
				bookGroups.add(list);
			}
			// Each item joins the newest group, so input must be ordered with each month
			// contiguous; a month seen again later lands in whatever group is last.
			bookGroups.get(bookGroups.size() - 1).add(b);
		}
		loadBookPrivileges(books);
	}

	final void groupAudiosByMonth(List<Audios> audios) {
		audioMonths.removeAll(audioMonths);
		audioGroups.removeAll(audioGroups);
		String update;
		for (Audios a : audios) {
			update=a.listened.updated.split(" ")[0];
			update=update.substring(0, update.lastIndexOf("-")).replace("-", "年")+"月";
			if (!audioMonths.contains(update)) {
				audioMonths.add(update);
				List<Audios> list = new ArrayList<Audios>();
				audioGroups.add(list);
			}
			audioGroups.get(audioGroups.size() - 1).add(a);
		}
		loadAudioPrivileges(audios);
	}
	private void loadAudioPrivileges(List<Audios> audios){
		String AidStr="";
		for(Audios audio:audios){//将所有的音频id拼在一起
			AidStr+=audio.id+",";	
		}
		// Drops the trailing comma: ids 3 and 8 give "3,8"; an empty list still sends the request
		// with an empty string.
		AidStr=AidStr.length()>0?AidStr=AidStr.substring(0, AidStr.length()-1):AidStr;
		new EssayApi(this).getMypPrivilege(new AudiosPrivilegesCallback(this, audios), AidStr);
	}
	private void loadBookPrivileges(List<Books> books){
		String bookIds="";
		for(Books book:books){
			bookIds+=book.id+",";
		}
		bookIds=bookIds.length()>0?bookIds=bookIds.substring(0, bookIds.length()-1):bookIds;
		new BookApi(this).getMypPrivilege(new BooksPrivilegesCallback(this, books), bookIds);
	}
	public void getListenedBooks(){
	     new UserApi(this).GetListenBook( new BooksCountCallback(this), UserDataLoader.userInfo.id+"");
	}
	public void getListenedEssay(){
		 new UserApi(this).GetListenEssay( new EssayAudiosCallback(this), UserDataLoader.userInfo.id+"");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bookdetail_listen_text:
			currentTab=0;
			listenTab.setTextColor(0xFFFFFFFF);
			listenTab
					.setBackgroundResource(R.drawable.ui_bookdetail_choose);
			detailTab.setTextColor(0xFF000000);
			detailTab
					.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);
			// setAdapter resets expansion, so every group is expanded again after the swap.
			expandableList.setAdapter(booksAdapter);
			for(int i = 0; i < booksAdapter.getGroupCount(); i++)  
				expandableList.expandGroup(i);
			break;
		case R.id.activity_bookdetail_detail_text:
			currentTab=1;
			listenTab.setTextColor(0xFF000000);
			listenTab
					.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);
			detailTab.setTextColor(0xFFFFFFFF);
			detailTab
					.setBackgroundResource(R.drawable.ui_bookdetail_choose_left);
			expandableList.setAdapter(audiosAdapter);
			
			for(int i = 0; i < audiosAdapter.getGroupCount(); i++)  
				expandableList.expandGroup(i);
			break;
		default:
			break;
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我听过的界面");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我听过的界面");
		MobclickAgent.onResume(this);
	}



	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int position, long id) {
		// Consumes group taps so the groups cannot be collapsed.
		return true;
	}
}
