/*
 * Holds the views of one content row so ContentsAdapter binds them without looking them up again
 * on recycled rows.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContentsViewHolder {
	TextView rankText;// 序号
	TextView nameText;// 名字
	TextView authorText;// 作者
	TextView dateText;// 时间
	TextView downloadText;// 下载内容
	ImageView listenImage; //gou
	ImageView lockImage;// 锁
	ImageView moreImage;// 更多
	final ContentsAdapter adapter;
	 ContentsViewHolder(ContentsAdapter adapter){
		
		this.adapter = adapter;
	}
}
