/*
 * Shows search results in two tabs, books and essays, on a pager that cannot be swiped, so only
 * taps on the tab labels change the page. search() writes the query into the activity's input box,
 * can hide the keyboard, resets each child fragment's offset and asks both children for data. Each
 * child reports a count, which goes into its tab label and closes the shared loading dialog.
 */
package com.calnorio.calnorio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.NewSearchActivity;
import com.calnorio.calnorio.adapter.TabPagerAdapter;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.MyViewPager;

import java.util.ArrayList;

public class SearchTabsFragment extends BaseFragment implements
		OnClickListener, OnItemClickListener, Listener<String> {
	private View rootView;
	private MyViewPager viewPager;
	private NewSearchActivity activity;
	private SearchBooksFragment booksFragment;
	private SearchEssayFragment essaysFragment;

	public SearchTabsFragment() {
	}

	public SearchTabsFragment(NewSearchActivity activity) {
		super();
		this.activity = activity;
	}

	TextView booksTab, essayTab;

	/**
	 * The child fragments are created here, so search() only works after onCreateView has run
	 * initViews.
	 */
	private void initViews() {
		booksTab = (TextView) rootView.findViewById(R.id.search_books_tv);
		essayTab = (TextView) rootView.findViewById(R.id.search_essay_tv);
		viewPager = (MyViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setCanScroll(false);
		ArrayList<Fragment> list = new ArrayList<Fragment>();
		list.add(booksFragment = new SearchBooksFragment());
		list.add(essaysFragment = new SearchEssayFragment());
		// The child fragment manager is used because the pages are fragments nested inside this
		// one.
		viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
				list));
		viewPager.setCurrentItem(0);

		booksTab.setOnClickListener(this);
		essayTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The chosen tab gets white text on the "choose" background and the other gets black text
		// on "unchoose". The essay tab uses the left-side variants of both drawables.
		switch (v.getId()) {
		case R.id.search_books_tv:
			viewPager.setCurrentItem(0);
			booksTab.setTextColor(0xffffffff);
			booksTab.setBackgroundResource(R.drawable.ui_bookdetail_choose);
			essayTab.setTextColor(0xff000000);
			essayTab.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);
			break;
		case R.id.search_essay_tv:
			viewPager.setCurrentItem(1);
			booksTab.setTextColor(0xff000000);
			booksTab.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);
			essayTab.setTextColor(0xffffffff);
			essayTab.setBackgroundResource(R.drawable.ui_bookdetail_choose_left);

			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (activity == null) {
			activity = (NewSearchActivity) getActivity();
		}
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_search_fragment1,
					null);
			initViews();
		}
		ViewGroup group = (ViewGroup) rootView.getParent();
		if (group != null) {
			group.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onResponse(String response) {
	}

	/**
	 * The input text is updated even for an empty query, and the cursor is placed at its end.
	 */
	public void search(String searchWord, boolean hidKeyboard) {
		activity.searchInput.setText(searchWord);
		activity.searchInput.setSelection(searchWord.length());
		if (hidKeyboard)
			hideKeyBoard(activity);
		// An empty query sends no request and shows no dialog.
		if (searchWord.length() == 0)
			return;
		// Both count callbacks share one dialog, and whichever arrives first closes it. The
		// isShowing check keeps the second callback from dismissing it again.
		final Dialog loadingDialog = new DialogManager().setLoadingDiaLog(activity);
		loadingDialog.show();

		// offset is set to 0 before each new query, so results start afresh rather than continuing
		// a previous search.
		booksFragment.offset = 0;
		booksFragment.getDatas(searchWord, new CountListener() {
			@Override
			public void getCount(int count) {
				// For example, a count of 12 gives the label "图书(12)"; the essay tab below works
				// the same way with "短文".
				booksTab.setText("图书(" + count + ")");
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
			}
		});
		essaysFragment.offset = 0;
		essaysFragment.getDatas(searchWord, new CountListener() {
			@Override
			public void getCount(int count) {
				essayTab.setText("短文(" + count + ")");
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
			}
		});
	}
}
