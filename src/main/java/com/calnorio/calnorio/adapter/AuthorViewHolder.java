/*
 * Holds the views of one author row so AuthorAdapter2 looks them up only when the row is inflated.
 */
package com.calnorio.calnorio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AuthorViewHolder {
	 TextView nameText;// 作者名称
	 TextView countText;// 个数
	ImageView chooseImage;// 选中图片
	 ImageView coverImage;// 作者头像
	 final AuthorAdapter2 adapter;
	 AuthorViewHolder(AuthorAdapter2 adapter){
		this.adapter =adapter;
	}
}
