/*
 * Shows book covers: each row inflates its layout once, keeps the ImageView in a
 * BookImageViewHolder, and loads the item's medium cover through ImageLoader2 with a picture-box
 * placeholder drawable.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.BookInfoAppbean;
import com.calnorio.calnorio.util.image.ImageLoader2;

public class BookListAdapter extends BaseListAdapter<BookInfoAppbean> {
	public BookListAdapter(Context context){
		super(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookImageViewHolder holder = null;
		if(convertView == null){
			holder = new BookImageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_bookdan, null);
			holder.imageView = (ImageView) ViewHolder.getViewID(convertView,R.id.imageview);
			 
			// Set after getViewID, which uses the same tag for its own cache; recycled rows read
			// the holder back from here.
			convertView.setTag(holder);
		}else{
			holder = (BookImageViewHolder) convertView.getTag();
		} 
		
		// Every item needs a non-null cover, since its medium field is read directly.
		ImageLoader2.getCommonImage(holder.imageView, R.drawable.ui_homebook_item_picbox, items.get(position).cover.medium);
		return convertView;
	}
}
