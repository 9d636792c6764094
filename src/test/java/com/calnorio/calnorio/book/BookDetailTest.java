/*
 * Exercises NewBookDetailActivity against the server's seed books, opening a book by id after
 * login. Book 2 has grouped contents shown in the ExpandableListView mylist. Flat contents appear
 * in the ListView mylist2, ten rows to a page, with more added by scrolling to the bottom. The
 * helpers get fresh row views from the adapters, read a row's lock icon by its drawable resource,
 * and wait for the buy dialog. Purchases, listen marks, bookcase and wishlist changes are checked
 * on the open screen and again on a second opening of the same book.
 */
package com.calnorio.calnorio.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.ChongzhiActivity;
import com.calnorio.calnorio.activity.CommitActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.LingYdetailActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.NewSearchActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.activity.ShareAction;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.ShareBean;
import com.calnorio.calnorio.downfile.DownloadService;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

public class BookDetailTest extends AppTestCase {

	/** The screen as a book list starts it: the book's id under "id". */
	static NewBookDetailActivity open(int id) {
		// Carries the id under "id", as a book list would, and builds the screen with the full
		// lifecycle.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBookDetailActivity.class).putExtra("id", id);
		NewBookDetailActivity a = Robolectric.buildActivity(NewBookDetailActivity.class, intent).setup().get();
		// Returns once mylist exists, which these tests take as the book's reply having been
		// shown. For flat books the rows are then read from mylist2.
		waitFor(() -> a.findViewById(R.id.mylist) != null);
		return a;
	}

	static View child(Activity a, int group, int i) {
		ExpandableListView list = a.findViewById(R.id.mylist);
		// getChildView is called with no view to recycle, so it builds a row from the adapter's
		// current data, even for rows that are off screen.
		return list.getExpandableListAdapter().getChildView(group, i, false, null, list);
	}

	static View row(Activity a, int i) {
		ListView list = a.findViewById(R.id.mylist2);
		// Same approach for flat contents: a fresh view for position i from the adapter.
		return list.getAdapter().getView(i, null, list);
	}

	/** The row's lock icon: 0 when none shows. */
	static int lock(View row) {
		ImageView image = row.findViewById(R.id.item_bookdetailisten_lock_image);
		// getCreatedFromResId gives the drawable resource the icon was loaded from, which tells
		// the lock image apart from the unlock image.
		return image.getVisibility() != View.VISIBLE ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	/** The buy dialog once it shows, as its decor view. */
	static View buyDialog() {
		// Another dialog may be the latest one first, so the wait needs the latest dialog to
		// contain the buy button.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.mydialog_buy) != null);
		// Returning the decor view lets text() and findViewById search the dialog the same way
		// they search a row.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	@Test
	public void showsBookWithContentsAndPrivileges() {
		login();
		NewBookDetailActivity a = open(2);
		assertEquals("朝花夕拾", text(a, R.id.activity_bookdetail_name_text));
		assertEquals("鲁迅", text(a, R.id.activity_bookdetail_auot_text));
		assertEquals("(6人评分)", text(a, R.id.activity_bookdetail_pingf_text));
		// Six ratings averaging 8.0 points show as 4 stars on the bar, half the point score.
		assertEquals("8.0分", text(a, R.id.activity_bookdetail_pshu_text));
		assertEquals(4f, ((RatingBar) a.findViewById(R.id.activity_bookdetail_rating)).getRating(), 0);
		assertEquals("12.0谷粒", text(a, R.id.activity_bookdetail_price_text));
		assertEquals("购买    12.0谷粒", text(a, R.id.activity_bookdetail_buy_text));
		ExpandableListView list = a.findViewById(R.id.mylist);
		// Two groups. In the first group, item 0 has no lock icon and item 1 shows the lock.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals("狗·猫·鼠", text(child(a, 0, 0), R.id.item_bookdetailisten_name_text));
		assertEquals(0, lock(child(a, 0, 0)));
		assertEquals(R.drawable.ui_bookdetail_lock, lock(child(a, 0, 1)));
		// The count covers items across all groups, 4 in this book.
		assertEquals("4 篇", text(a, R.id.fragment_bookdetailisten_count_text));

		a.findViewById(R.id.activity_bookdetail_detail_text).performClick();
		assertEquals("鲁迅回忆童年与青年时代的散文。", text(a, R.id.fragment_bookdetaildetial_jianjie_text));
		assertEquals("人民文学出版社", text(a, R.id.fragment_bookdetaildetial_chubans1_text));
		assertEquals("图书 全本 含原文", text(a, R.id.fragment_bookdetaildetial_type1_text));
		ViewGroup tags = (ViewGroup) ((ViewGroup) a.findViewById(R.id.fragment_bookdetaildetial_tag_ly)).getChildAt(0);
		// The tags sit in one row, with a separator added to every tag except the last.
		assertEquals("散文、", ((TextView) tags.getChildAt(0)).getText().toString());
		assertEquals("回忆", ((TextView) tags.getChildAt(1)).getText().toString());

		// an item marked listened from its menu shows the mark when the book is opened again
		list.getChildAt(1).findViewById(R.id.item_bookdetailisten_more_image).performClick();
		// getChildAt(1) is the second visible row. With the first group expanded, that is the
		// group's first item (child 0,0), and the popup is opened from its menu.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popu_more_listen_layout).performClick();
		waitFor(() -> "已标记为听过".equals(ShadowToast.getTextOfLatestToast()));
		NewBookDetailActivity again = open(2);
		// On a fresh screen only the marked item shows the listened image; its neighbour stays
		// GONE.
		waitFor(() -> child(again, 0, 0).findViewById(R.id.item_bookdetailisten_listen_image).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, child(again, 0, 1).findViewById(R.id.item_bookdetailisten_listen_image).getVisibility());
	}

	@Test
	public void flatContentsArePaged() {
		login();
		NewBookDetailActivity a = open(7);
		ListView list = a.findViewById(R.id.mylist2);
		// Book 7 has 12 items. The first page holds 10 rows, while the count text already reports
		// all 12.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("12 篇", text(a, R.id.fragment_bookdetailisten_count_text));
		assertEquals(0, lock(row(a, 0)));
		assertEquals(R.drawable.ui_bookdetail_lock, lock(row(a, 1)));
		ScrollView scroll = a.findViewById(R.id.scroll_layout);
		// Scrolls so that the bottom of the content meets the bottom of the scroll view (content
		// height minus view height). The remaining 2 rows are then in the adapter.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("第十二节", text(row(a, 11), R.id.item_bookdetailisten_name_text));
	}

	@Test
	public void rateTheBook() {
		login();
		NewBookDetailActivity a = open(6);
		// Book 6 starts with no ratings.
		assertEquals("暂无评分", text(a, R.id.activity_bookdetail_pshu_text));
		a.findViewById(R.id.activity_bookdetail_gouwu_text).performClick();
		waitFor(() -> "已加入心愿单".equals(text(a, R.id.activity_bookdetail_gouwu_text)));
		a.findViewById(R.id.activity_bookdetail_minpingf_text).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RatingBar) d.findViewById(R.id.dialog_ratingbar)).setRating(3.5f);
		d.findViewById(R.id.dialog_ratingbar_yes_text).performClick();
		waitFor(() -> "修改评分".equals(text(a, R.id.activity_bookdetail_minpingf_text)));
		assertEquals("评分成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("(1人评分)", text(a, R.id.activity_bookdetail_pingf_text));
		// A single 3.5-star rating becomes 7.0 points, twice the stars, and the count shows one
		// rater.
		assertEquals("7.0分", text(a, R.id.activity_bookdetail_pshu_text));
		assertEquals(3.5f, ((RatingBar) a.findViewById(R.id.activity_bookdetail_pingf_ratingbar)).getRating(), 0);
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout7)).getChildCount());
	}

	@Test
	public void wishlistAndBookcase() {
		login();
		NewBookDetailActivity a = open(5);
		a.findViewById(R.id.activity_bookdetail_gouwu_text).performClick();
		waitFor(() -> "已加入心愿单".equals(text(a, R.id.activity_bookdetail_gouwu_text)));
		a.findViewById(R.id.activity_bookdetail_book_text).performClick();
		waitFor(() -> "已加入书架".equals(text(a, R.id.activity_bookdetail_book_text)));
		assertEquals("添加书架成功!", ShadowToast.getTextOfLatestToast());
		NewBookDetailActivity again = open(5);
		// A new screen for the same book shows both states, so they did not live only in the first
		// screen.
		assertEquals("已加入心愿单", text(again, R.id.activity_bookdetail_gouwu_text));
		assertEquals("已加入书架", text(again, R.id.activity_bookdetail_book_text));
	}

	@Test
	public void markListenedFromTheNewBooksList() {
		login();
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.fragment_homebook_new_text).performClick();
		// Waits for more than 6 items, so the rows read below are loaded.
		waitFor(() -> newBooks(home) != null && newBooks(home).getAdapter().getCount() > 6);
		ListView books = newBooks(home);
		// The scan starts at position 1 and steps forward until it finds the book with id 1. It
		// would run off the end if that book were missing.
		int at = 1;
		while (((Books) books.getItemAtPosition(at)).id != 1) at++;
		// Passing the adapter's own item id makes the click start the detail screen, which next()
		// then checks.
		books.performItemClick(books.getChildAt(at), at, books.getItemIdAtPosition(at));
		NewBookDetailActivity a = Robolectric.buildActivity(NewBookDetailActivity.class, next(home, NewBookDetailActivity.class)).setup().get();
		waitFor(() -> a.findViewById(R.id.mylist) != null);
		TextView listen = a.findViewById(R.id.activity_bookdetail_lister_text);
		assertEquals("未听过", listen.getText().toString());
		listen.performClick();
		waitFor(() -> "已听过".equals(listen.getText().toString()));
		// A fresh row from the list's adapter shows the listened mark set on the detail screen,
		// without the list being reloaded.
		View mark = books.getAdapter().getView(at, null, books).findViewById(R.id.homebook_item_yuy_image);
		assertEquals(View.VISIBLE, mark.getVisibility());
		// A new detail screen for book 1 agrees with the mark. Clicking again must clear it in
		// both places.
		assertEquals("已听过", text(open(1), R.id.activity_bookdetail_lister_text));
		listen.performClick();
		waitFor(() -> "未听过".equals(listen.getText().toString()));
		assertEquals(View.GONE, books.getAdapter().getView(at, null, books).findViewById(R.id.homebook_item_yuy_image).getVisibility());
		assertEquals("未听过", text(open(1), R.id.activity_bookdetail_lister_text));
	}

	static ListView newBooks(HomeFragmentActivity home) {
		// Returns the listview inside whichever child of fragment1 is visible. Returns null until
		// that page has been shown.
		ViewGroup tabs = home.findViewById(R.id.fragment1);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE && tabs.getChildAt(i).findViewById(R.id.listview) != null)
				return tabs.getChildAt(i).findViewById(R.id.listview);
		return null;
	}

	@Test
	public void shareAndLinksOpenTheirScreens() {
		login();
		NewBookDetailActivity a = open(2);
		a.getActionBar().getCustomView().findViewById(R.id.right).performClick();
		// The share screen gets a serializable ShareBean whose title is the book name.
		ShareBean bean = (ShareBean) next(a, ShareAction.class).getSerializableExtra("bean");
		assertEquals("朝花夕拾", bean.share_title);
		a.findViewById(R.id.activity_bookdetail_commit_text).performClick();
		Intent comments = next(a, CommitActivity.class);
		assertEquals("books", comments.getStringExtra("type"));
		// The comments screen is told the kind of item, "books", and its id.
		assertEquals(2, comments.getIntExtra("id", 0));
		a.findViewById(R.id.activity_bookdetail_detail_text).performClick();
		((ViewGroup) a.findViewById(R.id.fragment_bookdetaildetial_aout1_ly)).getChildAt(0).performClick();
		// The first author link and the publisher link both open FindAllDetailActivity with id 1
		// for this book.
		assertEquals(1, next(a, FindAllDetailActivity.class).getIntExtra("id", 0));
		a.findViewById(R.id.fragment_bookdetaildetial_chupf1_text).performClick();
		assertEquals(1, next(a, FindAllDetailActivity.class).getIntExtra("id", 0));
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.fragment_bookdetaildetial_lingy_ly)).getChildAt(0)).getChildAt(0).performClick();
		// Category and tag chips are nested inside row containers, so two getChildAt calls reach a
		// chip. The tag clicked is the second one.
		assertEquals("散文", next(a, LingYdetailActivity.class).getStringExtra("title"));
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.fragment_bookdetaildetial_tag_ly)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals("回忆", next(a, NewSearchActivity.class).getStringExtra("keyword"));
	}

	@Test
	public void playFromContentsAndDownloadOneItem() {
		login();
		NewBookDetailActivity a = open(1);
		ListView list = a.findViewById(R.id.mylist2);
		// Clicking row 1 of book 1 queues the book's 3 items and sets playIndex to that row, whose
		// item has id 2.
		list.performItemClick(row(a, 1), 1, 1);
		next(a, PlayActivity.class);
		assertEquals(3, PlayQueue.queue.size());
		assertEquals(2, PlayQueue.queue.get(PlayConstants.playIndex).id);

		list.getChildAt(2).findViewById(R.id.item_bookdetailisten_more_image).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		long t = System.currentTimeMillis() + 1000;
		// Runs the looper for a full second of real time after the menu opens and before the
		// download row is tapped.
		waitFor(() -> System.currentTimeMillis() > t);
		menu.findViewById(R.id.popu_more_down_layout).performClick();
		assertEquals("已加入下载队列", ShadowToast.getTextOfLatestToast());
		// The first entry in the download manager is item 3, the item in the third row
		// (getChildAt(2)).
		assertEquals(3, DownloadService.getDownloadManager(a).getDownloadInfo(0).getDownLoadBean().id);
	}

	@Test
	public void resumeWhereTheReaderStopped() {
		login();
		NewBookDetailActivity a = open(1);
		a.findViewById(R.id.activity_bookdetail_book_text).performClick();
		waitFor(() -> "已加入书架".equals(text(a, R.id.activity_bookdetail_book_text)));
		// The home screen is created before the broadcast, so a receiver for actionKeepRecords is
		// in place when it is sent.
		Robolectric.buildActivity(HomeFragmentActivity.class).setup();
		Audios played = new Audios();
		played.id = 2;
		played.book_id = 1;
		// Reports that item 2 of book 1 was played up to 75 seconds.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PlayConstants.actionKeepRecords).putExtra("bean", played).putExtra("seconds", 75));
		NewBookDetailActivity[] b = new NewBookDetailActivity[1];
		// Each pass opens a new screen, because the record is saved asynchronously. The
		// one-element array keeps the last screen for the checks that follow.
		waitFor(() -> (b[0] = open(1)).findViewById(R.id.layout).getVisibility() == View.VISIBLE);
		assertEquals("狂人日记", text(b[0], R.id.fragment_bookdetailisten_last_name_text));
		b[0].findViewById(R.id.fragment_bookdetailisten_play_image).performClick();
		next(b[0], PlayActivity.class);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The last broadcast sent is the play request, carrying the saved 75 s as its progress.
		Intent play = sent.get(sent.size() - 1);
		assertEquals(PlayConstants.actionBreakpoint, play.getAction());
		assertEquals(75, play.getIntExtra("progress", 0));
		assertEquals(2, PlayQueue.queue.get(PlayConstants.playIndex).id);
	}

	@Test
	public void buyWithEnoughBalance() {
		login();
		// The balance before buying, used to check the 20.0 charge below.
		float balance = UserDataLoader.userInfo.balance;
		NewBookDetailActivity a = open(4);
		assertEquals(R.drawable.ui_bookdetail_lock, lock(row(a, 1)));
		a.findViewById(R.id.activity_bookdetail_buy_text).performClick();
		View d = buyDialog();
		assertEquals("售价:20.0谷粒", text(d, R.id.mydialog_price));
		d.findViewById(R.id.mydialog_buy).performClick();
		waitFor(() -> a.findViewById(R.id.activity_bookdetail_isbuy_text).getVisibility() == View.VISIBLE);
		assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.findViewById(R.id.layout4).getVisibility());
		// The balance drops by exactly the 20.0 price. The 0.001 delta absorbs float rounding.
		assertEquals(balance - 20, UserDataLoader.userInfo.balance, 0.001);
		// Row 1 switches from the lock icon to the unlock icon once the purchase is reflected in
		// the contents.
		waitFor(() -> lock(row(a, 1)) == R.drawable.ui_bookdetail_unlock);
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.layout7)).getChildCount());
		NewBookDetailActivity again = open(4);
		assertEquals(View.VISIBLE, again.findViewById(R.id.activity_bookdetail_isbuy_text).getVisibility());
		assertEquals(R.drawable.ui_bookdetail_unlock, lock(row(again, 1)));
	}

	@Test
	public void lockedItemOffersThePurchase() {
		login();
		NewBookDetailActivity a = open(3);
		assertEquals("特", text(a, R.id.item_booknew_mianfei_tv1));
		assertTrue(text(a, R.id.activity_bookdetail_zhek_text).startsWith("限时特价: 5折, 活动还有"));
		// Book 3 is on a half-price offer, and the buy button shows the reduced price of 4.0.
		assertEquals("购买    4.0谷粒", text(a, R.id.activity_bookdetail_buy_text));
		ListView list = a.findViewById(R.id.mylist2);
		// Clicking a locked row opens the same buy dialog, which asks the reader to buy the whole
		// book.
		list.performItemClick(row(a, 1), 1, 1);
		View d = buyDialog();
		assertEquals("请购买该书，享受完整的内容！", text(d, R.id.mydialog_buytitle));
		assertEquals("售价:4.0谷粒", text(d, R.id.mydialog_price));
		d.findViewById(R.id.mydialog_buy).performClick();
		waitFor(() -> a.findViewById(R.id.activity_bookdetail_isbuy_text).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.layout4).getVisibility());
	}

	@Test
	public void lockedRowWithTooLittleBalanceRechargesThenBuys() {
		// Logs in as the second seed reader, whose balance is too low for book 7.
		login("13800000002", "123456");
		NewBookDetailActivity a = open(7);
		((ListView) a.findViewById(R.id.mylist2)).performItemClick(row(a, 1), 1, 1);
		// The dialog is taken before the button is clicked, so the test can later check that
		// buying closes it.
		TextView buy = buyDialog().findViewById(R.id.mydialog_buy);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With too little balance, the buy button becomes a link to recharge.
		assertEquals("余额不足    去充值", buy.getText().toString());
		buy.performClick();
		Intent recharge = next(a, ChongzhiActivity.class);
		// The recharge screen gets a map from book name to price, here 120.0 for this book.
		assertEquals(120.0, ((Map<?, ?>) recharge.getSerializableExtra("books")).get("生死场"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout4).getVisibility());
		// paid, the recharge screen hands back the price and the book is bought
		ChongzhiActivity pay = Robolectric.buildActivity(ChongzhiActivity.class, recharge).setup().get();
		// The next PayTask result is preset to status 9000, which the recharge screen takes as
		// paid.
		PayTask.setNextResult("resultStatus={9000};memo={};result={}");
		pay.findViewById(R.id.activity_newvip_yes_text).performClick();
		waitFor(pay::isFinishing);
		// Feeds the recharge screen's result code and intent back to the detail screen. The detail
		// screen then buys the book and closes the dialog.
		shadowOf(a).receiveResult(recharge, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		waitFor(() -> a.findViewById(R.id.activity_bookdetail_isbuy_text).getVisibility() == View.VISIBLE);
		assertEquals("购买成功!", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void freeBookNeedsNoPurchase() {
		login();
		NewBookDetailActivity a = open(1);
		// Book 1 is free: the buy bar is GONE and row 2 shows no lock.
		assertEquals(View.GONE, a.findViewById(R.id.layout4).getVisibility());
		assertEquals("免", text(a, R.id.item_booknew_mianfei_tv1));
		assertEquals(0, lock(row(a, 2)));
		View free = a.findViewById(R.id.activity_bookdetail_free);
		assertEquals(View.VISIBLE, free.getVisibility());
		// The free button still goes through the buy dialog. Confirming it hides the button here
		// and on a fresh screen.
		free.performClick();
		View d = buyDialog();
		d.findViewById(R.id.mydialog_buy).performClick();
		waitFor(() -> free.getVisibility() == View.GONE);
		assertEquals(View.GONE, open(1).findViewById(R.id.activity_bookdetail_free).getVisibility());
	}
}
