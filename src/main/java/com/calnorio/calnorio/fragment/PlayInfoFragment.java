/*
 * Shows the subtitle text of the audio that is playing. refresh takes the queue entry at the play
 * index and requests its details, and onResponse shows confirm_content only when user info exists
 * and the audio was bought or the member service allows subtitles; otherwise it clears the text.
 * The fragment also holds the views, handler and scroll fields that AutoScrollHandler reads and
 * updates.
 */
package com.calnorio.calnorio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.UserInfoAppbean;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.UserDataLoader;

/**
 * 显示当前播放音频的详细信息
 */
public class PlayInfoFragment extends BaseFragment implements
		Response.Listener<String> {

	ScrollView scrollView;
	TextView contentView;
	int bookId = 0; // 图书id

	/**
	 * 初始化views
	 */
	private void initViews() {
		// contentView must be set before refresh runs, because refresh does nothing while it is
		// null.
		contentView = (TextView) scrollView.findViewById(R.id.fragment_play_right);

		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (scrollView == null) {
			scrollView = (ScrollView) inflater.inflate(
					R.layout.fragment_play_right, null);
			initViews();
		}
		ViewGroup parent = (ViewGroup) scrollView.getParent();
		if (parent != null) {
			parent.removeView(scrollView);
		}
		return scrollView;
	}

	@Override
	public void onResponse(String response) {
		UserInfoAppbean userInfo = UserDataLoader.userInfo;
		Audios audios = JSON.parseObject(response, Audios.class);
		// from comes from the queued entry at the current play index, and its my.bought flag
		// decides the branch below.
		audios.from = PlayQueue.queue.get(PlayConstants.playIndex).from;
		if (userInfo == null) { // 没有用户信息
			contentView.setText("");
			return;
		}
		if (audios.from != null) { // 有audios.from
			// A bought audio shows its text whatever the subtitle privilege is.
			if (audios.from.my.bought) { // 已经购买
				contentView.setText(audios.confirm_content);
			} else {
				if (userInfo.member_service.subtitle) {// 有相关字幕权限
					contentView.setText(audios.confirm_content);
				} else {
					contentView.setText("");
					return;
				}
			}
		} else { // 没有audios.from
			if (userInfo.member_service.subtitle) {// 有相关字幕权限
				contentView.setText(audios.confirm_content);
			} else {
				contentView.setText("");
				return;
			}
		}

	}

	/**
	 * 刷新页面
	 */
	public void refresh() {
		// A stale playIndex past the end of the queue makes this do nothing, and so does a call
		// before onCreateView, since initViews runs it once the view exists.
		if (contentView != null && PlayQueue.queue.size() > 0
				&& PlayConstants.playIndex < PlayQueue.queue.size()) {
			Audios a = PlayQueue.queue.get(PlayConstants.playIndex);
			this.bookId = a.book_id;
			new BookApi(getActivity()).GetLinsterInfo(this, a.id, bookId);
		}

	}

	/**
	 * Shared with AutoScrollHandler, which reads scrollView, contentView, scrolledY and scrollStep
	 * through this fragment.
	 */
	Handler handler = new AutoScrollHandler(this);

	int scrolledY; // 已经滚动过的位置
	int scrollStep; // 滚动步长
}
