/*
 * Shows each message as a system-notice row: a fixed icon and title, the like widgets hidden, the
 * content, and the post time. The post time is parsed and passed to ViewUtils.getStandardDate for
 * display. While msgAlert is set, only the first row shows the new-message marker. View references
 * are fields reassigned on each getView call.
 */
package com.calnorio.calnorio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Messageappbean;
import com.calnorio.calnorio.util.ViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 消息的适配器 每一条消息
 */
public class MessageAdapter extends BaseListAdapter<Messageappbean> {

	private ImageView imageView;
	private TextView nameText;
	private TextView likeCountText;
	private ImageView likeIcon;
	private TextView timeText, contentText, typeText;// 消息内容
	/**
	 * Read on every bind, so a change shows only when the rows are bound again.
	 */
	public boolean msgAlert = false;// 是否显示提醒
	private TextView alertText;

	public MessageAdapter(Context context) {
		super(context);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_commit,
					null);
		}
		imageView = ViewHolder.getViewID(view,
				R.id.item_commit_imageview);
		nameText = ViewHolder.getViewID(view,
				R.id.item_commit_name_text);
		likeCountText = ViewHolder.getViewID(view,
				R.id.item_commit_likenumber_text);
		likeIcon = ViewHolder.getViewID(view, R.id.item_commit_like);
		timeText = ViewHolder.getViewID(view,
				R.id.item_commit_time_text);
		contentText = ViewHolder.getViewID(view,
				R.id.item_commit_content_text);
		typeText = ViewHolder.getViewID(view,
				R.id.item_commit_type_text);

		alertText = (TextView) view.findViewById(R.id.message_alert);

		imageView.setImageResource(R.drawable.ui_aboutme_abdroid);
		nameText.setText("系统通知");
		likeIcon.setVisibility(View.GONE);
		likeCountText.setVisibility(View.GONE);
		contentText.setText(items.get(position).content);

		// The marker is tied to index 0, whatever message sits there.
		if (msgAlert && position == 0) {
			alertText.setVisibility(View.VISIBLE);
		} else {
			alertText.setVisibility(View.GONE);
		}
		// postdate must begin with this pattern. On a ParseException the trace is printed and the
		// time text is left unchanged.
		final SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		try {
			timeText.setText(ViewUtils.getStandardDate(dateFormat.parse(
					items.get(position).postdate).getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		contentText.setText(items.get(position).content);
		return view;
	}

	public boolean isMsgAlert() {
		return msgAlert;
	}

	/**
	 * 是否有新消息
	 * 
	 * @param isMsgAlert
	 */
	public void setIsMsgAlert(boolean isMsgAlert) {
		this.msgAlert = isMsgAlert;
	}

}
