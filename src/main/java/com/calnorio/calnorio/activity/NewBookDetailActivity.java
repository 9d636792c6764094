/*
 * Shows one book's detail screen: it loads the book named by the intent's "id" extra, then fills a
 * header (title, authors, price, ratings), a listen page with the audio list and a detail page
 * with metadata. Replies to requests that pass this activity as listener all arrive at onResponse,
 * and the int pendingAction, set just before each request, picks how the reply is parsed. A
 * book-info reply rebuilds everything through setPullUIDate, prepareContents, initListenView,
 * showListenPage and countDownloads in that order, because each step reads fields the earlier ones
 * set. Books whose contents are all type 0 show a flat list paged ten at a time as the scroll view
 * reaches its bottom; other books show grouped audios in an expandable list. Clicking a locked
 * item opens a login dialog or a buy request instead of playback.
 */
package com.calnorio.calnorio.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.AudioListAdapter2;
import com.calnorio.calnorio.adapter.ContentsAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.Bookcase;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.bean.Buy;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.bean.Contents;
import com.calnorio.calnorio.bean.SucessApbbean;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayListLoader;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.BookLockUtils;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.TimeUtil;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.util.image.ImageLoader2;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.ObservableScrollListener;
import com.calnorio.calnorio.view.ObservableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click, list-click, child-click, Volley string and scroll listener, so the single
 * onClick switch and the single onResponse switch serve every view and every request that is given
 * this instance.
 */
public class NewBookDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ExpandableListView.OnChildClickListener, com.android.volley.Response.Listener<String>, ObservableScrollListener {
    /**
     * Taken from the intent in onCreate and sent with every book, buy, wishlist, listened and
     * bookcase request.
     */
    int bookId;
    /**
     * Replaced by each book-info reply in onResponse case 0. Every view-filling method reads it,
     * so none of them may run before the first reply.
     */
    BooksInfo bookInfo;
    private DownloadStatusReceiver downloadReceiver;
    ExpandableListView expandableListView;
    ContentsAdapter contentsAdapter;
    AudioListAdapter2 audioAdapter;
    ListView listView;

    /**
     * Loaded page of a single-type book. It starts with the first pageSize items and grows through
     * loadMore. The list adapter holds this same list, so additions show after
     * notifyDataSetChanged.
     */
    List<Contents> contentList;

    /**
     * Group headers for the expandable list. Each Contents is added as an Audios, one per group.
     */
    private List<Audios> contentGroupList;

    /**
     * Runs parallel to contentGroupList: entry i holds a copy of the audios of content i.
     * onChildClick indexes it by group and child position.
     */
    List<List<Audios>> audioGroups;

    /**
     * Unlocked items with no local file, filled by countDownloads. Its size is the count shown in
     * the download prompt.
     */
    List<Audios> unlistenedAudios = new ArrayList<Audios>();
    /**
     * Every unlocked item in book order. It is handed to PlayListLoader, so playback can only step
     * through items the user may play.
     */
    private List<Audios> playList = new ArrayList<Audios>();

    /**
     * Created in initViews, shown in onCreate and dismissed at the start of every onResponse,
     * whatever the reply.
     */
    Dialog loadingDialog;

    /**
     * inBookcase and inWishlist stop repeat add requests. hasLockedContent is set by
     * countDownloads and sends the download-all buttons to the buy flow.
     */
    private boolean inBookcase = false, inWishlist = false, hasLockedContent = false;

    LinearLayout layout4;

    private LinearLayout layout6, topLayout, authorLayout, categoryLayout, priceLayout;

    ObservableScrollView scrollLayout;

    private LinearLayout listenLayout, listTitleLayout, tagLayout, publisherLayout, layout7, freeLayout;

    private TextView nameTextView, authorNameTextView, boughtTimeTextView, dataTextView;

    TextView isBuyTextView;

    private TextView ratingCountTextView, ratingTextView, minRatingTextView, mainPriceTextView, discountTextView,
            freeTextView1, freeTextView2,
            lastNameTextView, lastTimeTextView, countTextView, typeTextView, allDownTextView, authorTextView, type1TextView,
            buyDetailTextView, priceTextView, priceLabelTextView, publicDateTextView, publicDateLabelTextView,
            tagLabelTextView, publisherLabelTextView, categoryLabelTextView, introMoreTextView, commentMoreTextView,
            allDown1TextView;

    private TextView listenButtonTextView, addBookTextView, commitTextView, listenTextView, listenTextViewTop,
            detailTextView, detailTextViewTop, buyTextView, cartTextView;

    private TextView introTextView, commentTextView, publisherNameTextView, publisherLinkTextView, publisherAltTextView;

    private ImageView coverImage, jxImage;

    private RatingBar ratingBar, scoreRatingBar;

    TextView freeButton;

    private View detailView, listenView;

    /**
     * listenCount counts every playable entry and is set by setPullUIDate. downloadedCount and
     * totalCount are set by countDownloads and reset to zero before each load.
     */
    private int listenCount, downloadedCount, totalCount;

    /**
     * Price chosen by setPullUIDate, either the fresh price or the list price. Zero hides layout4.
     */
    private float freshPrice = 0;

    /**
     * Selects the onResponse branch: 0 book info, 1 buy info, 2 wishlist add, 3 listened toggle, 4
     * bookcase add. It must be set before the matching request is sent.
     */
    int pendingAction = 0;

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(String result) {
        // Logs the raw reply text, then closes the loading dialog before any parsing.
        Log.e("ss", result);
        loadingDialog.dismiss();
        // A code with no case here is ignored after the dialog is dismissed.
        switch (pendingAction) {
            case 0: {
                bookInfo = JSON.parseObject(result, BooksInfo.class);
                // A reload (after rating or buying) rebuilds the pages and lists from scratch.
                layout7.removeAllViews();
                playList.clear();
                unlistenedAudios.clear();
                downloadedCount = totalCount = 0;
                hasLockedContent = false;
                // Reset so that prepareContents pages from the first item again.
                pageIndex = 1;
                // setPullUIDate fills listenCount before initListenView reads it. prepareContents
                // sets singleType and contentList before initListenHeader picks a list.
                // initListenView creates the download buttons that countDownloads later writes to.
                setPullUIDate();
                prepareContents();
                initListenView();
                showListenPage();
                countDownloads();
            }
            break;
            case 1:
                // Reply to the buy-info request sent from the buy button. It opens the purchase
                // dialog with the first listed price.
                Buy book = JSON.parseObject(result, Buy.class);

                // Rounds half-up to two places, so a price of 9.999 becomes 10.0.
                double ghs = new BigDecimal(book.prices.get(0).my_price).setScale(2, RoundingMode.HALF_UP).doubleValue();
                // Kept in a field so that onActivityResult can dismiss this dialog after a
                // purchase returns.
                dialogManager = new DialogManager();
                dialogManager.buyMyDialog(NewBookDetailActivity.this, bookInfo.name, ghs, bookId + "", "", new ShowButtonCallback(this));


                // Switches back to code 0 and reloads, so the next reply is read as book info and
                // refreshes bought state.
                pendingAction = 0;
                new BookApi(this).GetNewBookInfo(this, bookId);
                break;
            case 2:
                // Wishlist reply. Only status "ok" updates the label and the flag, so a failed add
                // can be tried again.
                SucessApbbean SucessApbbean = JSON.parseObject(result, SucessApbbean.class);
                if (SucessApbbean.status.equals("ok")) {
                    Toast.makeText(NewBookDetailActivity.this, "加入成功!", Toast.LENGTH_SHORT).show();
                    cartTextView.setText("已加入心愿单");
                    inWishlist = true;
                }
                break;
            case 3:
                // Listened-toggle reply. The flag's value before the flip tells which request was
                // sent: a book marked listened sent the cancel request.
                SucessApbbean SucessApbbean3 = JSON.parseObject(result, SucessApbbean.class);
                if (SucessApbbean3.status.equals("ok")) {
                    Intent it = new Intent();
                    // Other screens get the book id with action refresh_listen or refresh_unlisten
                    // so they can update their own state.
                    it.putExtra("id", bookInfo.id);
                    // listened is read through toString and Boolean.valueOf, so the text "true" in
                    // any letter case counts as true and anything else counts as false.
                    if (Boolean.valueOf(bookInfo.my.listened.toString())) {
                        markUnlistened();
                        Toast.makeText(NewBookDetailActivity.this, "取消标记成功!", Toast.LENGTH_SHORT).show();
                        it.setAction("refresh_unlisten");
                    } else {
                        markListened();
                        Toast.makeText(NewBookDetailActivity.this, "标记成功!", Toast.LENGTH_SHORT).show();
                        it.setAction("refresh_listen");
                    }
                    sendBroadcast(it);
                }
                break;
            case 4:
                // Bookcase reply. On success the user's books are reloaded through UserDataLoader
                // and the button switches to its added state.
                SucessApbbean SucessApbbean2 = JSON.parseObject(result, SucessApbbean.class);
                if (SucessApbbean2.status.equals("ok")) {
                    inBookcase = true;
                    new UserDataLoader(this).GetUserBook(this);
                    showInBookcase();
                    Toast.makeText(NewBookDetailActivity.this, "添加书架成功!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    DialogManager dialogManager;

    /** Loads the book again, read as book info (pendingAction 0), so that bought items unlock. */
    void reloadBook() {
        pendingAction = 0;
        new BookApi(this).GetNewBookInfo(this, bookId);
    }

    /**
     * Despite its name, the parameter is an audio id; both list click handlers pass audios.id. The
     * loader gets the whole playList and the book name in title brackets.
     */
    private void startPlayback(int position) {
        new com.calnorio.calnorio.play.PlayListLoader(this, position, bookInfo, playList, "《" + bookInfo.name + "》");
    }

    /**
     * Builds one comma-separated id string for every item in the list, for example ids 3, 7, 9
     * give "3,7,9". The reply goes to PrivilegesResponse, not to onResponse.
     */
    private void loadPrivileges(List<Audios> list) {
        // 拼接以逗号分隔的音频id
        Iterator<Audios> iterator = list.iterator();
        String ids = "";
        while (iterator.hasNext()) {
            ids = ids + iterator.next().id + ",";
        }
        // An empty list leaves ids empty, and then no request is sent.
        if (ids.length() > 0) {
            // Cuts off the trailing comma that the loop always adds.
            String idList = ids.substring(0, ids.lastIndexOf(","));
            new EssayApi(this).getMypPrivilege(new PrivilegesResponse(this), idList);
        }
    }

    /**
     * Sets a custom black action bar whose title setPullUIDate later replaces with the book name.
     * Back closes and the right icon shares, each through its own listener.
     */
    private void setupActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.book_info_actionbar);
        actionBar.getCustomView().findViewById(R.id.layout).setBackgroundColor(Color.BLACK);
        ((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText("图书详情");
        ((ImageView) actionBar.getCustomView().findViewById(R.id.back)).setImageResource(R.drawable.backwhite);
        actionBar.getCustomView().findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        ((ImageView) actionBar.getCustomView().findViewById(R.id.right)).setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Binds only header views, which exist once per activity. Views on the listen and detail pages
     * are looked up again each time initListenView inflates those pages.
     */
    private void initViews() {
        // The dialog must exist before onCreate shows it, so initViews runs before the first
        // request.
        loadingDialog = new DialogManager().setLoadingDiaLog(NewBookDetailActivity.this);

        scrollLayout = findView(R.id.scroll_layout, ObservableScrollView.class);
        scrollLayout.setScrollViewListener(this);

        freeButton = findView(R.id.activity_bookdetail_free, TextView.class);

        layout4 = findView(R.id.layout4, LinearLayout.class);

        layout6 = findView(R.id.layout6, LinearLayout.class);

        isBuyTextView = findView(R.id.activity_bookdetail_isbuy_text, TextView.class);

        topLayout = findView(R.id.top_layout, LinearLayout.class);

        coverImage = findView(R.id.activity_bookdetail_image, ImageView.class);

        jxImage = findView(R.id.activity_bookdetail_jx_image, ImageView.class);

        nameTextView = findView(R.id.activity_bookdetail_name_text, TextView.class);

        authorNameTextView = findView(R.id.activity_bookdetail_auot_text, TextView.class);

        boughtTimeTextView = findView(R.id.activity_bookdetail_buytime_text, TextView.class);

        dataTextView = findView(R.id.activity_bookdetail_data_text, TextView.class);

        ratingCountTextView = findView(R.id.activity_bookdetail_pshu_text, TextView.class);

        ratingTextView = findView(R.id.activity_bookdetail_pingf_text, TextView.class);

        minRatingTextView = findView(R.id.activity_bookdetail_minpingf_text, TextView.class);

        mainPriceTextView = findView(R.id.activity_bookdetail_price_text, TextView.class);

        discountTextView = findView(R.id.activity_bookdetail_zhek_text, TextView.class);

        listenButtonTextView = findView(R.id.activity_bookdetail_lister_text, TextView.class);

        addBookTextView = findView(R.id.activity_bookdetail_book_text, TextView.class);

        commitTextView = findView(R.id.activity_bookdetail_commit_text, TextView.class);

        listenTextView = findView(R.id.activity_bookdetail_listen_text, TextView.class);

        listenTextViewTop = findView(R.id.activity_bookdetail_listen_text_top, TextView.class);

        detailTextView = findView(R.id.activity_bookdetail_detail_text, TextView.class);

        detailTextViewTop = findView(R.id.activity_bookdetail_detail_text_top, TextView.class);

        buyTextView = findView(R.id.activity_bookdetail_buy_text, TextView.class);

        cartTextView = findView(R.id.activity_bookdetail_gouwu_text, TextView.class);

        ratingBar = findView(R.id.activity_bookdetail_rating, RatingBar.class);

        scoreRatingBar = findView(R.id.activity_bookdetail_pingf_ratingbar, RatingBar.class);

        freeLayout = findView(R.id.item_booknew_mianfei, LinearLayout.class);

        freeTextView1 = findView(R.id.item_booknew_mianfei_tv1, TextView.class);

        freeTextView2 = findView(R.id.item_booknew_mianfei_tv2, TextView.class);

        layout7 = findView(R.id.layout7, LinearLayout.class);

        // Every listener set here routes into the onClick switch by view id.
        buyTextView.setOnClickListener(this);
        cartTextView.setOnClickListener(this);
        listenButtonTextView.setOnClickListener(this);
        addBookTextView.setOnClickListener(this);
        commitTextView.setOnClickListener(this);
        listenTextView.setOnClickListener(this);
        listenTextViewTop.setOnClickListener(this);
        detailTextView.setOnClickListener(this);
        detailTextViewTop.setOnClickListener(this);
        minRatingTextView.setOnClickListener(this);
    }

    /**
     * Writes the buy button label for a logged-in user. The price is multiplied by the member
     * discount, then also by the special discount when that is active. For example, 10 with member
     * 0.8 and special 0.5 gives 4.0. When the member discount is zero or below, neither factor is
     * applied.
     */
    private void updatePrice(float price, boolean hasDiscount) {
        float discount_special = bookInfo.special_discount;
        TextView zheTextView = (TextView) findViewById(R.id.activity_bookdetail_base_zhe_text);
        // A special discount counts only when it lies strictly between 0 and 1 and the caller
        // reports an active special. 0.75 gives 7.5, scaled to 7.50, then intValue gives 7.
        if (discount_special > 0 && discount_special < 1 && hasDiscount) {
            zheTextView.setText("特价折扣: " + new BigDecimal(discount_special * 10).setScale(2, RoundingMode.HALF_UP).intValue() + "折");
        }

        if (UserDataLoader.userInfo != null) {
            float discount = UserDataLoader.userInfo.member_service.book_discount;

            if (discount > 0) {
                price = price * discount;
                if (discount_special > 0 && discount_special < 1 && hasDiscount) {
                    price = price * discount_special;
                }
                // This label is written after the special one, so a member discount below 1
                // replaces the special-discount text.
                if (discount > 0 && discount < 1) {
                    zheTextView.setText("会员折扣: " + new BigDecimal(discount * 10).setScale(2, RoundingMode.HALF_UP).intValue() + "折");
                }
            }
            BigDecimal b = new BigDecimal(price);
            // Rounds half-up to two places before the price goes into the button text.
            float f1 = b.setScale(2, RoundingMode.HALF_UP).floatValue();
            buyTextView.setText("购买    " + f1 + "谷粒");
        }

        // Without an active special the countdown label is hidden. With one, it shows only when
        // special_start is present.
        if (!hasDiscount) {
            discountTextView.setVisibility(View.GONE);
        } else {
            try {
                if (bookInfo.special_start != null) {
                    Date now = new Date();
                    Calendar c1 = Calendar.getInstance();
                    c1.setTime(now);
                    String end = bookInfo.special_end;
                    // A null or unparsable special_end makes parse throw. The catch then hides the
                    // label.
                    Date deadLine = ViewUtils.dateTimeFormat.parse(end);
                    Calendar c3 = Calendar.getInstance();
                    c3.setTime(deadLine);
                    long milliseconds1 = c3.getTimeInMillis() - c1.getTimeInMillis();
                    // Whole days left, cut toward zero: 36 hours gives 1 and a past end gives a
                    // negative count.
                    long days1 = (milliseconds1 / (24 * 60 * 60 * 1000));
                    int iday = new Long(days1).intValue();
                    // The label shows only the whole part of the tenfold discount, so 0.75 shows
                    // as 7.
                    float zhekou = bookInfo.special_discount * 10;
                    String discountTxt;
                    if ((zhekou - (int) zhekou) > 0) {
                        discountTxt = "限时特价: " + (int) zhekou + "折, 活动还有" + iday + "天";
                    } else {
                        discountTxt = "限时特价: " + (int) zhekou + "折, 活动还有" + iday + "天";
                    }
                    discountTextView.setText(discountTxt);
                    discountTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                discountTextView.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }

    /**
     * init the listen view
     */
    private void initListenView() {
        // Builds the listen page, asks for privileges when logged in, builds the detail page, and
        // adds both pages to layout7, which onResponse clears first.
        listenView = getLayoutInflater().inflate(R.layout.fragment_bookdetailisten,
                null);
        initListenHeader();
        // markProgress may show the resume row. If it stays hidden, the list title with the total
        // entry count is shown instead.
        markProgress();
        if (listenLayout.getVisibility() == View.GONE) {
            listTitleLayout.setVisibility(View.VISIBLE);
            countTextView.setText(listenCount + " 篇");
        }
        if (UserDataLoader.userInfo != null) {
            List<Audios> list = new ArrayList<Audios>();
            // For a single-type book only the loaded page in contentList goes into the request.
            // For a grouped book every audio of every group goes in.
            if (singleType) {
                for (Contents content : contentList) {
                    list.add(content);
                }
            } else {
                for (List<Audios> audios : audioGroups) {
                    list.addAll(audios);
                }
            }
            loadPrivileges(list);
        }
        // 初始化详情页面
        detailView = getLayoutInflater().inflate(R.layout.fragment_bookdetaildetail,
                null);
        initDetailView();
        layout7.addView(listenView);
        layout7.addView(detailView);
    }


    /**
     * init listen header
     */
    private void initListenHeader() {
        // Both header rows start hidden; markProgress and initListenView decide which one shows.
        listenLayout = (LinearLayout) listenView.findViewById(R.id.layout);
        listenLayout.setVisibility(View.GONE);

        listTitleLayout = (LinearLayout) listenView.findViewById(R.id.layout_list_title);
        listTitleLayout.setVisibility(View.GONE);
        countTextView = (TextView) listenView
                .findViewById(R.id.fragment_bookdetailisten_count_text);
        lastNameTextView = (TextView) listenView
                .findViewById(R.id.fragment_bookdetailisten_last_name_text);
        lastTimeTextView = (TextView) listenView
                .findViewById(R.id.fragment_bookdetailisten_last_time_text);

        View playView = listenView
                .findViewById(R.id.fragment_bookdetailisten_play_image);
        allDownTextView = (TextView) listenView
                .findViewById(R.id.fragment_bookdetailisten_alldown_text);
        allDown1TextView = (TextView) listenView
                .findViewById(R.id.fragment_bookdetailisten_alldown1_text);
        playView.setOnClickListener(this);

        expandableListView = (ExpandableListView) listenView.findViewById(R.id.mylist);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setGroupIndicator(null);

        listView = (ListView) listenView.findViewById(R.id.mylist2);
        listView.setOnItemClickListener(this);
        // A single-type book uses the flat ListView and hides the expandable one; a grouped book
        // does the reverse.
        if (singleType) {
            loadListView();
            expandableListView.setVisibility(View.GONE);
        } else {
            setupListAdapter();
            listView.setVisibility(View.GONE);
        }
        allDownTextView.setOnClickListener(this);
        allDown1TextView.setOnClickListener(this);
    }

    /**
     * This counts over all of bookInfo.contents, not only the loaded page. Unlocked items join
     * playList: those with no local file go to unlistenedAudios, the rest add to downloadedCount.
     * A locked item sets hasLockedContent and is never counted. onResponse resets these fields
     * before each load.
     */
    private void countDownloads() {
        if (singleType) {
            totalCount = bookInfo.contents.size(); // 总音频数量
            bookInfo.allCount = totalCount;
            for (Contents audios : bookInfo.contents) {
                // Each item is linked back to this book before the lock check, so the lock check
                // and later playback see its book.
                audios.book_id = bookInfo.id;
                audios.from = bookInfo;
                audios.book = bookInfo;
                if (!BookLockUtils.isLock(NewBookDetailActivity.this, audios, bookInfo)) {
                    playList.add(audios);
                    if (!FileUtils.fileIsExists(NewBookDetailActivity.this,
                            audios.id, bookInfo.id)) {
                        unlistenedAudios.add(audios);
                    } else {
                        downloadedCount += 1;
                    }
                } else {
                    hasLockedContent = true;
                }
            }
        } else {
            for (Contents content : bookInfo.contents) {
                totalCount += content.audios.size();
                for (Audios audios : content.audios) {
                    audios.book_id = bookInfo.id;
                    audios.from = bookInfo;
                    audios.book = bookInfo;
                    if (!BookLockUtils.isLock(NewBookDetailActivity.this, audios, bookInfo)) {
                        playList.add(audios);
                        if (!FileUtils.fileIsExists(NewBookDetailActivity.this,
                                audios.id, bookInfo.id)) {
                            unlistenedAudios.add(audios);
                        } else {
                            downloadedCount += 1;
                        }
                    } else {
                        hasLockedContent = true;
                    }
                }
            }
            bookInfo.allCount = totalCount;
        }

        // When every item is local, both download buttons turn grey and lose their listeners.
        // Locked items raise totalCount but never downloadedCount, so any locked item keeps the
        // buttons active. An empty book gives 0 == 0 and shows as fully downloaded.
        if (downloadedCount == totalCount) {
            allDownTextView.setText("已全部下载");
            allDown1TextView.setText("已全部下载");
            allDownTextView.setTextColor(getResources().getColor(R.color.list_item_gray));
            allDown1TextView.setTextColor(getResources().getColor(R.color.list_item_gray));
            allDownTextView.setOnClickListener(null);
            allDown1TextView.setOnClickListener(null);
        }

    }

    /**
     * Listens for the download-complete broadcast. onDestroy unregisters the receiver, so it lives
     * for the whole activity.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadStatusReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(PlayConstants.actionDownloadComplete);
        registerReceiver(downloadReceiver, mFilter);
    }

    /**
     * scroll to the position when the play list back to the page
     */
    final void scrollToProgress() {
        if (PlayQueue.queue.size() != 0) {
            Contents lastPlayContent = null;
            Audios curPlaying = PlayQueue.queue.get(PlayConstants.playIndex);
            if (singleType) {
                for (Contents content : contentList) {
                    if (content.id == curPlaying.id) {
                        lastPlayContent = content;
                        break;
                    }
                }
            }
            if (lastPlayContent != null) {

                // Marks the found item as checked.
                lastPlayContent.is_check = true;
                int groupIndex = 0;
                if (singleType) {
                    for (int i = 0; i < contentList.size(); i++) {
                        if (contentList.get(i).id == lastPlayContent.id) {
                            groupIndex = i;
                            break;
                        }
                    }
                    // Stepping back one row leaves the row above the current item in view.
                    if (groupIndex != 0) {
                        groupIndex -= 1;
                    }
                }
                int distance = 0;
                int itemBottom;
                if (singleType) {
                    itemBottom = (int) layout6.getY();
                    // Example: layout6 at y 800, item at index 5 and rows 100 high give 800 + 4 *
                    // 100 = 1200, before the two header heights are added.
                    distance = itemBottom + groupIndex * AuthorUtils.getItemHeight(listView);
                }
                distance += listTitleLayout.getHeight();
                distance += listenLayout.getHeight();
                // The sticky top tab bar is shown when the target lies past layout6, as
                // onScrollChanged would do during a manual scroll.
                if (distance >= layout6.getY()) {
                    topLayout.setVisibility(View.VISIBLE);
                }
                final int allDistance = distance;
                // The scroll is posted to run 300 ms later instead of at once.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        scrollLayout.smoothScrollBy(0, allDistance);
                    }
                }, 300);
            }
        }
    }

    private void showListenPage() {
        listenView.setVisibility(View.VISIBLE);
        detailView.setVisibility(View.GONE);
    }

    /**
     * Updates the model flag as well as the button, so the next button click sends the add request
     * instead of the cancel one.
     */
    private void markUnlistened() {
        bookInfo.my.listened = false;
        listenButtonTextView.setCompoundDrawables(null,
                new ViewUtils(NewBookDetailActivity.this)
                        .setTextDrawable(R.drawable.ui_bookdetail_listen),
                null, null);
        listenButtonTextView.setText("未听过");
    }

    /**
     * Mirror of markUnlistened: the flag becomes true, so the next click sends the cancel request.
     */
    private void markListened() {
        bookInfo.my.listened = true;
        listenButtonTextView.setCompoundDrawables(null,
                new ViewUtils(NewBookDetailActivity.this)
                        .setTextDrawable(R.drawable.ui_bookdetail_listen2),
                null, null);
        listenButtonTextView.setText("已听过");
    }

    /**
     * Switches the button drawable, text and colour to the added state. inBookcase is set
     * separately by the callers.
     */
    private void showInBookcase() {
        addBookTextView.setCompoundDrawables(null, new ViewUtils(NewBookDetailActivity.this)
                        .setTextDrawable(R.drawable.ui_bookdetail_shelf2),
                null, null
        );
        addBookTextView.setText("已加入书架");
        addBookTextView.setTextColor(-1907998);
    }

    private void showDetailPage() {
        listenView.setVisibility(View.GONE);
        detailView.setVisibility(View.VISIBLE);
    }

    /**
     * init the detail view
     */
    private void initDetailView() {
        // Detail-page views are looked up inside the freshly inflated detailView, so these fields
        // point at the current page after each reload.
        buyDetailTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_buy_text);

        introTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_jianjie_text);
        commentTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_dianp_text);

        introMoreTextView = (TextView) detailView.findViewById(R.id.fragment_bookdetaildetial_jianjie_more);
        commentMoreTextView = (TextView) detailView.findViewById(R.id.fragment_bookdetaildetial_dianp_more);

        authorLayout = (LinearLayout) detailView
                .findViewById(R.id.fragment_bookdetaildetial_aout1_ly);
        authorTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_aout_text);
        type1TextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_type1_text);
        typeTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_type_text);
        publisherLayout = (LinearLayout) detailView
                .findViewById(R.id.fragment_bookdetaildetial_chubans_ly);
        publisherNameTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_chubans1_text);
        publisherLabelTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_chubans_text);
        publicDateTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_chubandata1_text);
        publicDateLabelTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_chubandata_text);
        priceLayout = (LinearLayout) detailView
                .findViewById(R.id.fragment_bookdetaildetial_price_ly);
        priceTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_price1_text);
        priceLabelTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_price_text);
        publisherLinkTextView = (TextView) detailView.findViewById(R.id.fragment_bookdetaildetial_chupf1_text);
        publisherAltTextView = (TextView) detailView.findViewById(R.id.fragment_bookdetaildetial_chupf_text);

        tagLayout = (LinearLayout) detailView
                .findViewById(R.id.fragment_bookdetaildetial_tag_ly);
        categoryLayout = (LinearLayout) detailView
                .findViewById(R.id.fragment_bookdetaildetial_lingy_ly);
        tagLabelTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_tab_text);

        categoryLabelTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetiallingy_text);
        type1TextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_type1_text);
        typeTextView = (TextView) detailView
                .findViewById(R.id.fragment_bookdetaildetial_type_text);
        buyDetailTextView.setOnClickListener(this);
        introMoreTextView.setOnClickListener(this);
        commentMoreTextView.setOnClickListener(this);
        // The publisher link has its own listener, which reads the publisher id that bindDetail
        // stores as the view's tag.
        publisherLinkTextView.setOnClickListener(new ChupClickListener(this));
        bindDetail();
    }

    /**
     * Fills the detail page and hides each row whose data is missing or empty. Author, tag and
     * category entries become clickable text views with their own listeners.
     */
    private void bindDetail() {
        if (bookInfo.authors != null && bookInfo.authors.size() > 0) {
            for (Authors author : bookInfo.authors) {
                TextView aOut = new TextView(this);
                aOut.setText(author.name + " ");
                // The author id goes into the tag for AuthorClickListener to read.
                aOut.setTag(author.id);
                aOut.setTextSize(14);
                aOut.setTextColor(getResources().getColor(R.color.link_color));
                aOut.setOnClickListener(new AuthorClickListener(NewBookDetailActivity.this));
                authorLayout.addView(aOut);
            }
        } else {
            authorLayout.setVisibility(View.GONE);
            authorNameTextView.setVisibility(View.GONE);
        }
        if (bookInfo.publisher_name != null && bookInfo.publisher_name.length() > 0) {
            publisherNameTextView.setText(bookInfo.publisher_name);
        } else {
            publisherLayout.setVisibility(View.GONE);
        }
        if (bookInfo.public_date != null && bookInfo.public_date.length() > 0) {
            publicDateTextView.setText(bookInfo.public_date.split(" ")[0]);
        } else {
            publicDateTextView.setVisibility(View.GONE);
            publicDateLabelTextView.setVisibility(View.GONE);
        }
        if (bookInfo.origin_price != 0) {
            priceTextView.setText("￥" + bookInfo.origin_price);
        } else {
            priceLayout.setVisibility(View.GONE);
        }
        if (bookInfo.publisher != null) {
            publisherLinkTextView.setText(bookInfo.publisher.name);
            publisherLinkTextView.setTag(bookInfo.publisher.id);
        } else {
            publisherLinkTextView.setVisibility(View.GONE);
            publisherAltTextView.setVisibility(View.GONE);
        }
        if (bookInfo.tags != null && bookInfo.tags.length() > 0) {
            // Old tag rows are removed before the rows are built again from the current book.
            tagLayout.removeAllViews();
            try {
                // tags is a JSON array in text form. Bad JSON is caught below and leaves the tag
                // area empty.
                JSONArray tags = new JSONArray(bookInfo.tags);
                int length = tags.length();
                int int1 = length / 4;
                // Rows are length / 4 + 1, four tags per row: 6 tags give 2 rows holding 4 and 2.
                int int2 = int1 + 1;
                for (int i = 0; i < int2; i++) {
                    LinearLayout layout = new LinearLayout(NewBookDetailActivity.this.activity);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int j = 0; j < 4; j++) {
                        TextView tag = new TextView(this);
                        int intt = 4 * i + j;
                        if (intt >= length) break;
                        // Every tag except the last gets a separator, and the tag text itself is
                        // stored in the tag for the search listener.
                        tag.setText(tags.getString(intt) + ((intt < length - 1) ? "、" : ""));
                        tag.setTag(tags.getString(intt));
                        tag.setTextSize(14);
                        tag.setTextColor(getResources().getColor(R.color.link_color));
                        tag.setOnClickListener(new SearchTagClickListener(NewBookDetailActivity.this));
                        layout.addView(tag);
                    }
                    tagLayout.addView(layout);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            tagLayout.setVisibility(View.GONE);
            tagLabelTextView.setVisibility(View.GONE);

        }
        // A missing description shows placeholder text. One over 200 characters shows its first
        // 200 and reveals the "more" toggle that onClick handles.
        if (bookInfo.description == null) {
            introTextView
                    .setText("暂无简介");
        } else if (bookInfo.description != null
                && bookInfo.description.length() > 200) {
            introTextView.setText(bookInfo.description.substring(0, 200));
            introMoreTextView.setVisibility(View.VISIBLE);
        } else {
            introTextView.setText(bookInfo.description);
        }

        // The comment follows the same 200-character rule as the description.
        if (bookInfo.comment != null && bookInfo.comment.length() > 200) {
            commentTextView.setText(bookInfo.comment.substring(0, 200));
            commentMoreTextView.setVisibility(View.VISIBLE);
        } else {
            commentTextView.setText(bookInfo.comment);
        }

        StringBuffer type = new StringBuffer();
        // Media types 0, 1 and 2 add a word; any other value adds nothing, and the length and
        // origin parts still follow.
        switch (bookInfo.media_type) {
            case 0:
                type.append("图书 ");
                break;
            case 1:
                type.append("杂志 ");
                break;
            case 2:
                type.append("网站策划 ");
                break;
        }

        type.append(AuthorUtils.getLengthType(bookInfo.length_type) + " ")
                .append(AuthorUtils.getIncludeOrigin(bookInfo.include_origin));
        type1TextView.setText(type.toString());
        // Categories use the same four-per-row layout as tags. Each view stores its Categories
        // object in the tag for CategoryClickListener.
        if (bookInfo.categories.size() > 0) {
            int length = bookInfo.categories.size();
            int int1 = length / 4;
            int int2 = int1 + 1;
            for (int i = 0; i < int2; i++) {
                LinearLayout layout = new LinearLayout(NewBookDetailActivity.this.activity);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < 4; j++) {
                    TextView category = new TextView(this);
                    int intt = 4 * i + j;
                    if (intt >= length) break;
                    Categories bcategory = bookInfo.categories.get(intt);
                    category.setText(bcategory.name + ((intt < length - 1) ? "、" : ""));
                    category.setTag(bcategory);
                    category.setTextSize(14);
                    category.setTextColor(getResources().getColor(R.color.link_color));
                    category.setOnClickListener(new CategoryClickListener(NewBookDetailActivity.this));
                    layout.addView(category);
                }
                categoryLayout.addView(layout);
            }
        } else {
            categoryLayout.setVisibility(View.GONE);
            categoryLabelTextView.setVisibility(View.GONE);
        }

    }

    /**
     * True until prepareContents finds a content whose type is not 0. Nothing in this class sets
     * it back to true.
     */
    boolean singleType = true;

    // pageable
    int pageIndex = 1;

    /**
     * Items added per page to the single-type list.
     */
    private int pageSize = 10;

    /**
     * Sets singleType from the content types, then fills the first page or the groups. For
     * example, 25 contents add items 0 to 9 and pageIndex becomes 2.
     */
    private void prepareContents() {
        contentGroupList = new ArrayList<Audios>();
        audioGroups = new ArrayList<List<Audios>>();
        for (Contents contents : bookInfo.contents) {
            if (contents.type != 0) {
                singleType = false;
                break;
            }
        }
        if (singleType) {
            contentList = new ArrayList<Contents>();
            // Exactly pageSize items is not more than pageSize, so 10 contents are all added and
            // paging ends at -1.
            if (bookInfo.contents.size() > pageSize) {
                List<Contents> contents = bookInfo.contents;
                contentList.addAll(contents.subList(0, pageSize));
                pageIndex += 1;
            } else {
                contentList.addAll(bookInfo.contents);
                pageIndex = -1;
            }
        } else {
            // In grouped mode every content becomes a header, and its audios are copied into a new
            // list for that group.
            for (Contents contents : bookInfo.contents) {
                contentGroupList.add(contents);
                List<Audios> audioList = new ArrayList<Audios>();
                audioList.addAll(contents.audios);
                audioGroups.add(audioList);
            }
        }
    }

    /**
     * Searches every content, not only the loaded page, for the bookcase's progress audio. A
     * type-0 content is compared directly; any other content is compared through its audios.
     */
    private void markProgress() {
        if (bookInfo.my != null && bookInfo.my.bookcase != null) {
            for (Contents content : bookInfo.contents) {
                if (content.type == 0) {
                    updateProgress(content, bookInfo.my.bookcase);
                } else {
                    for (Audios audios1 : content.audios) {
                        updateProgress(audios1, bookInfo.my.bookcase);
                    }
                }
            }
        }
    }

    /**
     * Set by updateProgress and read by the play image. It stays null when the bookcase has no
     * matching audio.
     */
    private Audios progressAudio;

    /**
     * On a match, stores the saved position on the audio and shows the resume row with its name
     * and time. If several items match, the last one wins.
     */
    private void updateProgress(Audios audios, Bookcase bookcase) {
        if (audios.id == bookcase.progress_audio) {
            progressAudio = audios;
            progressAudio.progress = bookcase.progress_pos;
            listenLayout.setVisibility(View.VISIBLE);
            listTitleLayout.setVisibility(View.GONE);
            lastNameTextView.setText(audios.name);
            lastTimeTextView.setText(TimeUtil.secToTime(progressAudio.progress) + "秒");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bookdetail_buy_text:
                // Buying requires a logged-in user in UserDataLoader. The reply, under code 1,
                // opens the purchase dialog.
                if (UserDataLoader.userInfo != null) {
                    pendingAction = 1;
                    new BookApi(this).GetBookBuy(this, bookId + "");
                } else {
                    startActivity(new Intent(NewBookDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.activity_bookdetail_minpingf_text: {
                // This action and the ones below check the stored user id in SharedPrefs, not
                // UserDataLoader.userInfo.
                if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
                    // The rating dialog gets the user's current rating and reports back through
                    // BookRatingListener.
                    new DialogManager().setPingFDiaLog(this, bookId, scoreRatingBar,
                            0, bookInfo.my.rating, new BookRatingListener(this));
                } else {
                    startActivity(new Intent(NewBookDetailActivity.this, LoginActivity.class));
                }
            }
            break;
            case R.id.activity_bookdetail_free:
                // The free button shows only when the price is 0 and the book is not bought. It
                // opens the same purchase dialog with the rounded price.
                BigDecimal b1 = new BigDecimal(bookInfo.price);
                double f2 = b1.setScale(2, RoundingMode.HALF_UP).doubleValue();
                new DialogManager().buyMyDialog(this, bookInfo.name, f2, bookInfo.id + "", "", new HideProgressCallback(this));
                break;
            case R.id.activity_bookdetail_gouwu_text: {
                if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
                    // The code is set even when the book is already in the wishlist, but no
                    // request is sent then.
                    pendingAction = 2;
                    if (!inWishlist) {
                        new ContentApi(this).addLove(this, bookId + "");
                    }
                } else {
                    startActivity(new Intent(NewBookDetailActivity.this, LoginActivity.class));
                }
            }
            break;
            case R.id.activity_bookdetail_lister_text: {
                if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
                    // The current listened flag chooses between the cancel and the add request;
                    // onResponse case 3 flips the UI on success.
                    pendingAction = 3;
                    if (Boolean.valueOf(bookInfo.my.listened.toString())) {
                        new ContentApi(this).calnAddLinsterBook(this, bookId);
                    } else {
                        new ContentApi(this).addLinsterBook(this, bookId);
                    }
                } else {
                    startActivity(new Intent(NewBookDetailActivity.this, LoginActivity.class));
                }
            }
            break;
            case R.id.activity_bookdetail_book_text: {
                if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
                    // As with the wishlist, an add request is sent only when the book is not yet
                    // on the shelf.
                    pendingAction = 4;
                    if (!inBookcase) {
                        new ContentApi(this).addBook(this, bookId + "");
                    }
                } else {
                    startActivity(new Intent(NewBookDetailActivity.this, LoginActivity.class));
                }
            }
            break;
            case R.id.activity_bookdetail_commit_text: {
                if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
                    // The comment screen receives the book title, the type "books" and the book
                    // id.
                    Bundle b = new Bundle();
                    b.putString("title", bookInfo.name);
                    b.putString("type", "books");
                    b.putInt("id", bookId);
                    Intent it = new Intent(NewBookDetailActivity.this, CommitActivity.class);
                    it.putExtras(b);
                    startActivity(it);
                } else {
                    startActivity(new Intent(NewBookDetailActivity.this, LoginActivity.class));
                }
            }
            break;
            case R.id.activity_bookdetail_listen_text:
            // The in-page tab bar and its sticky top copy are kept in the same state.
            case R.id.activity_bookdetail_listen_text_top: {
                listenTextView.setTextColor(Color.WHITE);
                listenTextView.setBackgroundResource(R.drawable.ui_bookdetail_choose);
                detailTextView.setTextColor(Color.BLACK);
                detailTextView.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);
                listenTextViewTop.setTextColor(Color.WHITE);
                listenTextViewTop.setBackgroundResource(R.drawable.ui_bookdetail_choose);
                detailTextViewTop.setTextColor(Color.BLACK);
                detailTextViewTop.setBackgroundResource(R.drawable.ui_bookdetail_unchoose);
                showListenPage();
            }
            break;
            case R.id.activity_bookdetail_detail_text:
            case R.id.activity_bookdetail_detail_text_top: {
                listenTextView.setTextColor(Color.BLACK);
                listenTextView.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);
                detailTextView.setTextColor(Color.WHITE);
                detailTextView.setBackgroundResource(R.drawable.ui_bookdetail_choose_left);
                listenTextViewTop.setTextColor(Color.BLACK);
                listenTextViewTop.setBackgroundResource(R.drawable.ui_bookdetail_unchoose_left);
                detailTextViewTop.setTextColor(Color.WHITE);
                detailTextViewTop.setBackgroundResource(R.drawable.ui_bookdetail_choose_left);
                showDetailPage();
            }
            break;
            case R.id.fragment_bookdetaildetial_jianjie_more:
                // Tag "0" means collapsed. A click swaps between the full text and its first 200
                // characters and flips the tag.
                if (v.getTag().equals("0")) {
                    introTextView.setText(bookInfo.description);
                    introMoreTextView.setTag("1");
                    introMoreTextView.setText("收起");
                } else {
                    introTextView.setText(bookInfo.description.substring(0, 200));
                    introMoreTextView.setTag("0");
                    introMoreTextView.setText("展开");
                }
                break;
            case R.id.fragment_bookdetaildetial_dianp_more:
                if (v.getTag().equals("0")) {
                    commentTextView.setText(bookInfo.comment);
                    commentMoreTextView.setTag("1");
                    commentMoreTextView.setText("收起");
                } else {
                    commentTextView.setText(bookInfo.comment.substring(0, 200));
                    commentMoreTextView.setTag("0");
                    commentMoreTextView.setText("展开");
                }
                break;
            case R.id.fragment_bookdetaildetial_buy_text:
                new DialogManager().buyBookDialog(NewBookDetailActivity.this);
                break;
            // Resumes from progressAudio at its saved position. The play image sits in the resume
            // row, which is visible only after updateProgress has set progressAudio.
            case R.id.fragment_bookdetailisten_play_image:
                new com.calnorio.calnorio.play.PlayListLoader(this, progressAudio.id, playList, progressAudio.progress);
                break;
            case R.id.fragment_bookdetailisten_alldown_text:
            case R.id.fragment_bookdetailisten_alldown1_text:
                // When loginDialog returns false, the click ends here.
                if (!new DialogManager().loginDialog(this)) {
                    break;
                }
                // Locked items send the user to the buy flow through BuyDialogResponseThree.
                // Otherwise a prompt offers to download the unlistenedAudios items through
                // BookDownloadListener.
                if (hasLockedContent) {
                    if (UserDataLoader.userInfo == null) {
                        new DialogManager().loginDialog(NewBookDetailActivity.this);
                    } else {
                        new BookApi(this).GetBookBuy(
                                new BuyDialogResponseThree(
                                        NewBookDetailActivity.this),
                                bookId + "");
                    }
                } else {
                    DialogManager manager = new DialogManager();
                    manager.setTishiInfo(this, "列表中共有" + unlistenedAudios.size() + "篇未下载音频，是否马上下载？",
                            new BookDownloadListener(this));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_book_detail);
        setupActionBar();
        initViews();
        registerDownloadReceiver();
        if (getIntent().getExtras().containsKey("id")) {
            loadingDialog.show();
            bookId = getIntent().getExtras().getInt("id");
            // If the extra is missing, fromBookCase becomes false.
            fromBookCase = getIntent().getExtras().getBoolean("fromBookCase", false);
            new BookApi(NewBookDetailActivity.this).GetNewBookInfo(this, bookId);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        final Audios audios = audioGroups.get(groupPosition).get(childPosition);
        if (!BookLockUtils.isLock(NewBookDetailActivity.this, audios, bookInfo)) {
            startPlayback(audios.id);
        } else {
            if (UserDataLoader.userInfo == null) {
                new DialogManager().loginDialog(NewBookDetailActivity.this);
            } else {
                new BookApi(this).GetBookBuy(
                        new BuyDialogResponseTwo(
                                NewBookDetailActivity.this),
                        bookId + "");
            }

        }

        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (!BookLockUtils.isLock(NewBookDetailActivity.this, contentList.get(position), bookInfo)) {
            startPlayback(((Contents) contentsAdapter.getList().get(position)).id);
        } else {
            if (UserDataLoader.userInfo == null) {
                new DialogManager().loginDialog(NewBookDetailActivity.this);
            } else {
                new BookApi(this).GetBookBuy(
                        new BuyDialogResponse(
                                NewBookDetailActivity.this),
                        bookId + "");

            }
        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadReceiver);
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page tracking uses the same page name here and in onResume, so start and end pair up.
        MobclickAgent.onPageEnd("图书详情界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("图书详情界面");
        MobclickAgent.onResume(this);
    }

    boolean fromBookCase = true;

    boolean firstPreDraw = true;

    // 填充图书基本信息、价格和评分
    public void setPullUIDate() {
        StringBuffer authorstrig = new StringBuffer();
        ((TextView) actionBar.getCustomView().findViewById(R.id.title)).setText(bookInfo.name);
        if (bookInfo.my != null && bookInfo.my.bought_time != null) {
            boughtTimeTextView.setVisibility(View.VISIBLE);
            boughtTimeTextView.setText(bookInfo.my.bought_time.split(" ")[0]);
        } else {
            boughtTimeTextView.setVisibility(View.GONE);
        }
        nameTextView.setText(bookInfo.name);
        if (bookInfo.authors != null && bookInfo.authors.size() > 0) {
            for (Authors authors : bookInfo.authors) {
                authorstrig.append(authors.name);
                authorstrig.append("/");
            }
            // Author names are joined with "/" and the trailing slash is cut, so "A/B/" shows as
            // "A/B".
            authorNameTextView.setText(authorstrig.toString().substring(0, authorstrig.toString().length() - 1));
        }

        if (bookInfo.include_origin == 0) {
            jxImage.setVisibility(View.GONE);
        }
        ratingCountTextView.setText(AuthorUtils.getShowRating(bookInfo.raters_count, bookInfo.ratings));
        if (bookInfo.my != null) {
            // The user's rating uses a scale twice as fine as the bar, so 8 shows as 4 stars.
            scoreRatingBar.setRating(bookInfo.my.rating / 2.0F);
            if (bookInfo.my.rating > 0) {
                minRatingTextView.setText("修改评分");
            }
            if (Boolean.valueOf(bookInfo.my.listened.toString())) {
                markListened();
            } else {
                markUnlistened();
            }
            if (bookInfo.my.in_wishlist) {
                cartTextView.setText("已加入心愿单");
                inWishlist = true;
            }
            if (bookInfo.my.in_bookcase) {
                showInBookcase();
                inBookcase = true;
            }
            if (bookInfo.my.bought) {
                isBuyTextView.setVisibility(View.VISIBLE);
                layout4.setVisibility(View.GONE);
            }
        }

        ViewUtils.isLogineZhe(bookInfo, buyTextView, bookInfo.price);

        // The free button appears for a price of 0 unless the user has already bought the book.
        if (bookInfo.price == 0 && (bookInfo.my == null || !bookInfo.my.bought)) {
            freeButton.setVisibility(View.VISIBLE);
            freeButton.setOnClickListener(this);
        } else {
            // Inside the fresh window the fresh price is used; otherwise the list price is. An
            // active special strikes through the main price and passes hasDiscount to updatePrice.
            if (ViewUtils.isBookTePrice(bookInfo.public_date, bookInfo.fresh_days)) {
                freshPrice = bookInfo.fresh_price;
                mainPriceTextView.setText(freshPrice + "谷粒");

                if (ViewUtils.isBookTe(bookInfo.special_start, bookInfo.special_end)) {
                    mainPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    updatePrice(freshPrice, true);
                } else {
                    updatePrice(freshPrice, false);
                }
            } else {
                freshPrice = bookInfo.price;
                mainPriceTextView.setText(freshPrice + "谷粒");
                if (ViewUtils.isBookTe(bookInfo.special_start, bookInfo.special_end)) {
                    mainPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    updatePrice(freshPrice, true);
                } else {
                    updatePrice(freshPrice, false);
                }
            }
        }
        // The badge reads free for price 0, special during an active special, and is hidden
        // otherwise.
        if (bookInfo.price == 0) {
            freeLayout.setVisibility(View.VISIBLE);
            freeTextView1.setText("免");
            freeTextView2.setText("费");

        } else {
            if (ViewUtils.isBookTe(bookInfo.special_start, bookInfo.special_end)) {
                freeLayout.setVisibility(View.VISIBLE);
                freeTextView1.setText("特");
                freeTextView2.setText("价");
            } else {
                freeLayout.setVisibility(View.GONE);
            }
        }
        dataTextView.setVisibility(View.GONE);
        try {
            // Average on a five-star scale: ratings 70 over 10 raters gives 3.5. With 0 raters the
            // float result is not finite, the BigDecimal constructor throws, and the catch leaves
            // the bar unchanged.
            float f = bookInfo.ratings / 2.0F / bookInfo.raters_count;
            BigDecimal b = new BigDecimal(f);
            float f1 = b.setScale(2, RoundingMode.HALF_UP).floatValue();
            f = 0;
            // A whole score shows as is. Otherwise the first digit after the point decides: below
            // 5 gives half a star more, else the next whole star. So "3.4" gives 3.5, "3.47" gives
            // 3.5, "3.7" gives 4.0 and "3.0" gives 3.0. Text with no point leaves f at 0.
            String[] fs = (f1 + "").split("\\.");
            if (fs.length == 2) {
                int i = Integer.parseInt(fs[1].substring(0, 1));
                int o = Integer.parseInt(fs[0]);
                if (Integer.parseInt(fs[1]) == 0) {
                    f = o;
                } else if (i < 5) {
                    f = Float.parseFloat(o + ".5");
                } else {
                    f = o + 1;
                }
            }
            ratingBar.setRating(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ratingTextView.setText("(" + bookInfo.raters_count
                + "人评分)");
        // A fresh price of zero hides layout4.
        if (freshPrice == 0) {
            layout4.setVisibility(View.GONE);
        }
        ImageLoader2.getCommonImage(coverImage,
                R.drawable.ui_homebook_item_picbox, bookInfo.cover.medium);
        // A type-0 content counts as one entry; any other adds one per audio. A single entry plus
        // a group of 3 audios gives 4.
        listenCount = 0;
        for (Contents content : bookInfo.contents) {
            if (content.type == 0) {
                listenCount++;
            } else {
                listenCount += content.audios.size();
            }
        }
    }

    public void loadListView() {
        listView.setOnItemClickListener(this);
        // The adapter shares contentList, so items added by loadMore appear after
        // notifyDataSetChanged.
        contentsAdapter = new BookDetailListAdapter(this,
                this, bookInfo, contentList);
        listView.setAdapter(contentsAdapter);
        contentsAdapter.notifyDataSetChanged();
        // Adds a pre-draw listener, PreDrawListener, to the list.
        listView.getViewTreeObserver().addOnPreDrawListener(
                new PreDrawListener(this));
    }

    private void setupListAdapter() {
        // Both group lists are passed in, and group i's children come from audioGroups at index i.
        audioAdapter = new ExpandableBookAdapter(NewBookDetailActivity.this, this, bookInfo, contentGroupList,
                audioGroups);
        expandableListView.setAdapter(audioAdapter);
        expandableListView.setOnChildClickListener(this);
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the next page of a single-type book. With 25 items and pageIndex 2, the remaining 15
     * exceed pageSize, so items 10 to 19 are added and pageIndex becomes 3. The last 5 are then
     * added and paging ends at -1.
     */
    public void loadMore() {
        if (singleType && pageIndex != -1) {
            try {
                List<Contents> contents = bookInfo.contents;
                // Everything from the start of the next page to the end. Comparing its size with
                // pageSize decides between a full page and the final remainder.
                List<Contents> lists = contents.subList((pageIndex - 1) * pageSize, contents.size());
                if (lists.size() > pageSize) {
                    contentList.addAll(bookInfo.contents.subList((pageIndex - 1) * pageSize, (pageIndex - 1) * pageSize + pageSize));
                    pageIndex += 1;
                } else {
                    contentList.addAll(bookInfo.contents.subList((pageIndex - 1) * pageSize, bookInfo.contents.size()));
                    pageIndex = -1;
                }
                contentsAdapter.notifyDataSetChanged();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (dialogManager != null) {
                dialogManager.dismiss();
            }
            float priceStr = data.getFloatExtra("price", 0);

            new BookApi(activity).GetBookBuyYes(new BuyResultResponse(this, priceStr), bookInfo.id + "");
        }
    }

    /**
     * 处理滚动滚动间距的问题.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The sticky top tab bar shows once the scroll passes layout6's top.
        if (y >= layout6.getY()) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }

        // We take the only child of the scrollview
        View view = scrollView.getChildAt(0);
        // Distance left to the bottom: a child 3000 high in a view 1000 high scrolled to 2000
        // gives 0, which triggers loadMore.
        int diff = (view.getHeight() - (scrollView.getHeight() + y));

        // if diff is zero, then the bottom has been reached
        if (diff == 0) {
            loadMore();
        }
    }

}
