/*
 * Builds a ShareBean for an audio and, if the popup is still showing, closes it and starts
 * ShareAction with the bean under the extra "bean". An audio without a positive book id is shared
 * as a standalone essay, using its column or cover image and its own URL. Otherwise the current
 * book's cover, URL and id are used. Author falls back to a fixed label when none is listed.
 */
package com.calnorio.calnorio.view;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.calnorio.calnorio.activity.ShareAction;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.ShareBean;
import com.calnorio.calnorio.util.AuthorUtils;

class ShareClickListener implements View.OnClickListener {
	
	final Audios audios;
	final PopupWindow window;
	final AudioPopupManager outer;
	
	ShareClickListener(AudioPopupManager outer,
			Audios audios,
			PopupWindow window) {
		this.outer = outer;
		this.audios = audios;
		this.window = window;
	}
	
	@Override
	public void onClick(View v) {
		ShareBean shareBean = new ShareBean();
		shareBean.share_title = audios.name;
		shareBean.id = audios.id;
		shareBean.isFree = audios.is_free;
		// A book id of 0 or below marks the audio as an essay.
		if (audios.book_id > 0) {
			shareBean.isEssay = false;
		} else {
			shareBean.isEssay = true;
		}
		//如果为单章节，那么分享栏目图片和audios分享链接
		if (shareBean.isEssay) {
			//获取栏目多尺寸封面
			String columnImageUrl = AuthorUtils.columnToImgurl(audios.columns, "medium");

			if (columnImageUrl != null) {
				shareBean.imageUrl = columnImageUrl;
			}else if (audios.cover != null) {
				shareBean.imageUrl = audios.cover.medium;
			}
			shareBean.share_web_url = audios.url;
		}
		//否则分享book的图片和book分享链接
		else if (outer.bookInfo != null) {
				// If the book info is also missing, no image, web URL or book id is set.
				shareBean.imageUrl = outer.bookInfo.cover.medium;
				shareBean.share_web_url = outer.bookInfo.url;
				shareBean.book_id = outer.bookInfo.id;
		}
		if (audios.authors !=null && audios.authors.size()>0) {
			shareBean.author = audios.authors.get(0).name;
		}else {
			shareBean.author = "未知";
		}
		shareBean.type = 1;
		if (audios.files != null) {
			shareBean.share_audio_url = audios.files.share_file;
		}
		// The bean is built even when the popup has already closed, but in that case nothing is
		// launched.
		if (window.isShowing()) {
			window.dismiss();
			Intent intent = new Intent();
			intent.putExtra("bean", shareBean);
			intent.setClass(outer.activity, ShareAction.class);
			outer.activity.startActivity(intent);
		}
	}
}
