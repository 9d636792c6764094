/*
 * Hosts the essay page with the same three-tab layout as the book page, relabelled as recommend,
 * newest and column. Each tap builds a new child fragment for the chosen tab and replaces whatever
 * is in R.id.fragment1, so a tab does not keep its state across switches. One instance is shared
 * through getInstance. Its root view is inflated once and reused, and page start and end go to the
 * analytics agent on resume and pause.
 */
package com.calnorio.calnorio.fragment;

import android.os.Bundle;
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
 * @功能描述: 短文Fragment
 */
public class ShortEssayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * A lazily created shared instance; getInstance returns this same fragment on every call after
     * the first.
     */
    private static ShortEssayFragment instance;

    public static ShortEssayFragment getInstance() {
        if (instance == null) {
            instance = new ShortEssayFragment();
        }
        return instance;
    }

    private View rootView;

    private LinearLayout tabLayout;
    private TextView recommendTab;
    private TextView newTab;
    private TextView categoryTab;

    private EssayListFragment newFragment;
    private EssayListFragment2 recommendFragment;
    private CategoryGridFragment categoryFragment;
    /**
     * Holds the transaction from the latest switchTab call; each switch begins and commits its own
     * transaction.
     */
    private FragmentTransaction transaction;


    /** 高亮选中的标签；背景统一使用 top_tab_bg，back 参数未使用 */
    private void selectTab(TextView textView, int back) {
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

        // The layout is the book page's fragment_homebook, so the tab labels are replaced here for
        // the essay page.
        recommendTab.setText("推荐");
        newTab.setText("最新");
        categoryTab.setText("栏目");

        recommendTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
        categoryTab.setOnClickListener(this);
        if (newFragment == null) {
            newFragment = new EssayListFragment();
        }
        // Shows the recommend tab at start through the same path as a tap.
        onClick(recommendTab);
    }

    @Override
    public void onClick(View v) {
        getChildFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.fragment_homebook_tuijian_text:
                selectTab(recommendTab, R.drawable.top_tuij_tab_bg);
                // switchTab maps 0 to recommend, 1 to newest and 2 to column.
                switchTab(0);
                break;
            case R.id.fragment_homebook_new_text:
                selectTab(newTab, R.drawable.top_tab_bg);
                switchTab(1);
                break;
            case R.id.fragment_homebook_lingyu_text:
                selectTab(categoryTab, R.drawable.top_liny_tab_bg);
                switchTab(2);
                break;
        }
    }

    private void switchTab(int tab) {
        transaction = getChildFragmentManager().beginTransaction();
        BaseFragment tempFragment = null;
        switch (tab) {
            case 0:
                // A new fragment is built each time, even when the same tab is tapped again, so
                // the tab starts over as a fresh fragment.
                recommendFragment = new EssayListFragment2();
                tempFragment = recommendFragment;
                break;
            case 1:
                newFragment = new EssayListFragment();
                tempFragment = newFragment;
                break;
            case 2:
                // The same category grid as on the book page, built in essay mode.
                categoryFragment = new CategoryGridFragment(IntentActivity.essay);
                tempFragment = categoryFragment;
                break;
        }
        // replace removes whatever fragment is in the container before adding the new one, unlike
        // HomeBookFragment, which hides and shows kept fragments.
        transaction.replace(R.id.fragment1, tempFragment);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_homebook, null);
            initViews();
        }
        // A cached root is detached from its earlier parent first, since a view can have only one
        // parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("短文界面");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("短文界面");
    }

}
