/*
 * Search screen that swaps three fragments in one container: hot keywords (type 0), history (type
 * 1) and results (type 2). A search starts from the submit button or the keyboard action, or from
 * any caller of search. It stores the keyword in a comma-joined history string in
 * SharedPreferences, fills the input and hands the keyword to the result fragment. The history
 * fragment must exist before a keyword is saved, because saveHistory passes new keywords to it.
 */
package com.calnorio.calnorio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.fragment.HistoryFragment;
import com.calnorio.calnorio.fragment.HotKeywordFragment;
import com.calnorio.calnorio.fragment.SearchTabsFragment;
import com.umeng.analytics.MobclickAgent;

public class NewSearchActivity extends BaseActivity2 implements
		android.view.View.OnClickListener, TextView.OnEditorActionListener {
	private HistoryFragment historyFragment;
	private HotKeywordFragment hotKeywordFragment;
	private SearchTabsFragment resultFragment;
	public EditText searchInput;
	private Fragment currentFragment;

	/**
	 * Creates the requested fragment on first use, hides the one shown before, then shows it if
	 * already added or adds it to R.id.fragment, so only one fragment is visible at a time; type
	 * must be 0, 1 or 2.
	 */
	private void showFragment(int type) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		BaseFragment target = null;
		switch (type) {
		case 0:
			if (hotKeywordFragment == null)
				hotKeywordFragment = new HotKeywordFragment(this);
			target = hotKeywordFragment;
			break;
		case 1:
			if (historyFragment == null) historyFragment=new HistoryFragment(this);
			target = historyFragment;
			break;
		case 2:
			if (resultFragment == null)
				resultFragment = new SearchTabsFragment(this);
			target = resultFragment;
			break;
		}
		if (currentFragment != null)
			transaction.hide(currentFragment);
		currentFragment = target;
		if (currentFragment.isAdded())
			transaction.show(currentFragment);
		else
			transaction.add(R.id.fragment, currentFragment);
		transaction.commit();
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.search_keyword);
		searchInput.setOnClickListener(this);
		searchInput.setOnEditorActionListener(this);
		findViewById(R.id.search_submit).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_search);
		initViews();
		initActionBar("搜索");
		// A screen made again (after a rotation) gets its pages back from the fragment manager.
		if (savedInstanceState != null) {
			// Reusing the restored instances lets showFragment show them instead of adding a
			// second copy of each to the container.
			for (Fragment f : getSupportFragmentManager().getFragments()) {
				if (f instanceof HotKeywordFragment) hotKeywordFragment = (HotKeywordFragment) f;
				if (f instanceof HistoryFragment) historyFragment = (HistoryFragment) f;
				if (f instanceof SearchTabsFragment) resultFragment = (SearchTabsFragment) f;
			}
		}
		// Each call adds its fragment and hides the previous one, so after these three all
		// fragments are added, only the hot keywords are visible, and historyFragment is ready for
		// saveHistory.
		showFragment(2);
		showFragment(1);
		showFragment(0);
        // Runs the runnable once, 500 ms later, on the thread that created the activity.
        new Handler().postDelayed(new SearchKeywordRunnable(this), 500);
    }

	/**
	 * The history is one comma-joined string, newest first: saving "tea" into an empty history
	 * stores "tea,", then "rain" stores "rain,tea,". split drops the trailing empty piece.
	 * Keywords that are empty after trimming are skipped, and a keyword that exactly matches a
	 * stored entry is not added again.
	 */
	private void saveHistory(String keyword) {
		// 判断是否是为空和空格
		if (!"".equals(keyword.trim())) {
			String history = getSharedPreferences("history", 0).getString(
					"history", "");
			boolean isSame = false;
			if (!"".equals(history)) {
				String[] history1 = history.split(",");
				for (int j = 0; j < history1.length; j++) {
					if (keyword.equals(history1[j])) {
						isSame = true;
					}
				}
			}
			if (isSame == false) {
				String history2 = keyword + "," + history;
				getSharedPreferences("history", 0).edit()
						.putString("history", history2).commit();
				historyFragment.addHistory(keyword);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_keyword:
			// Tapping the input switches to the history list.
			showFragment(1);
			break;
		case R.id.search_delete:
			searchInput.setText("");
			break;
		case R.id.search_submit:
			// An empty input starts no search.
			if (searchInput.getText().length()!=0) {
				search(searchInput.getText().toString(), true);
			}
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = true;
		// Returning false for an empty input lets the system handle the editor action itself.
		if (searchInput.getText().toString().length()==0) {
			handled = false;
		} else {
			search(searchInput.getText().toString(),true);
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("搜索界面");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("搜索界面");
		MobclickAgent.onResume(this);
	}

	/**
	 * Writes the keyword back into the input with the cursor at its end, which also serves callers
	 * that pass a keyword picked from a list. The keyboard is hidden only when refreshInput is
	 * true. An empty keyword leaves the current page shown; any other keyword switches to the
	 * results and forwards it.
	 */
	public void search(String keyWord, boolean refreshInput) {
		saveHistory(keyWord);
		searchInput.setText(keyWord);
		searchInput.setSelection(keyWord.length());
		if (refreshInput) hideKeyBoard();
		if (keyWord.length()==0) {
		} else {
			showFragment(2);
			resultFragment.search(keyWord, refreshInput);
		}
	}
}
