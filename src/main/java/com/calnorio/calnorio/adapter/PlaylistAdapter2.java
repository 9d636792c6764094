/*
 * Lists playlists with a name, an audio count and a check mark used in edit mode. Row 0 is
 * special: its count comes from LocalAudioStore and its name is drawn light red. Tapping the check
 * mark goes through PlaylistCheckClickListener, which toggles the item's is_check and refreshes
 * the list.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MyListenAllActivity;
import com.calnorio.calnorio.bean.Myplaylisten;
import com.calnorio.calnorio.database.LocalAudioStore;

public class PlaylistAdapter2 extends BaseListAdapter <Myplaylisten>{
	private TextView nameText;
	private TextView numberText;
	private ImageView chooseImage;
	
	private Context context5;
	
	public PlaylistAdapter2(Context context) {
		super(context);
		this.context5 = context;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_mylistenall, null);
		}
		chooseImage = ViewHolder.getViewID(view, R.id.item_mylove_choose_image);
		nameText = ViewHolder.getViewID(view, R.id.item_mylisten_name_text);
		numberText = ViewHolder.getViewID(view, R.id.item_mylisten_number_text);
		
		nameText.setText(items.get(position).name);
		// Each bind of row 0 opens a new LocalAudioStore and counts its local favorites list
		// rather than using audios_count.
		if(position == 0){
			final LocalAudioStore store = new LocalAudioStore(context5);
			numberText.setText(store.getAllLocationDataMyLoveList().size() + "篇");
			nameText.setTextColor(context5.getResources().getColor(R.color.light_red));
		}else{
			numberText.setText(items.get(position).audios_count + "篇");
			nameText.setTextColor(context5.getResources().getColor(R.color.black));
		}
		// Only status 0 rows set the check mark's visibility and image. Edit mode is read from the
		// static MyListenAllActivity.editMode, and rows with stick above 0 never show the mark.
		if(items.get(position).status == 0){
			if(MyListenAllActivity.editMode){
				if(items.get(position).stick>0){
					chooseImage.setVisibility(View.GONE);
				}else{
					chooseImage.setVisibility(View.VISIBLE);
				}
			}else{
				chooseImage.setVisibility(View.GONE);
			}
			
			if(items.get(position).is_check){
				chooseImage.setImageResource(R.drawable.ui_mylove_selected);
			}else{
				chooseImage.setImageResource(R.drawable.ui_mylove_unselected);
			}
		}
		
		// A fresh listener holding this position is attached on every bind, for every row.
		chooseImage.setOnClickListener(new PlaylistCheckClickListener(this, position));
		return view;
	}

}
