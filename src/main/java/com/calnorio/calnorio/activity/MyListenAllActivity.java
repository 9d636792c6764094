/*
 * Lists the user's playlists from UserDataLoader.playlist and lets them be opened, created, or
 * selected and deleted. The title bar's right text toggles editMode, which swaps the edit bar for
 * the new-playlist text and redraws the adapter. editMode and allChecked are static, so their
 * values outlive this instance, and editMode is reset in onDestroy. Deletion is confirmed through
 * a dialog with a DeleteSongListener. The server reply arrives in onResponse, which prunes the
 * list and copies the result back into the shared UserDataLoader list.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.PlaylistAdapter2;
import com.calnorio.calnorio.bean.Myplaylisten;
import com.calnorio.calnorio.view.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MyListenAllActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener,Response.Listener<String>{
	/**
	 * Static, so it is reachable as MyListenAllActivity.playlistAdapter; initViews replaces it
	 * with a new adapter.
	 */
	public static PlaylistAdapter2 playlistAdapter;
	private ListView playlistView;
	private TextView rightText,newSongText,buyText;
	private View titleBar;
	public static boolean editMode = false;
	private ImageView chooseAllImage;
	private RelativeLayout editBar;
	private LinearLayout chooseAllLayout;
	public static boolean allChecked = false;
	/**
	 * Chooses how onResponse applies a delete. A value of 0 clears the whole list; any other value
	 * removes only the playlists whose ids are in selectedIds.
	 */
	int deleteRequestType = 0;
	/**
	 * Ids of the playlists being deleted. Each id leaves this set once its playlist has been
	 * removed from the adapter list.
	 */
	Set<Integer> selectedIds = new HashSet<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_mylisten);  
		 titleBar = setupActionBarWithRight("我的听单", "编辑");
		 
		 initViews();
		 
		
		 
	}
	private void initViews(){
		playlistView = findView(R.id.listview, ListView.class);
		newSongText = findView(R.id.mylisten_newsong_text,TextView.class);
		buyText = findView(R.id.activity_mylove_buy_text,TextView.class);
		chooseAllImage = findView(R.id.activity_mylove_chooseall_image,ImageView.class);
		chooseAllLayout = (LinearLayout) findViewById(R.id.activity_mylove_chooseall_layout);
		editBar = findView(R.id.layoutss,RelativeLayout.class);
		
		rightText = (TextView) titleBar.findViewById(R.id.right_text);
		newSongText.setVisibility(View.VISIBLE);
		playlistView.setAdapter(playlistAdapter = new PlaylistAdapter2(this));
		newSongText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		playlistView.setOnItemClickListener(this);
		chooseAllLayout.setOnClickListener(this);
		buyText.setOnClickListener(this);
		refreshPlaylists();
	}
	/**
	 * Runs on creation and on every resume. If the loader has no data yet, the adapter keeps the
	 * list it already has.
	 */
	private void refreshPlaylists()
    {
        if (UserDataLoader.playlist != null)
        {
        	playlistAdapter.getList().clear();
        	playlistAdapter.setList(UserDataLoader.playlist.playlists);
        }
    }
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			//取消或者编辑.
			case R.id.right_text:
				if(editMode)
				{
					editMode = false;
					editBar.setVisibility(View.GONE);
					newSongText.setVisibility(View.VISIBLE);
					rightText.setText("编辑");
				}
				else
				{
					editMode = true;
					editBar.setVisibility(View.VISIBLE);
					newSongText.setVisibility(View.GONE);
					rightText.setText("取消");
				}
				
				playlistAdapter.notifyDataSetChanged();
				break;
			//新建听单
			case R.id.mylisten_newsong_text:
				new DialogManager().setNewSong(this);
				break;
			case R.id.activity_mylove_buy_text:
				// At least one checked playlist is needed; with none, a toast asks the user to
				// pick one and no dialog is shown.
				boolean isChecked = false;
				for(Myplaylisten p : playlistAdapter.getList())
				{
					if(p.is_check == true) isChecked = true;
				}
				if(isChecked == false)
				{
					Toast.makeText(this, "请选择删除的听单", Toast.LENGTH_SHORT).show();
				}
				else
				{
					new DialogManager().setTishiInfo(this, "删除听单会同时删除音频，是否继续?",
							new DeleteSongListener(this));
					
				}
				break;
			//全选
			case R.id.activity_mylove_chooseall_layout:
				// allChecked tracks the select-all icon, not the rows' flags, so checking or
				// unchecking single rows in onItemClick leaves it unchanged.
				if(allChecked)
				{
					for(int i=0;i<playlistAdapter.getList().size();i++)
					{
						playlistAdapter.getList().get(i).is_check = false;
					}
					
					chooseAllImage.setImageResource(R.drawable.ui_mylove_unselected);
					playlistAdapter.notifyDataSetChanged();
					allChecked = false;
				}
				else
				{
					for(int i=0;i<playlistAdapter.getList().size();i++)
					{
						playlistAdapter.getList().get(i).is_check = true;
					}
					
					chooseAllImage.setImageResource(R.drawable.ui_mylove_selected);
					playlistAdapter.notifyDataSetChanged();
					allChecked = true;
				}
				
				break;
		}
	}
	
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        // editMode is static, so it is cleared here; otherwise the next instance would start in
        // edit mode.
        editMode = false;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("我的听单界面");
        MobclickAgent.onResume(this);
        
        // Rereads UserDataLoader.playlist, so changes made to it while this screen was paused are
        // shown.
        refreshPlaylists();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!editMode)
		{
			Bundle bundle = new Bundle();
			// When the row id is 0, a fixed playlist id is sent instead of the row's own id. The
			// title always comes from the row at this position.
			bundle.putInt("id", id == 0 ? 5349 : playlistAdapter.getList().get(position).id);
			bundle.putString("title", playlistAdapter.getList().get(position).name);
			
			startIntent(MylistenDetailActivity.class,bundle);
		}
		else
		{
			// In edit mode a tap only flips the row's check flag and redraws the list; nothing is
			// opened.
			if(playlistAdapter.getList().get(position).is_check)
			{
				playlistAdapter.getList().get(position).is_check = false;
			}
			else
			{
				playlistAdapter.getList().get(position).is_check = true;
			}
			
			playlistAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的听单界面");
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResponse(String response) {
		Log.e("remove", response);
		// Type 0 empties the adapter list and leaves UserDataLoader as it was.
		if(deleteRequestType==0)
			playlistAdapter.getList().clear();
		else{
			// Both loops remove through their own iterators so the list and the id set can change
			// while being walked. For example, rows 4, 7 and 9 with selectedIds {7} leave rows 4
			// and 9 and an empty set.
			Iterator<Myplaylisten> pi = playlistAdapter.getList().iterator();
			while(pi.hasNext()){
				Myplaylisten p = pi.next();
				Iterator<Integer> i = selectedIds.iterator();
				while(i.hasNext()){
					Integer select = i.next();
					if(p.id==select){
						pi.remove();
						i.remove();
					}
				}
			}
			// removeAll on the list itself empties the shared list. It is then refilled with the
			// pruned adapter rows, so UserDataLoader matches what is shown.
			UserDataLoader.playlist.playlists.removeAll( UserDataLoader.playlist.playlists);
			UserDataLoader.playlist.playlists.addAll(playlistAdapter.getList());
			playlistAdapter.notifyDataSetChanged();
		}
	}
	
}
