/*
 * Shows locally saved content in five pager pages: books, essays, authors, boyin and downloads.
 * The first four pages share an edit mode, a select-all control and a delete button. Changing page
 * leaves edit mode, records the page in currentTab and asks that page's fragment to reload.
 * Deleting removes the checked rows of the current tab from LocalAudioStore and from its adapter
 * list. A receiver for the "location_refresh" broadcast is registered while views are built and
 * unregistered in onDestroy. A badge shows the number of download entries.
 */
package com.calnorio.calnorio.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.adapter.MainPagerAdapter;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.database.LocalAudioStore;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.fragment.LocationBookListFragment;
import com.calnorio.calnorio.fragment.LocationDownloadFragment;
import com.calnorio.calnorio.fragment.LocationListFragment;
import com.calnorio.calnorio.fragment.LocationListFragment2;
import com.calnorio.calnorio.util.DownloadCache;
import com.calnorio.calnorio.util.OtherMenu;
import com.calnorio.calnorio.viewpager.TabPageIndicator;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewLocationActivity extends BaseActivity2 implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private TabPageIndicator tabIndicator;// 标题
	LocationBookListFragment bookFragment;
	LocationListFragment2 essayFragment;
	LocationListFragment authorFragment;
	LocationListFragment boyinFragment;
	private LocationDownloadFragment downloadFragment;
	private LocationRefreshReceiver receiver;
	private MainPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private View headerView;
	private LinearLayout editLayout;
	private TextView emptyText;
	private TextView editToggleText;
	private ImageView chooseAllImage;
	private TextView downloadCountText;

	/**
	 * Tells deleteSelected which list to act on; it starts at book to match page 0 and is changed
	 * only by onPageSelected.
	 */
	OtherMenu.LocationSong currentTab = OtherMenu.LocationSong.book;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_location);
		headerView = initActionBarWithText("本地内容", "编辑");
		initViews();
		updateDownloadCount();
	}

	/**
	 * The tag on editToggleText keeps the state ("1" editing, "0" not) that onClick reads on the
	 * next tap; the download fragment has no edit mode and is left out.
	 */
	private void setEditMode(boolean edit) {
		if (edit) {
			editLayout.setVisibility(View.VISIBLE);
			editToggleText.setText("取消");
			editToggleText.setTag("1");
		} else {
			editLayout.setVisibility(View.GONE);
			editToggleText.setText("编辑");
			editToggleText.setTag("0");
		}
		bookFragment.edit(edit);
		essayFragment.edit(edit);
		authorFragment.edit(edit);
		boyinFragment.edit(edit);
	}

	private void initViews() {
		tabIndicator = findView(R.id.tabindicator, TabPageIndicator.class);
		viewPager = findView(R.id.viewpager, ViewPager.class);
		emptyText = findView(R.id.fragment_my_noedown_text, TextView.class);
		editLayout = findView(R.id.layoutss, LinearLayout.class);
		chooseAllImage = findView(R.id.activity_mylove_chooseall_image,
				ImageView.class);
		editToggleText = findView(R.id.right_text, TextView.class);
		downloadCountText = findView(R.id.download_count, TextView.class);

		// The order of this list fixes the page positions handled in onPageSelected: 0 book, 1
		// essay, 2 author, 3 boyin, 4 download.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(bookFragment = new LocationBookListFragment(this,
				OtherMenu.LocationSong.book));
		list.add(essayFragment = new LocationListFragment2(this,
				OtherMenu.LocationSong.essay));
		list.add(authorFragment = new LocationListFragment(this,
				OtherMenu.LocationSong.author));
		list.add(boyinFragment = new LocationListFragment(this,
				OtherMenu.LocationSong.boyin));
		list.add(downloadFragment = new LocationDownloadFragment(this));
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), list,
				0);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);

		// Page changes reach onPageSelected through the indicator, which has been bound to the
		// pager just above.
		tabIndicator.setOnPageChangeListener(this);

		editToggleText.setOnClickListener(this);
		findViewById(R.id.tvDel).setOnClickListener(this);
		findViewById(R.id.option_click).setOnClickListener(this);

		// This registration is paired with unregisterReceiver in onDestroy, so initViews must run
		// only once per activity.
		receiver = new LocationRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("location_refresh");
		registerReceiver(receiver, filter);
	}

	private void setAllSelected(boolean isSelected) {
		bookFragment.selectAll(isSelected);
		essayFragment.selectAll(isSelected);
		authorFragment.selectAll(isSelected);
		boyinFragment.selectAll(isSelected);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Leaving any page ends edit mode first, so checked rows and the edit bar do not carry
		// over to another tab.
		setEditMode(false);
		switch (position) {
		case 0:
			currentTab = OtherMenu.LocationSong.book;
			bookFragment.getData();
			break;
		case 1:
			currentTab = OtherMenu.LocationSong.essay;
			essayFragment.getData();
			break;
		case 2:
			currentTab = OtherMenu.LocationSong.author;
			authorFragment.getData();
			break;
		case 3:
			currentTab = OtherMenu.LocationSong.boyin;
			boyinFragment.getData();
			break;
		}

		// Position 4 (downloads) has no case in the switch, so currentTab keeps the previous list
		// tab while the edit toggle is hidden.
		if (position == 4) {
			editToggleText.setVisibility(View.GONE);
		} else {
			editToggleText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_text:
			// A null tag means the toggle has not been used yet and counts as "not editing", so
			// the first tap enters edit mode.
			if (editToggleText.getTag() == null
					|| editToggleText.getTag().equals("0")) {
				setEditMode(true);
			} else
				setEditMode(false);
			break;
		case R.id.option_click:
			// A null or "0" tag means "not all selected", so the tap selects every row; any other
			// tag clears them.
			if (chooseAllImage.getTag() != null
					&& !"0".equals(chooseAllImage.getTag())) {
				chooseAllImage.setTag("0");
				setAllSelected(false);

				chooseAllImage
						.setImageResource(R.drawable.ui_mylove_unselected);
			} else {
				chooseAllImage.setTag("1");
				setAllSelected(true);
				chooseAllImage.setImageResource(R.drawable.ui_mylove_selected);
			}
			break;
		case R.id.tvDel:
			deleteSelected();
			break;
		}
	}

	/**
	 * Uses Iterator.remove so checked rows can be dropped while the list is walked without a
	 * ConcurrentModificationException. Books, authors and boyin rows are deleted from the store by
	 * a key column ("book_id", "author_id", "record_id"), essays by deleteAudio. The method always
	 * ends by leaving edit mode.
	 */
	private void deleteSelected() {
		switch (currentTab) {
		case book:
			// One raw Iterator is reused by every case, so each cast must match the element type
			// of that fragment's adapter list.
			Iterator it = bookFragment.adapter.getList().iterator();
			while (it.hasNext()) {
				Books item = (Books) it.next();
				if (item.is_check) {
					new LocalAudioStore(this).delete("book_id",
							item.id);
					it.remove();
				}
			}
			break;
		case essay:
			it = essayFragment.adapter.getList().iterator();
			while (it.hasNext()) {
				Audios item = (Audios) it.next();
				if (item.is_check) {
					new LocalAudioStore(this).deleteAudio(item.id,
							0);
					it.remove();
				}
			}
			break;
		case author:
			it = authorFragment.adapter.getList().iterator();
			while (it.hasNext()) {
				Authors item = (Authors) it.next();
				if (item.is_check) {
					new LocalAudioStore(this).delete("author_id",
							item.id);
					it.remove();
				}
			}
			break;
		case boyin:
			it = boyinFragment.adapter.getList().iterator();
			while (it.hasNext()) {
				Authors item = (Authors) it.next();
				if (item.is_check) {
					new LocalAudioStore(this).delete("record_id", item.id);
					it.remove();
				}
			}
			break;
		}
		setEditMode(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("本地内容界面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("本地内容界面");
		MobclickAgent.onResume(this);
	}

	/**
	 * The badge appears only when the download manager holds at least one entry. It then shows
	 * that count plus the cached downloads: for example, 2 entries and 3 cached show "5". With 0
	 * entries it is hidden even if the cache is not empty.
	 */
	final void updateDownloadCount() {
		if (DownloadService.getDownloadManager(this).getDownloadInfoListCount() > 0) {
			downloadCountText.setVisibility(View.VISIBLE);
			downloadCountText
					.setText(""
							+ (DownloadService.getDownloadManager(this)
									.getDownloadInfoListCount() + DownloadCache
									.getAllDownCache(this).size()));
		} else {
			downloadCountText.setVisibility(View.GONE);
		}
	}
}
