/*
 * List adapter for audio rows showing rank, title, author/narrator, duration, download state, lock
 * state, a listened mark and an edit-mode checkbox. getView reuses rows through AudioViewHolder3
 * and sets every element from the Audios item each time, because a recycled row still holds the
 * previous item's state. Per-row listeners carry their item: the more button goes to
 * AudioMoreClickListener4 and the checkbox to CheckClickListener. menu, editMode and showRank are
 * shared by all rows.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

import java.util.List;

public class AudioListAdapter3 extends BaseListAdapter<Audios> {
	/**
	 * Null skips the menu-based rank hiding in getView. AudioMoreClickListener4 overwrites it with
	 * book or essay on each more click.
	 */
	com.calnorio.calnorio.util.OtherMenu.IntentActivity menu=null;
	Context context10;
	/**
	 * Set through edit(), which also redraws the list.
	 */
	private boolean editMode = false;
	private BooksInfo bookInfo;
	/**
	 * Checked last in getView, so it overrides the rank visibility chosen from menu and editMode.
	 */
	private boolean showRank=true;
	public AudioListAdapter3(Context context) {
		super(context);
		this.context10=context;
		
	}
	/*
	 * 是否展示排名
	 */
	public void isShowRank(boolean isshow){
		showRank=isshow;
	}
	
	public AudioListAdapter3(Context context,com.calnorio.calnorio.util.OtherMenu.IntentActivity menu) {
		super(context);
		this.context10=context;
		this.menu=menu;
	}
	public AudioListAdapter3(Context context,IntentActivity clearhistory, BooksInfo _bookInfo) {
		super(context);
		this.context10=context;
		this.menu=clearhistory;
		this.bookInfo = _bookInfo;
	}
	
	public AudioListAdapter3(Context context, List<Audios> items) {
		super(context);
		this.context10 = context;
		this.items = items;
	}
	

	public AudioListAdapter3(Context context, List<Audios> items,com.calnorio.calnorio.util.OtherMenu.IntentActivity menu, BooksInfo _bookInfo) {
		super(context);
		this.context10 = context;
		this.items = items;
		this.menu=menu;
		this.bookInfo = _bookInfo;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		AudioViewHolder3 viewHolder;
		// Child views are looked up only when a new row is inflated; recycled rows take their
		// holder from the tag.
		if (view == null) {
			viewHolder = new AudioViewHolder3(null);
			view = LayoutInflater.from(context).inflate(R.layout.item_mylistendetail, null);
			
			viewHolder.checkImage=(ImageView) ViewHolder.getViewID(view, R.id.item_mylove_choose_image);
			viewHolder.rankText=(TextView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_rank_text);
			viewHolder.nameText=(TextView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_name_text);
			viewHolder.authorText=(TextView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_auot_text);
			viewHolder.downloadText=(TextView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_yijdown_text);
			viewHolder.dateText=(TextView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_date_text);
			viewHolder.lockImage=(ImageView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_lock_image);
			viewHolder.listenImage=(ImageView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_listen_image);
			viewHolder.moreImage=(ImageView) ViewHolder.getViewID(view, R.id.item_bookdetailisten_more_image);
			view.setTag(viewHolder);
		}else {
			viewHolder = (AudioViewHolder3) view.getTag();
		}
		final Audios item = items.get(position);
		viewHolder.moreImage.setOnClickListener(new AudioMoreClickListener4(this, item));
		// Rank is 1-based and zero-padded: position 0 shows 001, and position 9 shows 010.
		if(position<9){
			viewHolder.rankText.setText("00"+(position+1));
		}
		if(position>=9){
			viewHolder.rankText.setText("0"+(position+1));
		}
		
		// 判断一下是否已在本地下载，并修改项目状态
		if (item.download_status!=1&&com.calnorio.calnorio.util.FileUtils.fileIsExists(context10,item.id, bookInfo != null ? bookInfo.id :0)) {
			item.download_status = 2;
		}
		showDownloadStatus(item, viewHolder.downloadText);
		viewHolder.nameText.setText(item.short_name);
		String authorName;
		// Uses the item's own author name when it is non-empty; otherwise it derives one from the
		// authors list. An empty or null result, or an empty narrator, shows the placeholder name
		// instead.
		if(!"".equals(item.author_name)&&item.author_name!=null){
			authorName=item.author_name;
		}
		else{
			authorName=com.calnorio.calnorio.util.AuthorUtils.getAuthorName(item.authors);
		}
		viewHolder.authorText
				.setText((("".equals(authorName)||authorName==null ? "佚名" : authorName) 
						+ "/" + ("".equals(item.recorder_name)? "佚名" : item.recorder_name)));
		// Length is in seconds and is shown as m:ss. For example, 125 gives 2:05: the remainder 5
		// has one digit, so a 0 is prefixed.
		String date_="";
		date_=date_+(item.length%60);
		viewHolder.dateText.setText((item.length/60)+":"+(date_.length()>1?date_:"0"+date_));
		// Essay, narrator and author lists hide the rank, but the later editMode and showRank
		// checks can override this.
		if(menu!=null){
			if(menu == com.calnorio.calnorio.util.OtherMenu.IntentActivity.essay 
					||menu== com.calnorio.calnorio.util.OtherMenu.IntentActivity.zhubo
					||menu== com.calnorio.calnorio.util.OtherMenu.IntentActivity.author){
				viewHolder.rankText.setVisibility(View.GONE);
			}else{
				viewHolder.rankText.setVisibility(View.VISIBLE);
			}
		}
		
		// The lock icon appears only for items that belong to a book. It is hidden when the item
		// is free and showlock is off, and shows open when the item is unlocked. Otherwise, paid
		// non-essay items ask BookLockUtils.isLock, and free or essay items show no icon.
		if(item.book_id>0){
			if((item.is_free==true&&item.showlock==false)){//免费且不显示锁时隐藏锁图标
				viewHolder.lockImage.setVisibility(View.GONE);
			}else{
				viewHolder.lockImage.setVisibility(View.VISIBLE);
				if(item.unlock==true){//是否已解锁
					viewHolder.lockImage.setImageResource(R.drawable.ui_bookdetail_unlock);
				}else{
					if(!items.get(position).is_essay&&!items.get(position).is_free){
						if (!com.calnorio.calnorio.util.BookLockUtils.isLock(context, items.get(position), bookInfo)) {
							viewHolder.lockImage.setImageResource(R.drawable.ui_bookdetail_unlock);
						} else {
							viewHolder.lockImage.setImageResource(R.drawable.ui_bookdetail_lock);
						}
					}else{
						viewHolder.lockImage.setVisibility(View.GONE);
					}
				}
			}
		}else{
			viewHolder.lockImage.setVisibility(View.GONE);
		}
		
		
		
		
		// The image reflects is_check, which CheckClickListener toggles.
		if(item.is_check){
			viewHolder.checkImage.setImageResource(R.drawable.ui_mylove_selected);
		}else{
			viewHolder.checkImage.setImageResource(R.drawable.ui_mylove_unselected);
		}
		if(editMode){
			viewHolder.checkImage.setVisibility(View.VISIBLE);
			viewHolder.rankText.setVisibility(View.GONE);
		}else{
			viewHolder.checkImage.setVisibility(View.GONE);
			viewHolder.rankText.setVisibility(View.VISIBLE);
		}
		if(showRank){
			viewHolder.rankText.setVisibility(View.VISIBLE);
		}else{
			viewHolder.rankText.setVisibility(View.GONE);
		}
		viewHolder.checkImage.setOnClickListener(new CheckClickListener(this, item));
		// The listened mark appears only when both the listened record and its inner value are
		// present.
		if(item.listened==null||item.listened.listened==null){
			viewHolder.listenImage.setVisibility(View.GONE);
		}else{
			viewHolder.listenImage.setVisibility(View.VISIBLE);
		}
		return view;
		
		
		
	}

	/**
	 * Switches selection mode for all rows and redraws them.
	 */
	public void edit(boolean edit) {
		editMode = edit;
		notifyDataSetChanged();
	}

	/**
	 * Status 0 hides the label, 1 shows downloading and 2 shows downloaded. Any other value leaves
	 * the label as the recycled row had it.
	 */
	private void showDownloadStatus(final Audios item, TextView downloadStatusTextView) {
		switch (item.download_status) {
		case 0:
			downloadStatusTextView.setVisibility(View.GONE);
			break;
		case 1:
			downloadStatusTextView.setText("下载中");
			downloadStatusTextView.setVisibility(View.VISIBLE);
			break;
		case 2:
			downloadStatusTextView.setText("已下载");
			downloadStatusTextView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	
}
