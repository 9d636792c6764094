package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views for AudioAdapter, stored in the row's tag.
 */
class AudioViewHolder2 {
	
	TextView rankText; // 序号
	ImageView chooseImage;// 选择
	TextView nameText; // 名字
	TextView authorText; // 作者
	TextView dateText; // 时间
	TextView downloadText;// 下载
	ImageView listenImage;// 听过
	ImageView moreImage;// 更多
	ImageView lockImage;// 锁
	final AudioAdapter adapter;
	AudioViewHolder2(AudioAdapter adapter){
		this.adapter = adapter;
	}
	
}
