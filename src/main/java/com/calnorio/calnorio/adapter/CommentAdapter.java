/*
 * Binds Comments items into item_commit rows: avatar, name, like icon and count, the content or a
 * reply quote, a relative time, and, while MySCommitActivity.isActive, a clickable target label.
 * Two flags set from outside change the layout. alert shows a marker on the first row, and
 * isMyPublish puts the comment's own text in the reply slot and hides the like count and the
 * marker. Clicks go to small listener classes that hold this adapter and the item.
 * LikeToggleListener's response listeners change the item and call notifyDataSetChanged, and the
 * label listeners open detail screens.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.MySCommitActivity;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Comments;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class CommentAdapter extends BaseListAdapter<Comments>
{

	/**
	 * Separate copy of the context that the listener classes read to start activities and to build
	 * ContentApi; the like listener casts it to Activity.
	 */
	Context context3;
	private ImageView avatarView;

	private TextView nameText;

	private TextView likeCountText;
	private ImageView likeIcon;

	private TextView timeText;

	private TextView contentText;

	private TextView typeText;

	private TextView replyText;

	private TextView replyRemovedText;
	private TextView alertText;

	private boolean alert;
	private boolean isMyPublish = false;

	public CommentAdapter(Context context)
	{
		super(context);
		this.context3 = context;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent)
	{

		if (v == null)
		{
			v = LayoutInflater.from(this.context3).inflate(R.layout.item_commit, null);
		}

		// Views are looked up again on every bind into these fields, so the fields only ever
		// describe the row bound most recently.
		avatarView = ViewHolder.getViewID(v, R.id.item_commit_imageview);
		nameText = ViewHolder.getViewID(v, R.id.item_commit_name_text);
		likeCountText = ViewHolder.getViewID(v, R.id.item_commit_likenumber_text);
		likeIcon = ViewHolder.getViewID(v, R.id.item_commit_like);
		timeText = ViewHolder.getViewID(v, R.id.item_commit_time_text);
		contentText = ViewHolder.getViewID(v, R.id.item_commit_content_text);
		typeText = ViewHolder.getViewID(v, R.id.item_commit_type_text);
		replyText = ViewHolder.getViewID(v, R.id.item_commit_reply_text);
		replyRemovedText = ViewHolder.getViewID(v, R.id.item_commit_reply_remove_text);
		alertText = ViewHolder.getViewID(v, R.id.message_alert);

		Comments item = items.get(position);
		// A missing avatar is replaced inside the item itself by an empty Cover, so that .medium
		// can be read; user_default_head is passed as the placeholder.
		if (item.poster.avatar == null)
		{
			item.poster.avatar = new Cover();
		}
		ImageLoader2.getCommonImage(avatarView, R.drawable.user_default_head, item.poster.avatar.medium);

		nameText.setText(item.poster.name + "");

		if (item.liked)
		{
			likeIcon.setImageResource(R.drawable.ui_commit_like2);
		}
		else
		{
			likeIcon.setImageResource(R.drawable.ui_commit_like);
		}

		// The marker shows only on position 0 when alert is on and the adapter is not in
		// my-publish mode. Every other row is set to GONE explicitly, because a recycled view may
		// still be VISIBLE.
		if (alert && position == 0 && !isMyPublish)
		{
			alertText.setVisibility(View.VISIBLE);
		}
		else
		{
			alertText.setVisibility(View.GONE);
		}

		if (!isMyPublish)
		{
			// A reply shows the comment's own text plus a quote built as HTML: the replied-to
			// poster's name in red after "@", then that comment's text in gray.
			if (item.reply_to != null)
			{
				contentText.setVisibility(View.VISIBLE);
				contentText.setText(item.content);

				Authors poster = item.reply_to.poster;
				StringBuffer sb = new StringBuffer();

				// Without a replied-to poster the buffer stays empty, so replyText is set to empty
				// text.
				if (poster != null)
				{
					sb.append("<font color='red'>" + "@" + poster.name + "</font>");
					sb.append(": ");
					sb.append("<font color='gray'>" + item.reply_to.content + "</font>");
				}

				replyText.setText(Html.fromHtml(sb.toString()));
				// When the replied-to comment is flagged removed, the quote is hidden and a fixed
				// removed notice is shown in its place.
				if (!item.reply_to.is_removed)
				{
					replyRemovedText.setVisibility(View.GONE);
					contentText.setVisibility(View.VISIBLE);
					replyText.setVisibility(View.VISIBLE);
				}
				else
				{
					contentText.setVisibility(View.VISIBLE);
					replyRemovedText.setVisibility(View.VISIBLE);
					replyText.setVisibility(View.GONE);
					replyRemovedText.setText("原评论已经被删除");
				}
			}
			else
			{
				// No reply: only the comment's text is filled in, and both reply views are hidden.
				contentText.setText(item.content);
				replyRemovedText.setVisibility(View.GONE);
				replyText.setVisibility(View.GONE);
			}
		}
		else
		{
			// My-publish mode shows the comment's text in the reply slot and hides the main
			// content view.
			replyText.setText(item.content);
			replyRemovedText.setVisibility(View.GONE);
			contentText.setVisibility(View.GONE);
		}
		// The count is blank for zero likes and always blank in my-publish mode. For example,
		// likes_count 0 shows "" and 3 shows "3".
		if (item.likes_count != 0 && !isMyPublish)
		{
			likeCountText.setText(item.likes_count + "");
		}
		else
		{
			likeCountText.setText("");
		}
		try
		{
			// created must match "yyyy-MM-dd HH:mm". If parsing fails, the stack trace is printed
			// and timeText is not updated on this bind.
			SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			timeText.setText(ViewUtils.getStandardDate(inputFormat.parse(item.created).getTime()));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		// Each target_type sets its own label prefix and click action. "book" opens
		// NewBookDetailActivity, "essay" and "audio" open EssayDetailActivity, and "bundle" sets
		// the listener to null so a recycled row loses an earlier handler.
		if (MySCommitActivity.isActive)
		{
			typeText.setVisibility(View.VISIBLE);
			if (item.target_type.equals("book"))
			{
				String string = "<font color = '#c6c6c6'>" + "图书" + "｜" + "</font>" + "<font color = '#3C6FEC'>"
						+ item.target_data.name + "</font>" + "<font color = '#c6c6c6'>" + "｜" + "</font>";

				typeText.setText(Html.fromHtml(string));

				typeText.setOnClickListener(new OpenBookDetailListener(this, item));

			}
			else if (item.target_type.equals("essay"))
			{

				String string = "<font color = '#c6c6c6'>" + "音频" + "｜" + "</font>" + "<font color = '#3C6FEC'>"
						+ item.target_data.name + "</font>" + "<font color = '#c6c6c6'>" + "｜" + "</font>";

				typeText.setText(Html.fromHtml(string));

				typeText.setOnClickListener(new OpenEssayDetailListener(this, item));

			}
			else if (item.target_type.equals("bundle"))
			{

				String string = "<font color = '#c6c6c6'>" + "书单" + "｜" + "</font>" + "<font color = '#3C6FEC'>"
						+ item.target_data.name + "</font>" + "<font color = '#c6c6c6'>" + "｜" + "</font>";

				typeText.setText(Html.fromHtml(string));

				typeText.setOnClickListener(null);

			}
			else if (item.target_type.equals("audio"))
			{

				// The audio label wraps the name in brackets instead of using the bar separators
				// of the other labels.
				String string = "<font color = '#c6c6c6'>" + "音频  [" + "</font>" + "<font color = '#3C6FEC'>"
						+ item.target_data.name + "</font>" + "<font color = '#c6c6c6'>" + "]" + "</font>";

				typeText.setText(Html.fromHtml(string));

				typeText.setOnClickListener(new OpenAudioDetailListener(this, item));

			}

		}

		// A new listener on every bind ties the icon to this row's current item, not to whatever
		// item the recycled view showed before.
		likeIcon.setOnClickListener(new LikeToggleListener(this, item));

		return v;
	}

	public boolean isAlert()
	{
		return alert;
	}

	/**
	 * Both this flag and alert are read only inside getView, so a change shows up only after the
	 * list rebinds, for example after notifyDataSetChanged.
	 */
	public void isMyPubish(boolean isMyPublish)
	{
		this.isMyPublish = isMyPublish;
	}

	public void setIsAlert(boolean alert)
	{
		this.alert = alert;
	}

}
