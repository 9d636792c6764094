/*
 * Feeds an ExpandableListView from two parallel lists: audios supplies one header per group, shown
 * by its name, and audioGroups holds the child audios for the same group index, so audioGroups
 * needs at least as many entries as audios. getChildView recycles rows through AudioViewHolder3
 * and fills each with the audio's name, author and recorder, m:ss duration, lock, listened, check
 * and download state. It also attaches a fresh AudioMoreClickListener3 and AudioCheckClickListener
 * bound to that audio. Those listeners change the audio object and call notifyDataSetChanged on
 * this adapter, which redraws the rows from the changed data.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MylistenDetailActivity;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.BookLockUtils;
import com.calnorio.calnorio.util.FileUtils;

import java.util.List;

public class AudioListAdapter2 extends BaseExpandableListAdapter{
	/**
	 * Package-private so AudioMoreClickListener3 can cast it to Activity for the popup, which
	 * requires an Activity context once the more button is used.
	 */
	Context context;
	private List<Audios> audios;
	private List<List<Audios>> audioGroups;
	/**
	 * Used for the lock check, for the downloaded-file lookup by book.id, and passed on to the
	 * popup.
	 */
	BooksInfo book;

	public AudioListAdapter2(Context context , BooksInfo book , List<Audios> audios,List<List<Audios>> audioGroups){
		this.audios = audios;
		this.audioGroups = audioGroups;
		this.book = book;
		this.context = context;
	}
	/**
	 * Maps download_status to the download label: 0 hides it, 1 shows the in-progress text, 2
	 * shows the downloaded text, and any other value leaves the view alone; since getChildView
	 * hides the label just before calling this, other values end up hidden.
	 */
	private void updateDownloadStatus(Audios audio , TextView downloadText){
		switch (audio.download_status) {
		case 0:
			downloadText.setVisibility(View.GONE);
			break;
		case 1:
			downloadText.setText("下载中");
			downloadText.setVisibility(View.VISIBLE);
			break;
		case 2:
			downloadText.setText("已下载");
			downloadText.setVisibility(View.VISIBLE);
			break;  
		default:
			break;
		} 
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return audioGroups.get(groupPosition).get(childPosition);
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and not stable, in line with hasStableIds returning false.
		return childPosition;
	}
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AudioViewHolder3 holder = null;
		// Inflation and view lookup happen only for a new row; a recycled row reuses the holder
		// stored in its tag.
		if(convertView == null){
		convertView = LayoutInflater.from(context).inflate(R.layout.item_mylistendetail, null);
        holder = new AudioViewHolder3(this);
		holder.checkImage = (ImageView) ViewHolder.getViewID(convertView, R.id.item_mylove_choose_image);
		holder.rankText = (TextView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_rank_text);
		holder.nameText = (TextView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_name_text);
		holder.authorText = (TextView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_auot_text);
		holder.downloadText = (TextView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_yijdown_text);
		holder.dateText = (TextView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_date_text);
		holder.lockImage = (ImageView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_lock_image);
		holder.listenImage = (ImageView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_listen_image);
		holder.moreImage = (ImageView) ViewHolder.getViewID(convertView,R.id.item_bookdetailisten_more_image);
		// Must come after the getViewID calls, because getViewID keeps its lookup cache in this
		// same tag; the holder replaces that cache and is read back in the else branch for
		// recycled rows.
		convertView.setTag(holder);
		}else{
			holder = (AudioViewHolder3) convertView.getTag();
		}
		Audios audio = audioGroups.get(groupPosition).get(childPosition);
		ImageView moreImage = holder.moreImage;
		// The listened marker shows only when both the listened record and its inner listened
		// value are present.
		if(audio.listened == null || audio.listened.listened == null){
			holder.listenImage.setVisibility(View.GONE);
		}else{
			holder.listenImage.setVisibility(View.VISIBLE);
		}
		// A new listener on each bind ties the button to this row's audio, since a recycled view
		// may have shown a different audio before.
		holder.moreImage.setOnClickListener(new AudioMoreClickListener3(this, moreImage, audio));
		// Pads the 1-based rank to three characters: position 0 gives 001, position 9 gives 010,
		// position 98 gives 099, and position 99 gives 0100; the rank view is hidden a few lines
		// below in every case.
		if(childPosition < 9)
			holder.rankText.setText("00"+ (childPosition+1));
		if(childPosition >= 9)
			holder.rankText.setText("0" + (childPosition+1));
		holder.nameText.setText(audio.short_name);
		// recorder_name must be non-null, since toString is called on it.
		holder.authorText.setText(AuthorUtils.getAuthorName(audio)+"/"+audio.recorder_name.toString());
		// length is split as seconds: 125 gives minutes 2 and seconds "5", padded to "05", so the
		// text is 2:05; minutes are neither padded nor split into hours.
		String secod = (audio.length % 60) + "";
		holder.dateText.setText((audio.length / 60)+ ":"+(secod.length()>1? secod : "0" + secod));
		holder.rankText.setVisibility(View.GONE);
		holder.downloadText.setVisibility(View.GONE);
		// Essays and free audios show no lock image; for the rest BookLockUtils decides between
		// the unlock and lock icons.
		if(audio.is_essay || audio.is_free){
			holder.lockImage.setVisibility(View.GONE);
		}else{
			if(!BookLockUtils.isLock(context, audio, book)){
				holder.lockImage.setImageResource(R.drawable.ui_bookdetail_unlock);
			}else{
				holder.lockImage.setImageResource(R.drawable.ui_bookdetail_lock);
			} 				
		}
		// The static edit flag is read at bind time, so rows already on screen change only when
		// they are rebound.
		if(MylistenDetailActivity.editMode){
			holder.checkImage.setVisibility(View.VISIBLE);
		}else{
			holder.checkImage.setVisibility(View.GONE);
		}
		if(audio.is_check){   
			holder.checkImage.setImageResource(R.drawable.ui_mylove_selected);
		}else{  
			holder.checkImage.setImageResource(R.drawable.ui_mylove_unselected);
		}
		holder.checkImage.setOnClickListener(new AudioCheckClickListener(this, audio));
		// A status of 1 (downloading) is left as it is; otherwise an existing file for this audio
		// id and book id raises the status to 2, stored on the audio itself so later binds see it,
		// and nothing here lowers it back to 0.
		if(audio.download_status != 1){
			if(FileUtils.fileIsExists(context, audio.id, book.id)){
				audio.download_status = 2;
			}
		}
		updateDownloadStatus(audio, holder.downloadText);
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return audioGroups.get(groupPosition).size();
	}
	@Override
	public Object getGroup(int groupPosition) {
		return audios.get(groupPosition);
	}
	@Override
	public int getGroupCount() {
		return audios.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Builds a new TextView on every call and ignores convertView; a null group name hides the
		// header.
		TextView nameText = new TextView(context);
		nameText.setText(audios.get(groupPosition).name);
		nameText.setTextSize(16);
		// Resources.getColor(int) is deprecated, which is why this method suppresses deprecation
		// warnings.
		nameText.setTextColor(context.getResources().getColor(R.color.black));
		nameText.setPadding(20, 20, 20, 20);
		if(audios.get(groupPosition).name == null){
			nameText.setVisibility(View.GONE);
		} 
		return nameText;
	}
	@Override
	public boolean hasStableIds() {
		return false;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	 
	
}
