/*
 * Shows the user's bookshelf as a grid with cursor-based paging and pull-to-refresh. onResponse
 * merges each page into the adapter's list and mirrors the full result in allBooks. The
 * "purchased" filter and the purchased-books screen both rebuild their data from allBooks. The
 * action-bar button switches a static delete mode on and off; in that mode, chosen books get one
 * delete request each. Favorite and purchased lists are also requested at startup, and
 * myLoveAppbean and myBuyAppbean are passed on to the screens those rows open.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.adapter.MyBookAdapter;
import com.calnorio.calnorio.api.ContentApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**我的书架显示
 */
public class MyBookActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Response.Listener<String>{
	/**
	 * Static, so these views stay reachable without an instance, and they keep pointing at the
	 * most recently created shelf screen.
	 */
	public static TextView myLoveText, myBuyText;
	private PullToRefreshView     refreshView;
	private GridView bookGrid;
	TextView titleText;
	private TextView              chooseBuyText, rightText, buyText;
	private  ImageView chooseAllImage;
	private LinearLayout bottomLayout;
	MyBookAdapter bookAdapter;
	private View                  headerView;
	private Dialog loadingDialog11;
	/**
	 * When true, the grid shows only books whose bookcase state is 1.
	 */
	private boolean               chooseMode=false;
	private boolean allChosen =false;
	/**
	 * Unfiltered copy of every loaded book, used to restore the grid after filtering and to
	 * collect ids for the purchased screen.
	 */
	List<Books> allBooks=new ArrayList<Books>();
	/**
	 * Zero means the next response is a first page that replaces the list; afterwards it holds the
	 * server's next_cursor.
	 */
	long nextCursor=0;
	/**
	 * Static, so the mode outlives this screen and is shared by everything that reads it; it is
	 * only cleared by the toggle or after a delete.
	 */
	public static boolean         isDeleteMode=false;
	int total=0;
	public AllBookAppbean         myLoveAppbean,myBuyAppbean;
	private void initViews() {
		refreshView=findView(R.id.pull, PullToRefreshView.class);
		bookGrid=findView(R.id.gridview, GridView.class);
		titleText=findView(R.id.activity_mybook_mybook_text, TextView.class);
		myLoveText=findView(R.id.activity_mybook_mylove_text, TextView.class);
		myBuyText=findView(R.id.activity_mybook_mybuy_text, TextView.class);

		chooseBuyText=findView(R.id.activity_mybook_mychoosebuy_text, TextView.class);
		buyText=findView(R.id.activity_mylove_buy_text, TextView.class);
		chooseAllImage=findView(R.id.activity_mylove_chooseall_image, ImageView.class);
		bottomLayout=findView(R.id.layoutmm, LinearLayout.class);
		// headerView comes from setupActionBarWithRight in onCreate, which must run before
		// initViews.
		rightText=(TextView)headerView.findViewById(R.id.right_text);
		bookGrid.setAdapter(bookAdapter=new MyBookAdapter(this));
		buyText.setOnClickListener(this);
		chooseAllImage.setOnClickListener(this);
		myLoveText.setOnClickListener(this);
		myBuyText.setOnClickListener(this);
		chooseBuyText.setOnClickListener(this);
		rightText.setOnClickListener(this);
		loadMyBook();
		loadingDialog11.show();
		// The favorites and purchased lists are requested as their first 20 items at offset 0,
		// each through its own callback.
		new ContentApi(this).GetMyLove(new FavoriteBooksCallback(this), SharedPrefs.getInt(AppConstants.userIdKey), 20,0);
		new ContentApi(this).GetMyBuyBook(new PurchasedBooksCallback(this), 20, 0);
		refreshView.setOnFooterRefreshListener(new MyBookFooterRefreshListener(this));
		refreshView.setOnHeaderRefreshListener(new MyBookHeaderRefreshListener(this));
		bookGrid.setOnItemClickListener(this);
	}

	final void loadMyBook(){
		new ContentApi(this).MyBook(MyBookActivity.this,nextCursor);
	}

	private void setChooseBuyDrawable() {
		chooseBuyText.setCompoundDrawables(new ViewUtils(this).setTextDrawable(R.drawable.ui_choose_buy), null, null, null);
		chooseBuyText.setText("已购买");
	}

	/**
	 * The unchosen state uses the same "已购买" label as the chosen one and differs only in its icon.
	 */
	private void setUnchooseDrawable() {
		chooseBuyText.setCompoundDrawables(new ViewUtils(this).setTextDrawable(R.drawable.ui_mybook_choose), null, null, null);
		chooseBuyText.setText("已购买");
	}

	@Override
	public void onClick(View v) {
		Bundle bundle=new Bundle();
		switch (v.getId()) {
			case R.id.right_text:
				// The button label names the next action: "删除" while not deleting, "取消" while
				// deleting.
				if(isDeleteMode){
					rightText.setText("删除");
					bookAdapter.notifyDataSetChanged();
					isDeleteMode=false;
					bottomLayout.setVisibility(View.GONE);
				}else {
					isDeleteMode=true;
					rightText.setText("取消");
					bookAdapter.notifyDataSetChanged();
					bottomLayout.setVisibility(View.VISIBLE);
				}
			break;
			case R.id.activity_mylove_chooseall_image://全选点击
				// Select-all sets the choose flag on every item shown in the grid, so while the
				// purchased filter is on it covers only the filtered books.
				if(allChosen){
					allChosen=false;
					chooseAllImage.setImageResource(R.drawable.ui_book_unchoose_white);
					for (int i = 0; i < bookAdapter.getCount(); i++) {
						bookAdapter.getList().get(i).choose=false;
					}
					bookAdapter.notifyDataSetChanged();
				}else {
					allChosen=true;
					chooseAllImage.setImageResource(R.drawable.ui_book_choose_white);
					for (int i = 0; i < bookAdapter.getCount(); i++) {
						bookAdapter.getList().get(i).choose=true;
					}
					bookAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.activity_mylove_buy_text:
				// One delete request is sent per chosen book, each carrying its own book; the grid
				// itself is not changed here.
				for (Books book:bookAdapter.getList()) {
					if(book.choose){
						new ContentApi(this).deletBook(new RemoveBookCallback(this, book), ""+book.id);
					}
				}
				// Delete mode is left at once, without waiting for the delete requests to answer.
				rightText.setText("删除");
				isDeleteMode=false;
				bottomLayout.setVisibility(View.GONE);
				bookAdapter.notifyDataSetChanged();
				break;
			case R.id.activity_mybook_mylove_text://查看我喜欢的
				bundle.putSerializable("appbean", myLoveAppbean);
				startIntent(MyLoveActivity.class, bundle);
				break;
			case R.id.activity_mybook_mybuy_text://查看我购买的
				ArrayList<Integer> localIds=new ArrayList<Integer>();
				// Passes the ids of every loaded book, not just the filtered ones, together with
				// the purchased bean.
				for (Books book : allBooks) {
					localIds.add(book.id);
				}
				bundle.putSerializable("appbean", myBuyAppbean);
				bundle.putIntegerArrayList("ids", localIds);
				startIntent(MyYjiBuyActivity.class,bundle);
				break;
			case R.id.activity_mybook_mychoosebuy_text://选择已购买按钮
				chooseMode=!chooseMode;
				if(chooseMode){
					setChooseBuyDrawable();
					// removeAll with the list itself empties it before the filtered books are
					// added.
					bookAdapter.getList().removeAll(bookAdapter.getList());
					for (Books book : allBooks) {
						// Books with no bookcase are left out of the filter.
						if(book.bookcase!=null&&book.bookcase.state==1)
						bookAdapter.getList().add(book);
					}
					bookAdapter.notifyDataSetChanged();
				}else {
					setUnchooseDrawable();
					bookAdapter.getList().removeAll(bookAdapter.getList());
					bookAdapter.getList().addAll(allBooks);
					bookAdapter.notifyDataSetChanged();
				}
				break;

				default:
					break;
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mybook);
		headerView=setupActionBarWithRight("我的书架", "删除");
		// chooseMode is cleared before initViews so the first page loads unfiltered.
		chooseMode=false;
		loadingDialog11 = new DialogManager().setLoadingDiaLog(this);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle=new Bundle();
		// The position indexes the adapter's current list, which is the filtered list while
		// chooseMode is on.
		bundle.putInt("id", bookAdapter.getList().get(position).id);
		bundle.putBoolean("fromBookCase", true);
		startIntent(NewBookDetailActivity.class,bundle);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的书架界面");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResponse(String response) {
		Log.e("ss", response);
		loadingDialog11.dismiss();
		refreshView.complete();
		AllBookAppbean allBookAppbean=JSON.parseObject(response,AllBookAppbean.class);
		// A zero cursor clears the grid so the page replaces the old content; any other cursor
		// appends to it.
		if(nextCursor==0){
			bookAdapter.getList().removeAll(bookAdapter.getList());
		}
		//播放时候 卷到第一个 并设置选中；
		if (PlayConstants.playState==0) {
			Audios audios=PlayQueue.queue.get(PlayConstants.playIndex);
			// A book_id of 0 means the current audio has no book, so no reordering is done.
			if(audios.book_id!=0){
				for (int i=0;i<allBookAppbean.books.size();i++){
					Books book=allBookAppbean.books.get(i);
					if(book.id==audios.book_id){
						book.is_check=true;
						allBookAppbean.books.remove(i);
						allBookAppbean.books.add(0,book);
					}
				}
			}
		}

		bookAdapter.getList().addAll(allBookAppbean.books);
		bookAdapter.notifyDataSetChanged();
		// allBooks is refilled from the adapter's list so that it holds every page loaded so far.
		allBooks.removeAll(allBooks);
		allBooks.addAll(bookAdapter.getList());
		// total and next_cursor are read from the top level of the same response; total only feeds
		// the title count.
		total=JSON.parseObject(response).getIntValue("total");
		nextCursor=JSON.parseObject(response).getLongValue("next_cursor");
		titleText.setText("我的书架("+total+")");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的书架界面"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
		// Each resume resets the filter flag and the button icon.
		chooseMode=false;
		setUnchooseDrawable();
	}

}
