/*
 * Binds Categories items into the item_find layout for a grid or list. Row views are reused
 * through a ListItemHolder kept in the view's tag. getView sets the title, then calls
 * bindCategoryView, whose switch on the construction-time OtherMenu.IntentActivity decides which
 * image view is loaded, its size (relative to screen width or taken from dimension resources), its
 * margins, and the row's gravity. Any exception from binding is caught and printed, so the row is
 * still returned with whatever was set before the failure.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.util.ScreenUtil;
import com.calnorio.calnorio.util.image.ImageLoader2;

public class CategoryGridAdapter extends BaseListAdapter<Categories> {
	/**
	 * Fixed for the adapter's lifetime, so every row takes the same branch of bindCategoryView.
	 * That is why views made VISIBLE in one branch never need resetting for recycled rows. If it
	 * is null, switching on it throws a NullPointerException, which getView catches.
	 */
	private OtherMenu.IntentActivity intentActivity = null;
	/**
	 * The same Context handed to super. It is used only in the jingdbook case to read the
	 * cover_width and cover_height dimension resources.
	 */
	private Context context4;

	public CategoryGridAdapter(Context context,
			OtherMenu.IntentActivity intentActivity) {
		super(context);
		this.intentActivity = intentActivity;
		this.context4 = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is created once per inflated view and stored as its tag. Recycled views reuse
		// it, so the child views are looked up only once.
		ListItemHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ListItemHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_find, null);
			viewHolder.layout = (LinearLayout) ViewHolder.getViewID(convertView,R.id.layout);
			viewHolder.iconView = (ImageView) ViewHolder.getViewID(convertView,R.id.item_find_circleimageview);
			viewHolder.coverView = (ImageView) ViewHolder.getViewID(convertView,R.id.item_find_imageview);
			viewHolder.titleView = (TextView) ViewHolder.getViewID(convertView, R.id.item_find_name_text);
			viewHolder.subtitleView = (TextView) ViewHolder.getViewID(convertView,R.id.item_find_aouter_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListItemHolder) convertView.getTag();
		}
		// 显示内容信息
		viewHolder.titleView.setText(items.get(position).name);
		try {
			// Binding failures are contained here, so one bad item does not stop the list from
			// drawing.
			bindCategoryView(viewHolder, position);	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * 主播分类，作者分类，推荐书籍分类，推荐短文分类
	 */
	private void bindCategoryView(ListItemHolder holder, int position) {
		// 界面拉伸
		switch (intentActivity) {
		// Square cover one quarter of the screen wide, with 10 px margins, centered. On a 1080 px
		// screen that is 270 x 270.
		case chup:
			if (items.get(position).cover != null) {
				ImageLoader2.getCommonImage(holder.coverView,
						R.drawable.ui_homebook_item_picbox,
						items.get(position).cover.medium);
			}
			int width4 = ScreenUtil.getScreenWidth(context) / 4;
			LinearLayout.LayoutParams layoutParams4 = createLayoutParams(width4, width4);
			layoutParams4.leftMargin = 10;
			layoutParams4.rightMargin = 10;
			holder.coverView.setVisibility(View.VISIBLE);
			holder.coverView.setLayoutParams(layoutParams4);
			holder.layout.setGravity(Gravity.CENTER);
			break;
		// Cover sized from dimension resources. The title is given the cover's width so long names
		// wrap under the image, and the subtitle shows the description.
		case jingdbook:
			if (items.get(position).cover != null) {
				ImageLoader2.getCommonImage(holder.coverView,
						R.drawable.ui_homebook_item_picbox,
						items.get(position).cover.medium);
			}
			int coverWidth2 = context4.getResources().getDimensionPixelOffset(
					R.dimen.cover_width);
			int coverHeight2 = context4.getResources().getDimensionPixelOffset(
					R.dimen.cover_height);
			LinearLayout.LayoutParams layoutParams2 = createLayoutParams(
					coverWidth2, coverHeight2);
			holder.titleView.setWidth(coverWidth2);
			layoutParams2.leftMargin = 15;
			layoutParams2.rightMargin = 15;

			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.coverView.setVisibility(View.VISIBLE);
			holder.coverView.setLayoutParams(layoutParams2);
			holder.layout.setGravity(Gravity.LEFT);
			holder.subtitleView.setText(items.get(position).description);
			break;
		// Cover half the screen wide and a quarter high (1080 px gives 540 x 270). The title has
		// the same width, the icon is hidden and the description is shown.
		case jingdessay:
			if (items.get(position).cover != null) {
				ImageLoader2.getCommonImage(holder.coverView,
						R.drawable.ui_homebook_item_picbox,
						items.get(position).cover.medium);
			}
			int width3 = ScreenUtil.getScreenWidth(context) / 2;
			holder.titleView.setWidth(width3);
			LinearLayout.LayoutParams layoutParams3 = createLayoutParams(width3, ScreenUtil.getScreenWidth(context)/4);
			layoutParams3.leftMargin = 15;
			layoutParams3.rightMargin = 15;
			holder.subtitleView.setVisibility(View.VISIBLE);
			holder.coverView.setVisibility(View.VISIBLE);
			holder.iconView.setVisibility(View.GONE);
			holder.coverView.setLayoutParams(layoutParams3);
			holder.layout.setGravity(Gravity.LEFT);
			holder.subtitleView.setText(items.get(position).description);
			break;
		// Loads the icon view rather than the cover, with ui_findall_photo as its placeholder. The
		// icon is square, a fifth of the screen wide (1080 px gives 216 x 216), and centered.
		case zhubo:
			if (items.get(position).cover != null) {
				ImageLoader2.getCommonImage(holder.iconView,
						R.drawable.ui_findall_photo,
						items.get(position).cover.medium);
			}
			int width2 = ScreenUtil.getScreenWidth(context) / 5;
			LinearLayout.LayoutParams layoutParams2_zhubo = createLayoutParams(width2, width2);
			layoutParams2_zhubo.leftMargin = 10;
			layoutParams2_zhubo.rightMargin = 10;
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setLayoutParams(layoutParams2_zhubo);
			holder.layout.setGravity(Gravity.CENTER);
			break;
		// Laid out exactly like zhubo: a square icon a fifth of the screen wide, centered.
		case author:
			if (items.get(position).cover != null) {
				ImageLoader2.getCommonImage(holder.iconView,
						R.drawable.ui_findall_photo,
						items.get(position).cover.medium);
			}
			int width2_author = ScreenUtil.getScreenWidth(context) / 5;
			LinearLayout.LayoutParams layoutParams2_author = createLayoutParams(width2_author, width2_author);
			layoutParams2_author.leftMargin = 10;
			layoutParams2_author.rightMargin = 10;
			holder.iconView.setVisibility(View.VISIBLE);
			holder.iconView.setLayoutParams(layoutParams2_author);
			holder.layout.setGravity(Gravity.CENTER);
			break;
		// Any other value leaves the row with only its title.
		default:
			break;
		}
	}
}
