/*
 * Shows locally stored downloads for one id from the intent, queried one way when the menu extra
 * is IntentActivity.author and another way otherwise, in two tabs: tab 0 lists books and tab 1
 * lists audios. loadData fills both lists from LocalAudioStore before initViews shows the book
 * tab, and it sends the audio ids to EssayApi with a LocationAudiosPrivilegesCallback. Each switch
 * of tab leaves edit mode and puts a new adapter on the list. In edit mode, rows can be checked
 * one by one or all at once, and the checked rows are deleted from the local store and from the
 * current adapter.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.AudioListAdapter3;
import com.calnorio.calnorio.adapter.NewLocationBookAdapter;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyLocationAouterActivity extends BaseActivity implements OnClickListener{
	private TextView listenTab,detailTab;
	private TextView editText,noDownloadText;
	private LinearLayout optionLayout,editBar,localLayout;
	private ImageView selectAllImage;
	NewLocationBookAdapter bookAdapter;
	AudioListAdapter3 audioAdapter;
	/**
	 * 0 for the book tab and 1 for the audio tab; checkAll and deleteChecked act on the adapter
	 * this selects.
	 */
	private int currentTab = 0;
	private ListView listView;
	/**
	 * Mirrored in editText's tag as "1" or "0", which onClick reads to decide which way to toggle.
	 */
	public boolean editMode = false;
	private List<Audios> audios = new ArrayList<Audios>();
	private List<Books> books = new ArrayList<Books>();
	/**
	 * This listener, a LocationBookClickListener, is attached while the book tab is shown. The
	 * next field, a LocationAudioClickListener, is attached for the audio tab.
	 */
	private AdapterView.OnItemClickListener audioItemListener = new LocationBookClickListener(this);

	private AdapterView.OnItemClickListener bookItemListener = new LocationAudioClickListener(this);

	/**
	 * Builds a comma-separated id string: audios 3 and 7 give "3,7,", and the trailing comma is
	 * cut to leave "3,7". An empty list leaves the string empty, and then no request is sent.
	 */
	private void loadPrivileges(final List<Audios> mAudios) {
		String ids = "";
		for(Audios audio: mAudios) {
			ids += audio.id + ",";
		}
		if(ids.length() != 0) {
			ids = ids.substring(0, ids.lastIndexOf(","));
			new EssayApi(this).getMypPrivilege(new LocationAudiosPrivilegesCallback(this, mAudios) , ids);
		}
	}

	/**
	 * Keeps the edit bar, the right text and its tag in step with editMode, and passes the mode to
	 * whichever adapters exist. The audio adapter stays null until the audio tab has been shown.
	 */
	private void setEditMode(boolean edit){
		editMode = edit;
		if(editMode){	
			editBar.setVisibility(View.VISIBLE);
			editText.setText("取消");
			editText.setTag("1");
	
		}else{
			editBar.setVisibility(View.GONE);
			editText.setText("编辑");
			editText.setTag("0");
		
		}
		if(bookAdapter!=null)
		bookAdapter.edit(editMode);
		if(audioAdapter!=null)
		audioAdapter.edit(editMode);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locationaouterdetail);
		// Requires extras holding title, menu and id; loadData, initViews and the tab handlers all
		// read them.
		setupActionBarWithRight(getIntent().getExtras().getString("title"), "编辑");
		// loadData must run before initViews, because showBooks and the tab labels read the filled
		// lists.
		loadData();
		initViews();
	}
	private void loadData(){
		// The menu extra is compared by reference with IntentActivity.author to pick the author
		// queries; any other value uses the other pair of queries.
		if(getIntent().getExtras().getSerializable("menu")==IntentActivity.author){
			audios.addAll(new LocalAudioStore(this).getAllLocationDataAuID(""+getIntent().getExtras().getInt("id")));	
			books.addAll(new LocalAudioStore(this).getAllLocationDataAouterBook(""+getIntent().getExtras().getInt("id")));	
		}else{
			audios.addAll(new LocalAudioStore(this).getAllLocationDataRecodeID(""+getIntent().getExtras().getInt("id")));	
			books.addAll(new LocalAudioStore(this).getAllLocationDataAouterRecodeBook(""+getIntent().getExtras().getInt("id")));	
		}
		loadPrivileges(audios);
	}
	/**
	 * Sets every row's check flag in the current tab's adapter and leaves the other tab's items
	 * untouched.
	 */
	private void checkAll(boolean check){
		if(currentTab==0){
			Iterator<Books> i = bookAdapter.getList().iterator();
			while(i.hasNext()){
				i.next().is_check = check; 
			}
			bookAdapter.notifyDataSetChanged();
			
		}else{
			Iterator<Audios> i = audioAdapter.getList().iterator();
			while(i.hasNext()){
				i.next().is_check = check; 
			}
			audioAdapter.notifyDataSetChanged();
		}	
	}
	private void initViews(){
		noDownloadText=findView(R.id.fragment_my_noedown_text, TextView.class);
		listView=findView(R.id.listview, ListView.class);
		localLayout=findView(R.id.fragment_my_local_layout, LinearLayout.class);
		listenTab=findView(R.id.activity_bookdetail_listen_text, TextView.class);
		detailTab=findView(R.id.activity_bookdetail_detail_text, TextView.class);
		editText = findView(R.id.right_text, TextView.class);
		editBar = findView(R.id.layoutss, LinearLayout.class);
		optionLayout = findView(R.id.option_click, LinearLayout.class);
		selectAllImage = findView(R.id.activity_mylove_chooseall_image, ImageView.class);
		editText.setOnClickListener(this);
		optionLayout.setOnClickListener(this);
		findViewById(R.id.activity_mylove_buy_text).setOnClickListener(this);
		showBooks();
		// The label on the local layout follows the same menu choice; taps on that layout are
		// handled by OpenFindAllDetailListener.
		if(getIntent().getExtras().getSerializable("menu")==IntentActivity.author){
			noDownloadText.setText("查看作者详情");
		}else{
			noDownloadText.setText("查看播音详情");
		}
		localLayout.setOnClickListener(new OpenFindAllDetailListener(this));
		listenTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);
	}
	/**
	 * Each checked row is deleted from LocalAudioStore by id under the book_id or audio_id column.
	 * It is then removed through the iterator, which keeps the loop valid. Afterwards edit mode is
	 * left and the list is redrawn.
	 */
	private void deleteChecked() {
		if(currentTab==0){
			Iterator<Books> i = bookAdapter.getList().iterator();
			while(i.hasNext()){
				Books store = i.next();
				if(store.is_check){
					new LocalAudioStore(this).delete("book_id",store.id);
					i.remove();
				}
			}
			setEditMode(false);
			bookAdapter.notifyDataSetChanged();
		}else{
			Iterator<Audios> i = audioAdapter.getList().iterator();
			while(i.hasNext()){
				Audios store = i.next();
				if(store.is_check){
					new LocalAudioStore(this).delete("audio_id",store.id);
					i.remove();
				}
			}
			setEditMode(false);
			audioAdapter.notifyDataSetChanged();
		}
	}
	private void showBooks(){
		listView.setAdapter(bookAdapter = new NewLocationBookAdapter(this));
		listView.setOnItemClickListener(audioItemListener);
		// The audio count is set here as well, so both tab titles show counts once initViews has
		// finished.
		detailTab.setText("短文(" + audios.size() + ")");
		// Each book's downloaded_audios_count is the number of local audio records for that book
		// id, queried once per book.
		for(Books book: books) {
			book.downloaded_audios_count = new LocalAudioStore(this).getAllLocationDataID(""+book.id).size();
		}
		// removeAll on the adapter's own list empties it before the books are set.
		bookAdapter.getList().removeAll(bookAdapter.getList());
		bookAdapter.setList(books);
		listenTab.setText("图书(" + books.size() + ")");
	}
	@Override
	public void onClick(View c) {
		switch (c.getId()) {
		case R.id.activity_mylove_buy_text:
			deleteChecked();
			break;
		case R.id.option_click:
			// The image's tag holds the select-all state. Null or "0" means not all are selected,
			// so the first tap checks every row.
			if(selectAllImage.getTag()==null||"0".equals(selectAllImage.getTag())){
				selectAllImage.setTag("1");
				checkAll(true);
				selectAllImage.setImageResource(R.drawable.ui_mylove_selected);			
			}else{
				selectAllImage.setTag("0");
				checkAll(false);
				selectAllImage.setImageResource(R.drawable.ui_mylove_unselected);
			} 
			break;
		case R.id.activity_bookdetail_detail_text:	
			setEditMode(false);
			currentTab = 1;	
			listenTab.setTextColor(android.graphics.Color.BLACK);
			listenTab.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);
			detailTab.setTextColor(android.graphics.Color.WHITE);
			detailTab.setBackgroundResource(R.drawable.ui_bookdetail_choose_left);
			// Both branches do the same thing: a new AudioListAdapter3 over the loaded audios,
			// with the audio-tab listener attached.
			if(getIntent().getExtras().getSerializable("menu")==IntentActivity.author){
				listView.setAdapter(audioAdapter = new AudioListAdapter3(this,IntentActivity.essay));
				listView.setOnItemClickListener(bookItemListener);
				audioAdapter.getList().removeAll(audioAdapter.getList());
				audioAdapter.setList(audios);
			}else{
				List<Audios> audios= this.audios;
				listView.setAdapter(audioAdapter = new AudioListAdapter3(this,IntentActivity.essay));
				listView.setOnItemClickListener(bookItemListener);
				audioAdapter.getList().removeAll(audioAdapter.getList());
				audioAdapter.setList(audios);
			}
			break;
		case R.id.activity_bookdetail_listen_text:
			setEditMode(false);
			currentTab = 0;
			listenTab.setTextColor(android.graphics.Color.WHITE);
			listenTab.setBackgroundResource(R.drawable.ui_bookdetail_choose);
			detailTab.setTextColor(android.graphics.Color.BLACK);
			detailTab.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);
			// For the author menu, showBooks also recounts each book's downloaded audios; the
			// other branch keeps the existing counts.
			if(getIntent().getExtras().getSerializable("menu")==IntentActivity.author){
				showBooks();
			}else{
				listView.setAdapter(bookAdapter = new NewLocationBookAdapter(this));
				listView.setOnItemClickListener(audioItemListener);
				detailTab.setText("短文(" + audios.size() + ")");
			
				bookAdapter.getList().removeAll(bookAdapter.getList());
				bookAdapter.setList(books);
				listenTab.setText("图书(" + books.size() + ")");
			}
			break;
		case R.id.right_text:
			// A null or "0" tag means edit mode is off, so the tap turns it on.
			if(editText.getTag()==null||editText.getTag().equals("0"))
			setEditMode(true);
			else
			setEditMode(false);
			break;
		}
		
	}
	
    @Override
    public void onResume()
    {
        super.onResume();
        // The analytics page name is the title extra followed by a fixed suffix; onPause ends the
        // page with the same string.
        MobclickAgent.onPageStart(getIntent().getExtras().getString("title")+"界面");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getIntent().getExtras().getString("title")+"界面");
        MobclickAgent.onPause(this);
    }
 
}
