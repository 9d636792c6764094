/*
 * Detail page for an author, a recorder or a publisher, chosen by the IntentActivity value in the
 * "menu" extra; loadInfo requests the profile for that kind. Below the header, one ListView
 * switches between a book tab and an essay tab, each with its own adapter, and the essay adapter
 * is created on first use. One offset field tracks paging for the visible tab, while bookOffset
 * and essayOffset hold the hidden tab's position. The load methods route list requests to the
 * AuthorApi call for the current kind, and the collect button adds or removes a favourite whose
 * target type also depends on that kind.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.AudioListAdapter3;
import com.calnorio.calnorio.adapter.HomeBookNewsAdapter;
import com.calnorio.calnorio.api.AuthorApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.AllAuterDetailEssayAppbean;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Cover;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

public class FindAllDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView avatarImage;
	private TextView nameText;
	private TextView updateText;
	private ImageView collectImage;
	private TextView introText;

	private LinearLayout tabLayout;
	private TextView listenText;
	private TextView detailText;
	private TextView listText;

	private View titleBar;

	private ListView listView;

	PullToRefreshView refreshView;

	HomeBookNewsAdapter bookAdapter;
	AudioListAdapter3 essayAdapter;
	Authors author;

	private TextView collectText;
	/**
	 * Id from the "id" extra, used in every profile, list and collect request.
	 */
	int authorId;
	Dialog loadingDialog7;
	int pageSize = 10;
	/**
	 * Paging offset of the visible tab; onClick swaps it with bookOffset or essayOffset when the
	 * tab changes.
	 */
	int offset = 0;
	int bookOffset = 0;
	int essayOffset = 0;
	/**
	 * 0 for the book tab and 1 for the essay tab; onItemClick and the offset swap depend on it.
	 */
	int currentTab = 0;

	/**
	 * Kind of profile shown (author, zhubo or chup), read from the "menu" extra before loadInfo
	 * runs.
	 */
	IntentActivity menuType;

	/**
	 * Runs only for a logged-in user. It joins the essay ids with commas and strips the last
	 * comma, e.g. 5 and 9 give "5,9"; an empty page sends nothing.
	 */
	void loadEssayPrivileges(AllAuterDetailEssayAppbean appbean) {// 获取音频权限
		if (UserDataLoader.userInfo != null) {
			String ids = "";
			Iterator<Audios> iterator = appbean.essaies.iterator();
			while (iterator.hasNext()) {
				Audios next = iterator.next();
				ids += next.id + ",";
			}
			if (ids.length() != 0) {
				ids = ids.substring(0, ids.lastIndexOf(","));
				new EssayApi(this).getMypPrivilege(
						new FindAllEssayPrivilegesResponseListener(this,
								appbean), ids);
			}
		}
	}

	void showAuthor(Authors author) {
		// A missing avatar is replaced by a Cover with an empty large URL, so the image calls
		// below always get an object.
		if (author.avatar == null) {
			author.avatar = new Cover();
			author.avatar.large = "";
		}

		// Publishers get a square picture and only a book count; the other kinds get a circular
		// avatar with book and essay counts.
		if (menuType == IntentActivity.chup) {
			updateText.setText(author.books_count + "图书");
			ImageLoader2.getCommonImage(avatarImage,
					R.drawable.ui_homebook_item_picbox, author.avatar.large);
		} else {
			updateText.setText(author.books_count + "图书/"
					+ author.essaies_count + "短文");
			ImageLoader2.getCircleAvatarImage(avatarImage,
					R.drawable.ui_findall_photo, author.avatar.large);

		}

		nameText.setText(author.name);
		introText.setText(author.intro);
		listenText.setText("图书(" + author.books_count + ")");
		detailText.setText("短文(" + author.essaies_count + ")");

		// Both states use the same text colour; only the icon and label change.
		if (author.favorited) {
			collectImage.setImageResource(R.drawable.ui_essaylanmudetail_collect);
			collectText.setText("已收藏");
			collectText.setTextColor(0xffb8ab6e);
		} else {
			collectImage
					.setImageResource(R.drawable.ui_essaylanmudetail_uncollect);
			collectText.setText("收藏");
			collectText.setTextColor(0xffb8ab6e);
		}
	}

	/**
	 * 加载出版社图书列表
	 */
	private void loadBooks(boolean fresh) {
		// GetChupBooks takes pageSize before offset, unlike the author and recorder list calls,
		// which take offset first.
		AuthorApi.getInstance(this).GetChupBooks(
				new FindAllBookListResponseListener(this, fresh), authorId,
				pageSize, offset);
	}

	/**
	 * Must run after titleBar is set, since the comment button is found through it. The book
	 * adapter is created here, so the book tab starts active.
	 */
	private void initViews() {
		tabLayout = findView(R.id.layout6, LinearLayout.class);
		listText = findView(R.id.activity_boodan_list_text, TextView.class);
		listView = findView(R.id.mylist, ListView.class);

		refreshView = findView(R.id.pull, PullToRefreshView.class);

		collectImage = findView(R.id.activity_findalldetail_collect_img,
				ImageView.class);

		avatarImage = findView(R.id.activity_findall_imageview,
				ImageView.class);
		nameText = findView(R.id.activity_findall_name_text, TextView.class);
		updateText = findView(R.id.activity_findall_update_text,
				TextView.class);
		introText = findView(R.id.activity_findall_content_text,
				TextView.class);
		listenText = findView(R.id.activity_bookdetail_listen_text,
				TextView.class);
		detailText = findView(R.id.activity_bookdetail_detail_text,
				TextView.class);

		collectText = findView(R.id.activity_findalldetail_collect_text,
				TextView.class);

		listView.setAdapter(bookAdapter = new HomeBookNewsAdapter(this));
		listView.setOnItemClickListener(this);
		listenText.setOnClickListener(this);
		detailText.setOnClickListener(this);

		collectText.setOnClickListener(this);

		// The collect row gets a touch listener and a click listener; clicks land in onClick's
		// collect case.
		this.findViewById(R.id.activity_findalldetail_collect_ly)
				.setOnTouchListener(new CollectTouchListener(this));
		this.findViewById(R.id.activity_findalldetail_collect_ly)
				.setOnClickListener(this);

		refreshView.setOnFooterRefreshListener(new FindAllFooterRefreshListener(
				this));
		refreshView.setOnHeaderRefreshListener(new FindAllHeaderRefreshListener(
				this));

		titleBar.findViewById(R.id.right_text).setOnClickListener(
				new FindAllCommitClickListener(this));
	}

	/**
	 * 加载声音作品列表
	 */
	final void loadRecorderEssays(boolean fresh) {
		AuthorApi.getInstance(this).getRecorderEssayList(authorId, offset,
				pageSize, new FindAllEssayListResponseListener(this, fresh));
	}

	/**
	 * 加载作者信息
	 */
	private void loadInfo() {
		// menuType must be set before this call. For a publisher, the tab row is hidden and the
		// plain list title is shown instead.
		switch (menuType) {
		case author:
			AuthorApi.getInstance(this).GetAouterInfo(
					new FindAllAuthorResponseListener(this), authorId);
			break;
		case zhubo:
			AuthorApi.getInstance(this).GetBoyinInfo(
					new FindAllRecorderResponseListener(this), authorId);
			break;
		case chup:
			AuthorApi.getInstance(this).GetChupInfo(
					new FindAllDetailAuthorsListener(this), authorId);
			tabLayout.setVisibility(View.INVISIBLE);
			listText.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * 加载图书列表
	 */
	void loadBookList(boolean fresh) {
		// fresh is handed unchanged to the response listener; the tab clicks pass false.
		if (menuType == IntentActivity.zhubo) {
			getRecorderBookList(fresh);
		} else if (menuType == IntentActivity.author) {
			getAoutherBookList(fresh);
		} else if (menuType == IntentActivity.chup) {
			loadBooks(fresh);// 加载出版社图书
		}
	}

	/**
	 * 加载声音作品列表
	 */
	void loadEssayList(boolean fresh) {
		// There is no chup branch, so publishers never request essays.
		if (menuType == IntentActivity.zhubo) {
			loadRecorderEssays(fresh);
		} else if (menuType == IntentActivity.author) {
			getAoutherEssayList(fresh);
		}
	}

	/**
	 * 发送 用户 “作者”的 图书 列表 请求
	 */
	public void getAoutherBookList(boolean fresh) {
		AuthorApi.getInstance(this).getAouterBookList(
				new FindAllBookListPagedResponseListener(this, fresh),
				authorId, offset, pageSize);
	}

	/**
	 * 发送 用户 “作者”的 “短文” 列表 请求
	 */
	public void getAoutherEssayList(boolean fresh) {
		AuthorApi.getInstance(this).getAouterEssayList(
				new FindAllEssayListRankResponseListener(this, fresh),
				authorId, offset, pageSize);
	}

	public void getRecorderBookList(boolean fresh) {
		AuthorApi.getInstance(this).getRecorderBookList(authorId, offset,
				pageSize, new FindAllBookListRetryResponseListener(this, fresh));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bookdetail_listen_text:
			// The essay offset is saved and the book offset restored only when coming from the
			// essay tab, so tapping the active tab again leaves offset alone. Example: essays at
			// 10 and books at 20 give essayOffset 10 and offset 20.
			listenText.setTextColor(Color.WHITE);
			listenText.setBackgroundResource(R.drawable.ui_bookdetail_choose);
			detailText.setTextColor(Color.BLACK);
			detailText
					.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);
			if (currentTab == 1) {
				essayOffset = offset;
				offset = bookOffset;
			}
			if (bookAdapter != null)
				listView.setAdapter(bookAdapter);
			else {
				listView.setAdapter(bookAdapter = new HomeBookNewsAdapter(this));
				// offset follows the visible tab, so it is reset whenever a tab loads from scratch.
				offset = 0;
				loadBookList(false);
			}
			currentTab = 0;
			break;
		case R.id.activity_bookdetail_detail_text:
			listenText.setTextColor(Color.BLACK);
			listenText
					.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);
			detailText.setTextColor(Color.WHITE);
			detailText.setBackgroundResource(R.drawable.ui_bookdetail_choose_left);
			// Mirrors the book case: leaving books at offset 20 stores bookOffset 20. On the first
			// visit the essay adapter is created, offset is reset to 0 and the first page is
			// requested.
			if (currentTab == 0) {
				bookOffset = offset;
				offset = essayOffset;
			}
			if (essayAdapter != null)
				listView.setAdapter(essayAdapter);
			else {
				listView.setAdapter(essayAdapter = new AudioListAdapter3(this,
						IntentActivity.essay));
				offset = 0;
				loadEssayList(false);
			}
			currentTab = 1;
			break;

		case R.id.activity_findalldetail_collect_ly:
			// The collect request goes ahead only when loginDialog returns true.
			if (new DialogManager().loginDialog(this)) {
				// Target type follows menuType: author gives "author", zhubo gives "recorder",
				// chup gives "publisher", and "author" is the fallback.
				String targetType = "author";
				if (menuType == IntentActivity.author) {
					targetType = "author";
				} else if (menuType == IntentActivity.zhubo) {
					targetType = "recorder";
				} else if (menuType == IntentActivity.chup) {
					targetType = "publisher";
				}
				// A profile that is already favourited is unfavourited and the case exits early;
				// otherwise a favourite is added.
				if (author.favorited) {// 取消收藏
					EssayApi.getInstance(this).RemoveCollect(
							new FindAllUnfavoriteResponseListener(this),
							authorId, targetType);
					break;
				}
				EssayApi.getInstance(this).AddCollect(
						new FindAllFavoriteResponseListener(this), authorId,
						targetType);
			}
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findalldetail);

		loadingDialog7 = new DialogManager().setLoadingDiaLog(this);
		// titleBar must exist before initViews, which hooks the comment button onto it.
		titleBar = setupActionBarWithRight(
				this.getIntent().getExtras().getString("title"), "评论");
		initViews();
		// Without an "id" extra nothing loads and the loading dialog is never shown.
		if (getIntent().getExtras() != null
				&& getIntent().getExtras().containsKey("id")) {
			loadingDialog7.show();
			authorId = getIntent().getExtras().getInt("id");
			menuType = (IntentActivity) getIntent().getExtras().getSerializable(
					"menu");
			loadInfo();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tab 0 opens the book detail page with the clicked book's id; tab 1 plays the clicked
		// essay, labelled by whether the page belongs to an author.
		if (currentTab == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("id", bookAdapter.getList().get(position).id);
			startIntent(NewBookDetailActivity.class, bundle);
		} else if (currentTab == 1) {
			new PlayListLoader(this, essayAdapter.getList().get(position),
					menuType == IntentActivity.author ? "作者详情" : "播音详情");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first back press finishes the activity directly; repeated key events fall through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page names are built from the "title" extra, so each profile reports under its own
		// page name.
		MobclickAgent
				.onPageEnd(this.getIntent().getExtras().getString("title") + "界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent
				.onPageStart(this.getIntent().getExtras().getString("title") + "界面");
		MobclickAgent.onResume(this);
	}
}
