/*
 * Renders a user's comment feed, driven by static state on MySCommitActivity: isLikeTab switches
 * between a liked-comments layout with a like count and unlike button, and a reply layout that
 * prefixes the current user's name in red. Each row shows the poster's avatar and name, a relative
 * time, and a colored tag naming the commented book, audio or book list, which opens a detail
 * screen through BookDetailClickListener or EssayDetailClickListener. The unlike button calls
 * ContentApi through LikeClickListener, and DislikeResponseListener removes the item on success.
 * The alert flag, set via setIsAlert, shows a banner on the first row outside the like tab.
 */
package com.calnorio.calnorio.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.MySCommitActivity;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.bean.ZanAppbean;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommentAdapter2 extends BaseListAdapter<ZanAppbean>{
	BaseActivity activity;
	/**
	 * Views are kept in fields but looked up again from the current row on each getView call, so
	 * they only refer to that row during the call.
	 */
	private ImageView avatarImage,likeImage;
	private TextView nameText,likeCountText,timeText,contentText,typeText,replyText,alertText;
	/**
	 * When true, the message alert view appears on row 0 outside the like tab.
	 */
	private boolean alert;
	public CommentAdapter2(BaseActivity activity){
		super(activity);
		this.activity = activity;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No holder object is used here; ViewHolder.getViewID caches each lookup in the row's tag,
		// so recycled rows find their views without findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_commit, null);
		}   
		replyText = (TextView) ViewHolder.getViewID(convertView, R.id.item_commit_reply_text);
		avatarImage = (ImageView) ViewHolder.getViewID(convertView, R.id.item_commit_imageview);
		nameText = (TextView) ViewHolder.getViewID(convertView, R.id.item_commit_name_text);    
		likeCountText =  (TextView) ViewHolder.getViewID(convertView, R.id.item_commit_likenumber_text);
		likeImage = (ImageView) ViewHolder.getViewID(convertView, R.id.item_commit_like);
		timeText = (TextView) ViewHolder.getViewID(convertView, R.id.item_commit_time_text);
		contentText = (TextView) ViewHolder.getViewID(convertView, R.id.item_commit_content_text);
		typeText = (TextView) ViewHolder.getViewID(convertView, R.id.item_commit_type_text);
		alertText = (TextView) ViewHolder.getViewID(convertView, R.id.message_alert);
		final ZanAppbean appbean = items.get(position);   
		// A top-level poster takes precedence, otherwise the comment's poster is shown; a missing
		// avatar is replaced on the item itself by a Cover with an empty large URL, so
		// ImageLoader2 always receives a non-null URL and later binds skip this step.
		if(items.get(position).poster==null){
			if(items.get(position).comment.poster.avatar==null){
				items.get(position).comment.poster.avatar = new Cover();
				items.get(position).comment.poster.avatar.large = "";
			} 
			ImageLoader2.getCommonImage(avatarImage, R.drawable.ui_findall_photo, items.get(position).comment.poster.avatar.large);
			nameText.setText(items.get(position).comment.poster.name);
		}else{ 
			if(items.get(position).poster.avatar==null){
				items.get(position).poster.avatar = new Cover();
				items.get(position).poster.avatar.large = "";
			}
			ImageLoader2.getCommonImage(avatarImage, R.drawable.ui_findall_photo, items.get(position).poster.avatar.large);  
			nameText.setText(items.get(position).poster.name);
		}
		StringBuffer buffer = new StringBuffer();
		// Like tab: shows the like count and an unlike button bound to this item, and only the
		// gray comment content in the reply text.
		if(MySCommitActivity.isLikeTab){
			
			replyText.setVisibility(View.VISIBLE);
			contentText.setVisibility(View.GONE);
			likeImage.setVisibility(View.VISIBLE);			
			likeCountText.setVisibility(View.VISIBLE);
			likeCountText.setText(""+ appbean.comment.likes_count);
			likeImage.setImageResource(R.drawable.ui_commit_like2);
			likeImage.setOnClickListener(new LikeClickListener(this, appbean));
			buffer.append("<font color='gray'>"+appbean.comment.content +"</font>");
		}else{
			// Reply tab: red @name of the logged-in user from UserDataLoader.userInfo, four
			// spaces, then the gray content; userInfo must already be loaded.
			buffer.append("<font color='red'>" + "@"+ UserDataLoader.userInfo.name +"</font>");
			buffer.append("    ");      
			buffer.append("<font color='gray'>"+appbean.comment.content +"</font>"); 
			likeImage.setVisibility(View.GONE);			
			likeCountText.setVisibility(View.GONE);
			replyText.setVisibility(View.VISIBLE);
			contentText.setVisibility(View.VISIBLE);
		} 
		// The alert banner shows only when alert is set, the row is position 0 and the like tab is
		// off; every other case hides it explicitly because rows are recycled.
		if(alert){
			if(position == 0 && !MySCommitActivity.isLikeTab)
				alertText.setVisibility(View.VISIBLE);
			else{
				alertText.setVisibility(View.GONE);
			}
		}else{
			alertText.setVisibility(View.GONE);
		}
		replyText.setText(Html.fromHtml(buffer.toString()));   
		// Shown only outside the like tab, since the like tab hides contentText above.
		contentText.setText(MySCommitActivity.tabTitle);
		// created must start with the yyyy-MM-dd HH:mm pattern, and parse ignores any trailing
		// text such as seconds; on a parse failure the stack trace is printed and timeText is not
		// set here.
		try {
			timeText.setText(ViewUtils.getStandardDate(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(items.get(position).created).getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}				
		typeText.setVisibility(View.VISIBLE);		
		// target_type, which must be non-null, picks the tag label and link: book opens book
		// detail, essay and audio open essay detail, bundle gets its listener cleared, and any
		// other type sets no text or listener here.
		if(items.get(position).comment.target_type.equals("book")){	
			// Gray bracketed label around the target name drawn in blue.
			String str = "<font color = '#c6c6c6'>"+"图书 ["+"</font>"+"<font color = '#3C6FEC'>"+items.get(position).comment.target_data.name+"</font>"+"<font color = '#c6c6c6'>"+"] "+"</font>";
			typeText.setText(Html.fromHtml(str));	
			typeText.setOnClickListener(new BookDetailClickListener(this, position)); 
		}else if(items.get(position).comment.target_type.equals("essay") || items.get(position).comment.target_type.equals("audio")){
			String str = "<font color = '#c6c6c6'>"+"音频 ["+"</font>"+"<font color = '#3C6FEC'>"+items.get(position).comment.target_data.name+"</font>"+"<font color = '#c6c6c6'>"+"] "+"</font>";
			typeText.setText(Html.fromHtml(str));	
			typeText.setOnClickListener(new EssayDetailClickListener(this, position));
		}else if(items.get(position).comment.target_type.equals("bundle")){
			String str = "<font color = '#c6c6c6'>"+"书单 ["+"</font>"+"<font color = '#3C6FEC'>"+items.get(position).comment.target_data.name+"</font>"+"<font color = '#c6c6c6'>"+"] "+"</font>";
			typeText.setText(Html.fromHtml(str));	
			typeText.setOnClickListener(null);
		}
		return convertView;
	}
	public boolean isAlert() {
		return alert;
	}

	/**
	 * Takes effect on the next getView, so visible rows change only after the list is refreshed.
	 */
	public void setIsAlert(boolean alert) {
		this.alert = alert;
	}
	
}
