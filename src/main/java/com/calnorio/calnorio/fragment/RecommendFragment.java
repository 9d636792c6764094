/*
 * Shows the recommend page: a banner pager of adverts, three shortcut images that open other
 * screens, and a list of recommend entries that opens an entry's book detail on tap. Data loads
 * only when UserDataLoader.enabled is true, both on first build and on a pull-down refresh. The
 * list reply comes back to onResponse here. The advert reply goes to AdvertResponseListener, which
 * fills bannerPager. The refreshView and bannerPager fields are package-visible so those helper
 * listeners can reach them.
 */
package com.calnorio.calnorio.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.RecommendAdapter;
import com.calnorio.calnorio.activity.BookDanActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.RankActivity;
import com.calnorio.calnorio.activity.TePriceActivity;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.BookTuijianAppbean;
import com.calnorio.calnorio.bean.Recommends;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.MyViewPagerBanners;
import com.calnorio.calnorio.view.PullToRefreshView;

public class RecommendFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, Response.Listener<String> {
    private RecommendAdapter adapter;
    PullToRefreshView refreshView;
    private ImageView rankImage;
    private ImageView salesImage;
    private ImageView topicImage;
    private ListView listView;
    MyViewPagerBanners bannerPager;
    private Dialog loadingDialog;

    private View rootView;

    private void initViews() {
        DialogManager dialogManager = new DialogManager();
        this.loadingDialog = dialogManager.setLoadingDiaLog(this.getActivity());
        this.refreshView = findView(R.id.pull, PullToRefreshView.class, rootView);
        this.listView = findView(R.id.fragment_tuijian_mylist, ListView.class, rootView);
        this.bannerPager = findView(R.id.fragment_tuijian_viewpager, MyViewPagerBanners.class, rootView);
        this.salesImage = findView(R.id.fragment_tuijian_sales_image, ImageView.class, rootView);
        this.rankImage = findView(R.id.fragment_tuijian_rank_image, ImageView.class, rootView);
        this.topicImage = findView(R.id.fragment_tuijian_topic_image, ImageView.class, rootView);
        // The adapter starts with no data and is filled from onResponse.
        this.adapter = new RecommendAdapter(this.getActivity(), null);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.refreshView.setOnFooterRefreshListener(new RecommendFooterRefreshListener(this));
        this.refreshView.setOnHeaderRefreshListener(new RecommendHeaderRefreshListener(this));
        // When the flag is off nothing is requested and the dialog is never shown, so the list
        // stays empty.
        if (UserDataLoader.enabled == true) {
            loadingDialog.show();
            BookApi.getInstance(getActivity()).GetBookTuiJianEdit(this);
            this.loadAdverts();
        }

        this.salesImage.setOnClickListener(this);
        this.rankImage.setOnClickListener(this);
        this.topicImage.setOnClickListener(this);
    }

    /**
     * Also called by the header refresh listener. Each call makes a new AdvertResponseListener,
     * whose reply gives the banner pager a fresh image list.
     */
    final void loadAdverts() {
        UserApi userapi = new UserApi(getActivity());
        userapi.SetStartAdverts(new AdvertResponseListener(this), "book_recommend_top");
    }

    public void onClick(View clickItem) {
        // Dispatches on view id; the three images are the only views given this listener.
        switch (clickItem.getId()) {
            case R.id.fragment_tuijian_sales_image:
                this.startIntent(TePriceActivity.class);
                break;
            case R.id.fragment_tuijian_rank_image:
                this.startIntent(RankActivity.class);
                break;
            case R.id.fragment_tuijian_topic_image:
                this.startIntent(BookDanActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the view once; later calls detach the kept view from its old parent before
        // returning it, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tuijian, null);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        Bundle bundle = new Bundle();
        // Uses the raw position, since no header view is added to this list.
        Recommends recommend = this.adapter.getList().get(postion);
        bundle.putInt("id", recommend.book.id);
        this.startIntent(NewBookDetailActivity.class, bundle);
    }

    @Override
    public void onResponse(String response) {
        // Handles both the first load and a header refresh, because both send GetBookTuiJianEdit
        // with this fragment as the listener.
        loadingDialog.dismiss();
        BookTuijianAppbean appbean = JSON.parseObject(response, BookTuijianAppbean.class);

        // The header above the list appears once any entry arrives and is not hidden when a later
        // reply is empty.
        if(appbean.recommends.size()>0){
            rootView.findViewById(R.id.recommend_book_head_layout).setVisibility(View.VISIBLE);
        }
        // Empties the adapter's current list before the new entries are set.
        adapter.getList().removeAll(adapter.getList());
        adapter.setList(appbean.recommends);
        // Stops the header spinner; on the first load no pull is active.
        this.refreshView.onHeaderRefreshComplete();

    }
}
