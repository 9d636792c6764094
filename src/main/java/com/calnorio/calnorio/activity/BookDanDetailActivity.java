/*
 * Shows one book bundle: its cover, name, description and books, how many books are not yet
 * bought, and the price to buy those together; it also offers comments and a bundle purchase.
 * onResume requests the bundle by bundleId on every resume. onResponse parses the reply into
 * bundleDetail, fills the list and hands it to showBookDetail, which marks bought books and
 * computes prices. Commenting and buying need a stored user id; otherwise LoginActivity opens.
 * Buying calls GetBookBuy with BookDanDetailBuyListener, and a RESULT_OK activity result then
 * calls GetBookBuyYes for the same bundle.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.BaseListAdapter;
import com.calnorio.calnorio.adapter.HomeBookNewsAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.My;
import com.calnorio.calnorio.image.VolleyRequester;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.view.DialogManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class BookDanDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        Response.Listener<String> {
    private boolean loadPending = false;
    /**
     * Selects how onResponse parses a reply; only 0, the bundle load, is handled, and this class
     * never changes the value.
     */
    private int requestType = 0;

    /**
     * Read from the "id" extra in onCreate; it stays 0 when the extra is absent.
     */
    int bundleId;
    Books bundleDetail;

    BaseListAdapter<Books> bookAdapter;

    /**
     * Fills the header from the bundle and computes the prices; it dereferences books,
     * my.bought_books and cover without checks, so these must be present in the reply.
     */
    private void showBookDetail(Books bundleDetail2) {
        nameText.setText(bundleDetail2.name);
        contentText.setText(bundleDetail2.description);

        VolleyRequester.getInstance(this)
                        .setImageLoader(coverImage, R.drawable.ui_homebook_item_picbox,
                                        R.drawable.ui_homebook_item_picbox, bundleDetail2.cover.large);

        numberText.setText("未购买" + (bundleDetail2.books.size() - bundleDetail2.my.bought_books.size()) + "本(");

        // Marks each book whose id appears in my.bought_books by giving it a My with bought true.
        // Both the adapter refresh and the price loop below read these flags.
        for (int i = 0; i < bundleDetail2.books.size(); i++) {
            Books book = bundleDetail2.books.get(i);
            for (int j = 0; j < bundleDetail2.my.bought_books.size(); j++) {

                if (book.id == bundleDetail2.my.bought_books.get(j)) {
                    book.my = new My();
                    book.my.bought = true;
                    break;
                }
            }
        }
        bookAdapter.notifyDataSetChanged();

        // a sums the full prices of unbought books. b sums their discounted prices. A book's own
        // special discount applies while isBookTe holds for its window and it lies in the open
        // range (0, 1); otherwise the bundle discount applies, and a bundle discount outside that
        // range adds the full price.
        float a = 0, b = 0;
        for (int i = 0; i < bundleDetail2.books.size(); i++) {
            Books book = bundleDetail2.books.get(i);
            if (book.my == null || !book.my.bought) {
                a += book.price;
                if (ViewUtils.isBookTe(book.special_start, book.special_end)
                        && book.special_discount > 0 && book.special_discount < 1) {
                    b += book.price * book.special_discount;
                } else if (bundleDetail2.special_discount > 0 && bundleDetail2.special_discount < 1) {
                    b += book.price * bundleDetail2.special_discount;
                } else {
                    b += book.price;
                }
            }
        }
        // Worked example: unbought books priced 10 and 20, the first inside its special window at
        // 0.5 and a bundle discount of 0.8, give a = 30 and b = 5 + 16 = 21. Both sums are rounded
        // half up to two decimals.
        a = new BigDecimal(a).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        totalPriceText.setText("( 共" + a + "谷粒 ");
        // The full total is struck through to show it as the price before discounts.
        totalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        b = new BigDecimal(b).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        String text = "打包购买" + b + "谷粒";
        // Overwrites the earlier count text. The count is books minus bought ids, so 5 books with
        // 2 bought ids reads "未购买3本".
        numberText.setText("未购买" + (bundleDetail2.books.size() - bundleDetail2.my.bought_books.size()) + "本");
        if (UserDataLoader.userInfo != null) {
            // The member discount applies on top of b. Any value above 0 multiplies b, but the
            // label is added only for values in (0, 1). With 0.9, b = 21 becomes 18.9, and the
            // label reads 9折 (0.9 × 10 rounded to 9). The label keeps the price from before the
            // member discount. With no user loaded, discountPriceText is left unset.
            float book_discount = UserDataLoader.userInfo.member_service.book_discount;
            if (book_discount > 0) {
                b = book_discount * b;
                if (book_discount > 0 && book_discount < 1) {
                    book_discount *= 10;
                    int discountValue = new BigDecimal(book_discount).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                    text += "*" + UserDataLoader.userInfo.member_service.name + discountValue + "折";
                }
            }

            discountPriceText.setText(text);
        }
        // Rounded again after the member multiplication, so discountedPrice and buyText show at
        // most two decimals.
        b = new BigDecimal(b).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        discountedPrice = b;
        buyText.setText("购买     " + b + "谷粒");
        // When every book is bought, the buy area is hidden and the button stops taking clicks.
        if (bundleDetail2.books.size() == bundleDetail2.my.bought_books.size()) {
            buyText.setText("已购买");
            buyLayout.setVisibility(View.GONE);
            buyText.setClickable(false);
        }

    }

    private ListView bookListView;
    DialogManager loadingDialog2;

    private Dialog progressDialog;

    private TextView commitText;

    private ImageView coverImage;

    private TextView contentText;

    private TextView discountPriceText;

    private TextView nameText;

    private TextView numberText;

    private TextView totalPriceText;

    TextView buyText;

    View buyLayout;
    /**
     * The final payable price after every discount, as shown on buyText.
     */
    float discountedPrice;

    private void initViews() {
        buyLayout = (View) findViewById(R.id.layout2);
        progressDialog = new DialogManager().setLoadingDiaLog(this);
        bookListView = findView(R.id.mylist, ListView.class);

        commitText = findView(R.id.activity_boodan_commit_text, TextView.class);
        nameText = findView(R.id.activity_boodan_name_text, TextView.class);
        contentText = findView(R.id.activity_boodan_content_text, TextView.class);
        numberText = findView(R.id.activity_boodan_number_text, TextView.class);
        numberText = findView(R.id.activity_boodan_num_text, TextView.class);
        discountPriceText = findView(R.id.activity_boodan_zhekprice_text, TextView.class);
        buyText = findView(R.id.activity_bookdetail_buy_text, TextView.class);
        coverImage = findView(R.id.activity_boodan_imaegview, ImageView.class);

        totalPriceText = (TextView) findViewById(R.id.activity_boodan_totalprice_text);

        bookListView.setAdapter(bookAdapter = new HomeBookNewsAdapter(this));

        buyText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        bookListView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // loadingDialog2 is dismissed only if it has been set.
            if (loadingDialog2 != null)
                loadingDialog2.dismiss();

            StringBuffer bookNames = new StringBuffer();
            for (Books book : bundleDetail.books) {
                bookNames.append(book.id);
                bookNames.append(",");
            }

            // Confirms the purchase for this bundle; the reply goes to
            // BookDanDetailBuyResponseListener, not to onResponse.
            new BookApi(activity).GetBookBuyYes(new BookDanDetailBuyResponseListener(this), "" + bundleId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_boodan_commit_text:
                // A stored user id serves as the login check; without one the user goes to
                // LoginActivity.
                if (!SharedPrefs.isEmpty(AppConstants.userIdKey)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bundleDetail.name);
                    // CommitActivity receives the bundle's name as title, "bundles" as type and
                    // bundleId as id.
                    bundle.putString("type", "bundles");
                    bundle.putInt("id", bundleId);
                    Intent intent = new Intent(BookDanDetailActivity.this, CommitActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else
                    startActivity(new Intent(this, LoginActivity.class));
                break;

            case R.id.activity_bookdetail_buy_text:
                // Starts the purchase; BookDanDetailBuyListener handles the reply.
                if (!SharedPrefs.isEmpty(AppConstants.userIdKey))
                    new BookApi(this).GetBookBuy(new BookDanDetailBuyListener(this), "" + bundleId);
                else
                    startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boodandetail);
        setupActionBar("套装详情");
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("id"))
            bundleId = getIntent().getExtras().getInt("id");

        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", bookAdapter.getList().get(position).id);
        startIntent(NewBookDetailActivity.class, bundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("套装详情详情界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResponse(String response) {
        Log.e("devlog", response);
        progressDialog.dismiss();
        switch (requestType) {
            case 0: // 加载图书信息
                bundleDetail = JSON.parseObject(response, Books.class);
                if (bookAdapter.getList() != null) {
                    // Old books are removed before setList, so a reload on resume does not keep
                    // the previous rows.
                    bookAdapter.getList().removeAll(bookAdapter.getList());
                }

                bookAdapter.setList(bundleDetail.books);
                showBookDetail(bundleDetail);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the bought state after returning from a purchase or
        // from login.
        new BookApi(this).GetBookDanDetail(this, bundleId);
        MobclickAgent.onPageStart("套装详情详情界面");
        MobclickAgent.onResume(this);
    }

}
