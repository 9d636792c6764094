/*
 * Shows the details of one audio item, identified by the int "id" extra, and lets the user play,
 * download, rate, comment on, mark as listened, or add it to a list. onCreate shows a loading
 * dialog and sends the detail request with this activity as the listener; the reply arrives in
 * onResponse. onResponse branches on requestType: 0 parses the reply into audio and fills the
 * views, and 1 reads a status reply and flips the listened mark. The fields audio, listened and
 * requestType are shared by the response handler and the click handlers, and most click branches
 * read audio, so they depend on the first reply having arrived.
 */
package com.calnorio.calnorio.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.Columns;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.bean.SucessApbbean;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.AppUtils;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.view.AudioPopupManager;
import com.calnorio.calnorio.view.DialogManager;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.List;

/**
 * 短文详情activity
 */

public class EssayDetailActivity extends BaseActivity implements OnClickListener, Response.Listener<String> {

	private ImageView coverImage;

	private TextView nameText;

	private LinearLayout authorLayout;

	private TextView timeText;

	private TextView publishDateText;

	private TextView scoreText;

	private RatingBar averageRatingBar;

	private TextView averageText;

	private TextView raterCountText;

	private TextView rateActionText;

	private RatingBar myRatingBar;

	private TextView publishDataText;

	private LinearLayout columnLayout;

	private TextView priceText;

	private LinearLayout tagLayout;

	private TextView publishRatingText;

	private LinearLayout bookLayout;

	private TextView listenCountText;

	private TextView durationText;

	private TextView tabText;

	private TextView sizeText;

	/**
	 * Read from the intent's "id" extra in onCreate and sent with the detail, listen-mark, rating
	 * and comment requests.
	 */
	private int audioId;
	private Dialog loadingDialog5;
	TextView descriptionText;
	private LinearLayout bookSectionLayout;
	Audios audio;
	private TextView downloadButton;
	private ImageView playImage;
	private TextView commitButton;
	private TextView addButton;
	private TextView listenButton;
	/**
	 * Mirrors the listened flag of audio.my, loaded in refreshRatingText and flipped only after
	 * the server answers "ok" to a toggle request.
	 */
	private boolean listened = false;
	TextView descriptionToggle;
	TextView commentToggle;
	TextView commentContentText;

	/**
	 * Chooses how onResponse parses a reply. It starts at 0 for the detail request, and the listen
	 * button sets it to 1 before sending its request, so later replies are read as toggle results.
	 */
	private int requestType = 0;

	/**
	 * One listener is shared by all tag views, and each view's tag holds the tag string.
	 */
	private OnClickListener tagClickListener = new EssayDetailSearchClickListener(this);

	/**
	 * Shared by all column views, and each view's tag holds its Columns object.
	 */
	private OnClickListener columnClickListener = new EssayDetailColumnClickListener(this);

	/**
	 * Shared by all author views, and each view's tag holds the author id.
	 */
	private OnClickListener authorClickListener = new EssayDetailAuthorClickListener(this);

	/**
	 * Replaces the action bar with a custom layout on a black background, with a fixed title, a
	 * white back icon and a share button on the right.
	 */
	private void initActionBar() {

		actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.book_info_actionbar);
		actionBar.getCustomView().findViewById(R.id.layout).setBackgroundColor(Color.BLACK);
		((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText("短文详情");
		((ImageView) actionBar.getCustomView().findViewById(R.id.back)).setImageResource(R.drawable.backwhite);
		actionBar.getCustomView().findViewById(R.id.back).setOnClickListener(new EssayDetailBackClickListener(this));
		((ImageView) actionBar.getCustomView().findViewById(R.id.right)).setOnClickListener(new EssayDetailShareClickListener(this));
	}

	/**
	 * Looks up every view and wires the buttons and both expand toggles to this activity's
	 * onClick. The fields assigned here are filled later by fillDetails.
	 */
	private void initViews() {
		playImage = findView(R.id.activity_listerdetail_play_image, ImageView.class);

		downloadButton = findView(R.id.activity_listerdetail_down_text, TextView.class);
		commitButton = findView(R.id.activity_listerdetail_commit_text, TextView.class);
		addButton = findView(R.id.activity_listerdetail_add_text, TextView.class);
		listenButton = findView(R.id.activity_listerdetail_lister_text, TextView.class);

		authorLayout = findView(R.id.activity_listerdetail_aouter_text_layout, TextView.class);
		nameText = findView(R.id.activity_listerdetail_name_text, TextView.class);
		timeText = findView(R.id.activity_listerdetail_time_text, TextView.class);
		publishDateText = findView(R.id.fragment_bookdetaildetial_aout1_text, TextView.class);
		scoreText = findView(R.id.fragment_bookdetaildetial_pingfen_text, TextView.class);
		averageText = findView(R.id.activity_bookdetail_pshu_text, TextView.class);
		raterCountText = findView(R.id.activity_bookdetail_pingf_text, TextView.class);
		rateActionText = findView(R.id.activity_bookdetail_minpingf_text, TextView.class);
		publishDataText = findView(R.id.fragment_bookdetaildetial_chubandata_text, TextView.class);
		columnLayout = findView(R.id.fragment_bookdetaildetial_chubandata1_text_layout, TextView.class);
		priceText = findView(R.id.fragment_bookdetaildetial_price_text, TextView.class);
		tagLayout = findView(R.id.fragment_bookdetaildetial_price1_text_layout, TextView.class);
		publishRatingText = findView(R.id.fragment_bookdetaildetial_chupf_text, TextView.class);
		bookLayout = findView(R.id.fragment_bookdetaildetial_chupf1_layout, LinearLayout.class);
		listenCountText = findView(R.id.fragment_bookdetaildetiallingy_text, TextView.class);
		durationText = findView(R.id.fragment_bookdetaildetiallingy1_text, TextView.class);
		tabText = findView(R.id.fragment_bookdetaildetial_tab_text, TextView.class);
		sizeText = findView(R.id.fragment_bookdetaildetial_tab1_text, TextView.class);
		descriptionText = findView(R.id.fragment_bookdetaildetial_jianjie_text, TextView.class);
		bookSectionLayout = findView(R.id.fragment_bookdetaildetial_chupf_ly, LinearLayout.class);
		descriptionToggle = findView(R.id.content_option, TextView.class);
		descriptionToggle.setOnClickListener(this);
		commentToggle = findView(R.id.dianp_option, TextView.class);
		commentContentText = findView(R.id.fragment_bookdetaildetial_dianp_text, TextView.class);
		coverImage = findView(R.id.activity_listerdetail_image, ImageView.class);
		averageRatingBar = findView(R.id.activity_bookdetail_rating, RatingBar.class);
		myRatingBar = findView(R.id.activity_bookdetail_pingf_ratingbar, RatingBar.class);
		commentToggle.setOnClickListener(this);

		downloadButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		rateActionText.setOnClickListener(this);
		playImage.setOnClickListener(this);
	}

	private void scheduleDescriptionLayout() {
		// Runs the description runnable after a 100 ms delay on the current thread's looper, so
		// that it runs after the text set in fillDetails.
		new Handler().postDelayed(new EssayDetailFirstLineRunnable(this), 100);

	}

	private void scheduleCommentLayout() {
		// Does the same as the description step, but for the comment text.
		new Handler().postDelayed(new EssayDetailSecondLineRunnable(this), 100);
	}

	/**
	 * 填充书信息
	 * */
	private void fillDetails() {
		// Called only after the detail reply has been parsed, so audio is set here.
		nameText.setText(audio.name);

		// Counts the authors so that the last one has no trailing comma. For example, two authors
		// A and B give the views "A," and "B".
		int size = 0;
		for (Authors author : audio.authors) {
			TextView textView1 = new TextView(this);
			textView1.setTextColor(Color.parseColor("#2c72ed"));
			textView1.setTextSize(12);
			textView1.setPadding(10, 0, 10, 0);

			textView1.setGravity(Gravity.CENTER);
			textView1.setOnClickListener(authorClickListener);
			textView1.setTag(author.id);
			if (size == audio.authors.size() - 1) {
				textView1.setText(author.name);
			} else {
				textView1.setText(author.name + ",");
			}
			authorLayout.addView(textView1);
			size++;
		}

		TextView textView1 = (TextView) findViewById(R.id.activity_bo_aouter_text);
		// Appending "" turns a null recorder name into the text "null" instead of passing null.
		textView1.setText(audio.recorder_name + "");
		textView1.setOnClickListener(this);

		if (audio.public_date != null && audio.public_date.length() > 0) {
			// Keeps everything up to two characters past the last hyphen. With no hyphen,
			// lastIndexOf gives -1, so the first two characters are kept. A hyphen within the last
			// two characters makes substring throw.
			String time = audio.public_date.substring(0, audio.public_date.lastIndexOf("-") + 3);
			publishDateText.setText(time);
		} else {
			publishDateText.setVisibility(View.GONE);
			// Without a date, both the value and its label are hidden.
			timeText.setVisibility(View.GONE);
		}

		fillTags();
		if (audio.columns != null) {

			// columns holds a fastjson JSONArray, which is turned back into text and parsed into
			// typed Columns. The list is kept in columList so the cover fallback below can use it.
			List<Columns> books = JSONArray.parseArray(((JSONArray) audio.columns).toString(), Columns.class);
			audio.columList = books;
			int size2 = 0;
			for (Columns book : books) {
				TextView textView2 = new TextView(this);
				textView2.setTextColor(Color.parseColor("#2c72ed"));
				textView2.setTextSize(14);

				textView2.setPadding(0, 0, 0, 0);

				textView2.setGravity(Gravity.CENTER);
				textView2.setOnClickListener(columnClickListener);
				textView2.setTag(book);
				if (size2 == books.size() - 1) {
					textView2.setText(book.name);
				} else {
					textView2.setText(book.name + "、");
				}
				columnLayout.addView(textView2);
				size2++;

			}
		}
		// Passing zero as the second argument makes the personal bar show the stored rating.
		refreshRatingText(0, 0);

		// length is in seconds, and the seconds part is padded to two digits. For example, 125
		// gives "2:05" and 600 gives "10:00".
		String secondStr = (audio.length % 60) + "";
		durationText.setText((audio.length / 60) + ":" + (secondStr.length() > 1 ? secondStr : ("0" + secondStr)));
		sizeText.setText(AppUtils.byte2M(Double.valueOf(audio.filesize)) + "M");

		descriptionText.setText(audio.description);
		scheduleDescriptionLayout();
		commentContentText.setText(audio.comment);
		scheduleCommentLayout();
		// If the item has no usable large cover, the cover of its first column is used instead.
		Cover cover=audio.cover;
		if(cover==null||cover.large==null||"".equals(cover.large)){
			if(audio.columList!=null&&audio.columList.size()>0){
				cover=audio.columList.get(0).cover;
			}
		}
		// The download mark and the linked-books list are filled only inside this block, so with
		// no cover they keep their layout defaults.
		if (cover!= null) {
			String url = cover.medium;
			if (!"".equals(url)) {
				ImageLoader2.getCommonImage(coverImage, R.drawable.ui_homebook_item_picbox, url);
			}
		   // An already stored file changes the download button to its disabled "downloaded" look.
		   if(FileUtils.fileIsExists(this, audio.id, 0)){
			   showDownloaded();
		   }
			
			// Rebuilds the book links with "、" between names and the book id as the tag. An empty
			// list hides the whole section.
			if (audio.books.size() > 0) {
				bookLayout.removeAllViews();
				for (int i = 0; i < audio.books.size(); i++) {
					Books book = audio.books.get(i);

					TextView bookTextView = new TextView(this);
					bookTextView.setText(book.name + ((i == audio.books.size() - 1) ? "" : "、"));
					bookTextView.setTag(book.id);
					bookTextView.setTextColor(Color.parseColor("#2c72ed"));
					bookTextView.setTextSize(14);
					bookTextView.setOnClickListener(new EssayDetailBookClickListener(this));
					bookLayout.addView(bookTextView);
				}

			} else {
				bookSectionLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * tags is a JSON array in text form. The tags are laid out four to a row as clickable views,
	 * and a missing or empty array hides the label and the container.
	 */
	private void fillTags() {
		if (audio.tags != null && audio.tags.length() > 0) {
			JSONArray tagArray = JSON.parseArray(audio.tags);
			int size = tagArray.size();
			// num = size / 4 + 1, so six tags give two rows (4 + 2). Eight tags give three rows,
			// and the third row stays empty because the inner loop breaks at once.
			int num = size / 4 + 1;
			LinearLayout line = null;
			for (int i = 0; i < num; i++) {
				line = new LinearLayout(activity);
				line.setOrientation(LinearLayout.HORIZONTAL);

				for (int j = 0; j < 4; j++) {
					TextView textView2 = new TextView(this);
					int p = i * 4 + j;

					// Stops filling once the flat index p = i * 4 + j passes the last tag.
					if (p >= size) {
						break;
					}

					String tag = tagArray.getString(p);
					// Every tag except the last one gets a "、" separator.
					textView2.setText(tag + (p < (size - 1) ? "、" : ""));
					textView2.setTag(tag);
					textView2.setTextColor(Color.parseColor("#2c72ed"));
					textView2.setTextSize(14);
					textView2.setGravity(Gravity.CENTER);
					textView2.setOnClickListener(tagClickListener);
					line.addView(textView2);
				}
				tagLayout.addView(line);
			}
		} else {
			priceText.setVisibility(View.GONE);
			tagLayout.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Makes the download button unclickable, with a grey label and icon, so the item cannot be
	 * queued twice from here.
	 */
	private void showDownloaded(){
		downloadButton.setClickable(false);
		downloadButton.setCompoundDrawables(null, new ViewUtils(this).setTextDrawable(R.drawable.ui_more_download), null, null);
		downloadButton.setText("已下载");
		downloadButton.setTextColor(0xffc6c6c6);
	}
	
	/**
	 * Only the icon and the text change. The listened flag is set by the callers.
	 */
	private void showListened(){
		listenButton.setCompoundDrawables(null, new ViewUtils(this).setTextDrawable(R.drawable.ui_bookdetail_listen2), null, null);
		listenButton.setText("已听过");
	}
	
	private void showNotListened(){
		listenButton.setCompoundDrawables(null, new ViewUtils(this).setTextDrawable(R.drawable.ui_bookdetail_listen), null, null);
		listenButton.setText("听过");
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before initActionBar, which builds on the action bar of this
		// window.
		setContentView(R.layout.activity_linstendetail);
		initActionBar();
		loadingDialog5 = new DialogManager().setLoadingDiaLog(this);
		// Without an "id" extra, no request is made and audio stays null.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().containsKey("id")) {
				audioId = getIntent().getExtras().getInt("id");
				loadingDialog5.show();
				BookApi bookApi = new BookApi(this);

				// The detail request goes out before initViews, and fillDetails needs the view
				// fields, so the reply must be handled after onCreate has finished.
				bookApi.GetLinsterInfo(this, audioId, 0);

			}
		}
		initViews();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// Ends and starts the named analytics page in step with the activity becoming hidden and
		// visible.
		MobclickAgent.onPageEnd("音频详情界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("音频详情界面");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onResponse(String res) {
		// The loading dialog is closed first, whatever kind of reply this is.
		if (loadingDialog5.isShowing()) {
			loadingDialog5.dismiss();
		}
		Log.e("aaaaaaa", res);
		switch (requestType) {
		case 0:
			// The detail reply fills audio, which every later click handler reads.
			audio = JSON.parseObject(res, Audios.class);
			fillDetails();
			break;
		case 1:
			SucessApbbean s = JSON.parseObject(res, SucessApbbean.class);
			// Only a status of "ok" flips the local flag. On any other status the button stays as
			// it is.
			if (s.status.equals("ok")) {
				if (listened) {
					listened = false;
					showNotListened();
					Toast.makeText(this, "取消标记成功!", Toast.LENGTH_SHORT).show();
				} else {
					listened = true;
					showListened();
					Toast.makeText(this, "标记成功!", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
		Log.e("lisnter", res);
		// Closes the dialog again at the end. Dismissing a dialog that is already closed has no
		// effect.
		loadingDialog5.dismiss();

	}

	/**
	 * Shows the rater count, the average and the average stars, then the user's own rating state
	 * and listened mark from audio.my. A positive second argument takes the place of the stored
	 * personal rating.
	 */
	public void refreshRatingText(int myRating, float averageRating) {
		raterCountText.setText("(" + audio.raters_count + "人评分)");
		// The ratings total is halved and divided by the number of raters. With no raters, 0/0
		// gives NaN and the average display is skipped. For example, a total of 17 from 2 raters
		// gives 17 / 2 / 2 = 4.25.
		Float rating = (float) audio.ratings / 2 / (float) audio.raters_count;
		if (!rating.isNaN()) {

			BigDecimal b = new BigDecimal(rating);
			// BigDecimal holds the float's exact binary value, which is rounded half-up to two
			// decimal places before it is shown.
			rating = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

			String ratingStr = rating + "";

			// A whole value shows as is. Otherwise the first digit after the point decides: below 5
			// the bar shows the integer part plus half a star; otherwise it rounds up. So 4.3 shows
			// 4.5 stars and 4.7 shows 5.
			String[] splitePoint = (ratingStr).split("\\.");
			float rateStar = 0;
			if (splitePoint.length == 2) {
				String rating_point = splitePoint[1];
				String rating_integer = splitePoint[0];
				// Only the first digit after the point picks the half star, but the whole fraction
				// is checked for zero. So "4.25" becomes 4.5 stars and "8.0" becomes 8 stars.
				int rating_point_int = Integer.parseInt(rating_point.substring(0, 1));
				int rating_integer_int = Integer.parseInt(rating_integer);

				if (Integer.parseInt(rating_point) == 0) {
					rateStar = rating_integer_int;
				} else if (rating_point_int < 5) {
					rateStar = Float.parseFloat(rating_integer_int + ".5");
				} else {
					rateStar = rating_integer_int + 1;
				}
			}
			averageText.setText(rating + "");
			averageRatingBar.setRating(rateStar);
		}
		if(audio.my!=null){
			// A stored rating of 0 means the user has not rated yet, so the action reads "rate"
			// rather than "change rating".
			if (audio.my.rating == 0) {
				rateActionText.setText("我来评分");
			} else {
				rateActionText.setText("修改评分");
			}
			if((Boolean) audio.my.listened){
				showListened();
				listened = true;
			}else{
				showNotListened();
				listened = false;
			}

			if (averageRating > 0) {
				myRatingBar.setRating(averageRating);
			} else {
				// The stored personal rating is halved, the same factor the average uses.
				myRatingBar.setRating(audio.my.rating / 2);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_listerdetail_play_image:
			// Building the loader is the whole action here. The instance is not kept.
			PlayListLoader loader = new PlayListLoader(this, audio,"短文详情");
			break;
		case R.id.activity_bo_aouter_text:
			Bundle bundle = new Bundle();
			// Opens the recorder's detail page with the recorder id, a title and the menu type.
			bundle.putInt("id", audio.recorder_id);
			bundle.putString("title", "作者详情");
			bundle.putSerializable("menu", IntentActivity.zhubo);
			startIntent(FindAllDetailActivity.class, bundle);
			break;
		case R.id.activity_listerdetail_lister_text:
			if (UserDataLoader.userInfo != null) {
				// Set before either request, so that its reply goes to the listen-toggle branch of
				// onResponse.
				requestType = 1;
				// An item already marked sends the cancel request, and otherwise the add request
				// is sent.
				if(listened){
					loadingDialog5.show();
					ContentApi linstenApi = new ContentApi(this);
					linstenApi.calnAddLinsterAudios(this, audioId);
				}else{
					loadingDialog5.show();
					ContentApi linstenApi = new ContentApi(this);
					linstenApi.addLinsterAudios(this, audioId, 0);
				}
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			
			break;
		case R.id.activity_bookdetail_minpingf_text:
			if (UserDataLoader.userInfo != null) {
				// The rating dialog gets the personal rating bar and the current rating, halved.
				// It is shown only to a logged-in user.
				new DialogManager().setPingFDiaLog(this, audioId, myRatingBar, 1, audio.my.rating / 2, null);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.activity_listerdetail_down_text:
			try {

				// If the login dialog reports false, the method returns before queuing anything
				// and before the toast.
				boolean succ = new DialogManager().loginDialog(this);
				if (!succ) {
					return;
				}
				DownloadService.getDownloadManager(this).addNewDownloads(audio, FileUtils.getFilePathNameS(this, audio.name, audio.id), true, false, new EssayDetailDownloadCallback(this));
			} catch (DbException e) {
				// A database failure while queuing is only logged, and the "added to queue" toast
				// still appears.
				e.printStackTrace();
			}
			Toast.makeText(this, "已加入下载队列", Toast.LENGTH_SHORT).show();

			break;
		case R.id.activity_listerdetail_commit_text:
			// This branch checks for login through the stored user-id preference, while the other
			// branches check UserDataLoader.userInfo.
			if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
				Bundle extra9 = new Bundle();
				extra9.putString("title", audio.name);
				extra9.putString("type", "audios");
				extra9.putInt("id", audioId);
				Intent intent9 = new Intent(this, CommitActivity.class);
				intent9.putExtras(extra9);
				startActivity(intent9);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.activity_listerdetail_add_text:
			// Opens the add-to-list popup, anchored to the add button, for this audio id.
			new AudioPopupManager(this).showAddinSong(addButton, audio.id, 0);
			break;
		case R.id.content_option:
			// Switches between the collapsed text limited to 10 lines and the expanded one limited
			// to 100 lines, based on the toggle's current label. Any other label leaves the view
			// unchanged.
			if (descriptionToggle.getText().equals("展开")) {
				descriptionToggle.setText("收起");
				descriptionText.setMaxLines(100);
				descriptionText.invalidate();
			} else if ("收起".equals(descriptionToggle.getText())) {
				descriptionToggle.setText("展开");
				descriptionText.setMaxLines(10);
				descriptionText.invalidate();
			}

			break;
		case R.id.dianp_option:
			// Uses the same expand and collapse logic as the description, applied to the comment
			// text.
			if (commentToggle.getText().equals("展开")) {
				commentToggle.setText("收起");
				commentContentText.setMaxLines(100);
				commentContentText.invalidate();
			} else if ("收起".equals(commentToggle.getText())) {
				commentToggle.setText("展开");
				commentContentText.setMaxLines(10);
				commentContentText.invalidate();
			}
			break;

		}
	}
}
