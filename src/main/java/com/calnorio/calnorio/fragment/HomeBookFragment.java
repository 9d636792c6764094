/*
 * Hosts the good-books page, where three tab labels switch one child container between a recommend
 * list, a new-books list and a book category grid. Each child fragment is created on its first tap
 * and kept afterwards. Switching hides the current one and shows or adds the chosen one, so each
 * list keeps its state between tabs. The root view is inflated once and reused across onCreateView
 * calls, and page start and end are reported to the analytics agent on resume and pause.
 */
package com.calnorio.calnorio.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * @程序名称: calnorio
 * @功能描述: 好书Fragment
 */
public class HomeBookFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and cached, so later onCreateView calls return the same view tree with its
     * selected tab.
     */
    private View rootView;
    private LinearLayout tabLayout;
    private TextView recommendTab;
    private TextView newTab;
    private TextView categoryTab;

    private RecommendFragment recommendFragment;
    private BookListFragment newFragment;
    private CategoryGridFragment categoryFragment;
    /**
     * The child fragment now in R.id.fragment1; it is null until the first tab opens and is hidden
     * on the next switch.
     */
    private Fragment currentFragment;

    /** 高亮选中的标签；背景统一使用 top_tab_bg，back 参数未使用 */
    private void selectTab(TextView textView, int back) {
        // All three tabs are reset to the unselected text colour and bar background before the
        // chosen one is highlighted, so exactly one tab looks active.
        recommendTab.setTextColor(-3750202);
        newTab.setTextColor(-3750202);
        categoryTab.setTextColor(-3750202);
        recommendTab.setBackgroundResource(R.drawable.bar_bg);
        newTab.setBackgroundResource(R.drawable.bar_bg);
        categoryTab.setBackgroundResource(R.drawable.bar_bg);
        textView.setTextColor(-1);
        textView.setBackgroundResource(R.drawable.top_tab_bg);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.layout, LinearLayout.class, rootView);
        recommendTab = findViewById(R.id.fragment_homebook_tuijian_text, TextView.class, rootView);
        newTab = findViewById(R.id.fragment_homebook_new_text, TextView.class, rootView);
        categoryTab = findViewById(R.id.fragment_homebook_lingyu_text, TextView.class, rootView);

        recommendTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);

        // Opens the recommend tab at start through the same path as a tap, so a child fragment
        // fills the container as soon as the view is built.
        onClick(recommendTab);
    }

    @Override
    public void onClick(View v) {
        // A fresh transaction per tap; each branch commits it exactly once.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.fragment_homebook_tuijian_text:
                selectTab(recommendTab, R.drawable.top_tuij_tab_bg);
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                }
                // Hiding instead of removing keeps the old tab's fragment and its views alive, so
                // returning to that tab shows it as it was.
                if (currentFragment != null) transaction.hide(currentFragment);
                currentFragment = recommendFragment;
                // isAdded separates the first visit, which adds the fragment to R.id.fragment1,
                // from later visits, which only show it again; adding an already added fragment
                // would throw.
                if (currentFragment.isAdded()) {
                    transaction.show(currentFragment);
                } else {
                    transaction.add(R.id.fragment1, currentFragment);
                }
                transaction.commit();
                break;
            case R.id.fragment_homebook_new_text:
                selectTab(newTab, R.drawable.top_tab_bg);
                if (newFragment == null) {
                    newFragment = new BookListFragment();
                }
                if (currentFragment != null) transaction.hide(currentFragment);
                currentFragment = newFragment;
                if (currentFragment.isAdded()) {
                    transaction.show(currentFragment);
                } else {
                    transaction.add(R.id.fragment1, currentFragment);
                }
                transaction.commit();
                break;
            case R.id.fragment_homebook_lingyu_text:
                selectTab(categoryTab, R.drawable.top_liny_tab_bg);
                if (categoryFragment == null) {
                    // The category grid is built in book mode here, while ShortEssayFragment
                    // builds the same grid in essay mode.
                    categoryFragment = new CategoryGridFragment(IntentActivity.book);
                }
                if (currentFragment != null) transaction.hide(currentFragment);
                currentFragment = categoryFragment;
                if (currentFragment.isAdded()) {
                    transaction.show(currentFragment);
                } else {
                    transaction.add(R.id.fragment1, currentFragment);
                }
                transaction.commit();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homebook, null);
            initViews();
        }
        // A cached rootView may still be attached to the container from an earlier onCreateView.
        // It is detached first because a view can have only one parent, and adding it again would
        // throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics agent
        // measures the time spent on this page.
        MobclickAgent.onPageEnd("好书界面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("好书界面");
    }
}
