/*
 * Fills ranking rows with each book's name, rater count, a half-star rating derived from total
 * ratings per rater, its authors, a trimmed publication date, a one-based rank and a cover.
 * Recycled row views are reused, but every child is looked up again through ViewHolder.getViewID
 * on each call. The results are stored in adapter fields, so those fields always describe the row
 * bound most recently. For level-1 books, a days-until-open text is derived from the logged-in
 * user's member_service.pro_book through ViewUtils.isBookTime.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;

import java.math.BigDecimal;
import java.util.List;

public class BookRankAdapter extends BaseListAdapter<Books> {

	public BookRankAdapter(Context context) {
		super(context);
	}

	public BookRankAdapter(Context context, List<Books> items) {
		super(context);
		this.items = items;
	}

	/**
	 * These are plain fields rather than a per-row holder, so each getView call overwrites them.
	 */
	private ImageView jxImage, coverImage;

	private RatingBar ratingBar;

	private TextView ratingText, dateText, userText, ratersCountText,
			nameText, rankText, yearsText;

	@Override
	// ListView 初始化的时候，填入的方法
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_rankyue, null);
		}

		rankText = (TextView) ViewHolder.getViewID(convertView,
				R.id.homebook_item_rank_text);
		ratingText = (TextView) ViewHolder.getViewID(convertView,
				R.id.activity_bookdetail_pshu_text);
		ratersCountText = (TextView) ViewHolder.getViewID(convertView,
				R.id.activity_bookdetail_pingf_text);
		nameText = (TextView) ViewHolder.getViewID(convertView,
				R.id.homebook_item_name);
		userText = (TextView) ViewHolder.getViewID(convertView,
				R.id.homebook_item_user);
		jxImage = (ImageView) ViewHolder.getViewID(convertView,
				R.id.homebook_item_jx_image);
		coverImage = (ImageView) ViewHolder.getViewID(convertView,
				R.id.homebook_item_image);
		dateText = (TextView) ViewHolder.getViewID(convertView,
				R.id.homebook_item_date);
		ratingBar = (RatingBar) ViewHolder.getViewID(convertView,
				R.id.activity_bookdetail_rating);
		yearsText = (TextView) ViewHolder.getViewID(convertView,
				R.id.homebook_item_dateyears);

		Books bookRankBean = items.get(position);

		// The featured badge is hidden on every ranking row whatever the data says.
		jxImage.setVisibility(View.GONE);

		nameText.setText(items.get(position).name + "");
		ratersCountText.setText(items.get(position).raters_count + "人评分");
		try {
			float radt = bookRankBean.ratings;
			float num = bookRankBean.raters_count;
			// Halves the average per rater, e.g. ratings 180 over 20 raters gives 180 / 2 / 20 =
			// 4.5; with zero raters the quotient is NaN or infinite, the BigDecimal constructor
			// throws, and the catch skips setRating.
			float pingf = radt / 2 / num;
			BigDecimal b = new BigDecimal(pingf);
			float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			float f = 0;
			String result = f1 + "";
			String[] resultss = result.split("\\.");
			// Rounds up to half-star steps by reading the printed digits after the dot: 3.2 gives
			// 3.5, 3.5 and 3.7 give 4, 3.0 stays 3.
			if (resultss.length == 2) {
				String xiaoshu = resultss[1];
				String zs = resultss[0];
				float xiaosh = Float.parseFloat("0." + xiaoshu);
				int zss = Integer.parseInt(zs);
				if (xiaosh == 0) {
					f = zss;
				} else if (xiaosh < 0.5f) {
					f = Float.parseFloat(zss + ".5");
				} else {
					f = zss + 1;
				}
			}
			ratingBar.setRating(f);

		} catch (Exception e) {
			e.printStackTrace();
		}
		ratingText.setText(AuthorUtils.getShowRating(
				bookRankBean.raters_count, bookRankBean.ratings));
		StringBuffer authorName = new StringBuffer();
		if (items.get(position).authors != null
				&& items.get(position).authors.size() > 0) {
			for (Authors author : items.get(position).authors) {
				// Names are joined with "/" and the trailing slash is cut below, so authors A and
				// B give "作者:A/B".
				authorName.append(author.name).append("/");
			}
			userText.setText("作者:"
					+ authorName.toString().substring(0,
							authorName.toString().length() - 1));

		}

		if (items.get(position).level == 1) {
			if (UserDataLoader.userInfo != null) {
				int proBooks = UserDataLoader.userInfo.member_service.pro_book;
				if (proBooks != -1) {
					int proBook_campanyYears = proBooks;
					// Only a positive day count is shown, as "<n>天后开放"; the count is computed a
					// second time for the text.
					if ((ViewUtils.isBookTime(items.get(position).public_date,
							proBook_campanyYears)) > 0) {
						yearsText.setText(ViewUtils.isBookTime(
								items.get(position).public_date,
								proBook_campanyYears)
								+ "天后开放");
					}
				}
			}

		}
		if (items.get(position).public_date != null) {
			// Keeps text up to two characters past the last hyphen, e.g. "2015-03-08 10:00" has
			// its last hyphen at index 7, so substring(0, 10) gives "2015-03-08".
			String date1 = items.get(position).public_date.substring(0,
					items.get(position).public_date.lastIndexOf("-") + 3);
			dateText.setText("" + date1);
		}

		// The rank comes from the list position, so position 0 shows "NO.1".
		rankText.setText("NO." + (position + 1));

		ImageLoader2.getCommonImage(coverImage,
				R.drawable.ui_homebook_item_picbox, items.get(position).cover.small);

		return convertView;
	}

}
