/*
 * Shows one category's cover, name, counts, description and favorite state above a paged list of
 * its books, sorted by newest or by score. onCreate reads the title, the serialized category and a
 * "book" or "essay" type from the intent. initViews then wires the views and sends the first list
 * request. The JSON reply arrives in onResponse, which fills the adapter and then asks for the
 * signed-in user's privileges on those book ids. The sort tabs also exist as a window overlay:
 * onWindowFocusChanged measures the tab layout, onScroll shows the overlay once the scroll passes
 * its top, and pause or destroy removes it. sortMode is the state that keeps the inline and
 * overlay tabs colored alike.
 */
package com.calnorio.calnorio.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calnorio.calnorio.BaseActivity;
import com.calnorio.calnorio.JustApp;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.adapter.HomeBookNewsAdapter;
import com.calnorio.calnorio.api.BookApi;
import com.calnorio.calnorio.api.EssayApi;
import com.calnorio.calnorio.bean.AllBookAppbean;
import com.calnorio.calnorio.bean.Books;
import com.calnorio.calnorio.bean.Categories;
import com.calnorio.calnorio.image.VolleyRequester;
import com.calnorio.calnorio.params.BookParams;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.view.DialogManager;
import com.calnorio.calnorio.view.MyScrollView;
import com.calnorio.calnorio.view.PullToRefreshView;
import com.calnorio.calnorio.view.ScrollListener;
import com.umeng.analytics.MobclickAgent;

public  class LingYdetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,Response.Listener<String>,ScrollListener{
	private PullToRefreshView pullRefreshView;
    
	public Categories category;
	private MyScrollView scrollView;
	private TextView nameText,numberText,updateText,contentText,newsText,hotText;
	private ImageButton favButton;
	private ImageView coverImage;
    private ListView listView;
    HomeBookNewsAdapter bookAdapter;
    Dialog loadingDialog10;
    AllBookAppbean bookData;
    /**
     * Paging for the list request: 20 rows per page from pageOffset; both are reset to 20 and 0
     * whenever a sort tab is tapped.
     */
    int pageSize=20;
    int pageOffset=0;
    int pageCounter=0;
    private String type="";
    private LinearLayout contentLayout;
    /**
     * The overlay view and its window params are static, so every instance shares them; the params
     * are built only on the first show, so their height and y come from the measurements taken at
     * that moment.
     */
    private static View floatView;
    private WindowManager windowManager;
    private static WindowManager.LayoutParams floatLayoutParams;
    /**
     * Current sort, "new" or "hot", read by setFloatTextColor to decide which overlay tab is drawn
     * black.
     */
    String sortMode="new";
    /**
     * Height and top of the tab layout and top of the scroll view, filled in onWindowFocusChanged;
     * all three stay 0 until the window first gains focus.
     */
    int floatHeight=0;
    int floatTop=0;
    int scrollTop=0;
	@Override
     protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lingydetail); 
		windowManager=(WindowManager)getSystemService(Service.WINDOW_SERVICE);
		// getExtras() must not be null here, and it must hold "title" and a Categories under
		// "appbean", which initViews reads at once.
		Bundle b = getIntent().getExtras();  
		setupActionBar(b.getString("title"));
		loadingDialog10=new DialogManager().setLoadingDiaLog(this);
		category=(Categories) b.getSerializable("appbean");
		// The type must be present, since setPullUIDate calls equals on it.
		type=getIntent().getStringExtra("type");
		initViews();	
	}
	private void initViews(){
		pullRefreshView =findView(R.id.pull, PullToRefreshView.class);
		scrollView=findView(R.id.scrollview, MyScrollView.class);
		contentLayout=findView(R.id.layout, LinearLayout.class);
		scrollView.setOnScrollListener(this);
		favButton=findView(R.id.activity_lingydetail_fav_iv, ImageButton.class);
		nameText=findView(R.id.activity_lingydetail_name_text, TextView.class);
		numberText=findView(R.id.activity_lingydetail_number_text, TextView.class);
		updateText=findView(R.id.activity_lingydetail_gengx_text, TextView.class);
		contentText=findView(R.id.activity_lingydetail_content_text, TextView.class);
		newsText=findView(R.id.activity_lingydetail_news_text, TextView.class);
		hotText=findView(R.id.activity_lingydetail_hot_text, TextView.class);
		coverImage= findView(R.id.activity_lingydetail_image, ImageView.class);
		listView=findView(R.id.mylist, ListView.class);
		listView.setAdapter(bookAdapter=new HomeBookNewsAdapter(this));
		listView.setOnItemClickListener(this);        
		// 设置上拉刷新,下拉加载监听
		pullRefreshView.setOnFooterRefreshListener(new LingYFooterRefreshListener(this));
		pullRefreshView.setOnHeaderRefreshListener(new LingYHeaderRefreshListener(this));
		// The header is filled from the intent's category before the first list load and needs no
		// request when the cover is known.
		setPullUIDate();	
		newsText.setOnClickListener(this);
		hotText.setOnClickListener(this);
		favButton.setOnClickListener(this);
		// The dialog shown here is dismissed in onResponse; the first page is fetched at offset 0
		// with the default ordering.
		loadingDialog10.show();
		BookApi.getInstance(this).GetBookAll( this, BookParams.getInstance().getBookList(category.id,pageSize+"",pageOffset));
	}
	@Override
	public void onResponse(String response) {
		Log.e("ss",response );
		loadingDialog10.dismiss();
		// Offset 0 means a fresh first page, so the old rows are dropped and a tab switch replaces
		// the list instead of appending to it.
		if(pageOffset==0){
			bookAdapter.getList().clear();
		}
		bookData=JSON.parseObject(response, AllBookAppbean.class);	
		bookAdapter.setList(bookData.books);
		 // Both refresh indicators are ended because either pull direction may have started this
		 // request.
		 pullRefreshView.onFooterRefreshComplete();
		pullRefreshView.onHeaderRefreshComplete();
		loadPrivileges();
	}
	private void loadPrivileges(){
		// Skips the lookup when no user id is stored, since privileges are only asked for a
		// signed-in user.
		if(SharedPrefs.isEmpty(AppConstants.userIdKey))return;
		String bookIDS="";
		for(Books book:bookData.books){	
			bookIDS+=book.id+",";	
		}
		// The ids are joined with a trailing comma that is then cut at its last index: ids 12 and
		// 15 give "12,15," and then "12,15"; an empty page sends no request.
		if(bookIDS.length()>0){
			bookIDS=bookIDS.substring(0, bookIDS.lastIndexOf(","))+"";
			new BookApi(this).getMypPrivilege(new BookPrivilegesCallback(this), bookIDS);
		}
	}
	public void setPullUIDate(){
		// Cover source order: the category's own cover; else the cached category list, where a
		// match by id copies the cover and calls this method again (that second pass loads the
		// image and sets the text, hence the return); else a fresh category request. A category
		// absent from the cache falls through with no image.
		if(category.cover!=null){
			 VolleyRequester.getInstance(this).setImageLoader(coverImage, R.drawable.ui_hometuijian_picbox, R.drawable.ui_hometuijian_picbox, category.cover.large);
		}else if(UserDataLoader.categories!=null){
			for(Categories c:UserDataLoader.categories){
				if(c.id==category.id){
					category.cover=c.cover;
					setPullUIDate();
					return;
					}
			}
		}else{
			 BookApi.getInstance(this).GetCategories( new LingYCategoriesListener(this));	
		}
		nameText.setText(category.name);
		// The type picks which counts fill the header: book counts for "book", program counts for
		// "essay"; any other value leaves both labels as laid out.
		if(type.equals("book")){
		numberText.setText("图书"+category.books_count);
		updateText.setText("更新"+category.new_books_count);
		}else if(type.equals("essay")){
			numberText.setText("节目"+category.essaies_count);
			updateText.setText("更新"+category.new_essaies_count);
		}
		contentText.setText(category.description);	
		favButton.setImageResource(category.favorited ? R.drawable.ui_ratingbar_big_check
				: R.drawable.ui_ratingbar_big);
		
	}
	
	
	@Override
	protected void onDestroy() {
		// The overlay is a separate window added through WindowManager, not a child of this
		// activity, so it is removed before the activity goes away.
		removeFloatView();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		// Also removed on pause so it does not stay on screen after leaving; the next scroll past
		// the tabs shows it again.
		removeFloatView();
		super.onPause();	
		// The same title-based page name is used in onResume, so the start and end of the page
		// visit pair up.
		MobclickAgent.onPageEnd(getIntent().getExtras().getString("title")+"界面");
		MobclickAgent.onPause(this);
	}
  
  
   
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getIntent().getExtras().getString("title")+"界面");
		MobclickAgent.onResume(this);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// Sizes are read here, not in onCreate, because views have no height or position until
			// the first layout pass has run.
			floatHeight=contentLayout.getHeight();
			floatTop=contentLayout.getTop();
			scrollTop=scrollView.getTop();
			Log.e("bum_test", floatHeight+","+floatTop+","+scrollTop);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Newest sort: resets paging and recolors both tab sets before reloading page one.
		case R.id.activity_lingydetail_news_text:
			loadingDialog10.show();
			sortMode="new";
			setTextColor(newsText);
			setFloatTextColor();
			pageSize=20;
	        pageOffset=0;
			BookApi.getInstance(this).GetBookAll( this, BookParams.getInstance().getBookList(category.id,pageSize+"",pageOffset));	
			break;
		case R.id.activity_lingydetail_hot_text:
			loadingDialog10.show();
			sortMode="hot";
			setTextColor(hotText);
			setFloatTextColor();
			pageSize=20;
	        pageOffset=0;
			// The hot sort passes the "score " ordering as an extra argument; the offset reset
			// makes onResponse clear the old rows.
			BookApi.getInstance(this).GetBookAll( this, BookParams.getInstance().getBookList(category.id,pageSize+"",pageOffset,"score "));	
			break;
		case R.id.activity_lingydetail_fav_iv:
			// Favoriting needs a signed-in user; without one the login screen opens and nothing is
			// requested.
			if(UserDataLoader.userInfo==null){
				Intent intent=new Intent();
				intent.setClass(activity, LoginActivity.class);
				startActivity(intent);
			}else{
				loadingDialog10.show();
				// Toggles according to the current state, always with the collection kind
				// "column".
				if(category.favorited){
					new EssayApi(this).RemoveCollect(new LingYUnfavoriteListener(this), category.id,"column");
				}else{
					new EssayApi(this).AddCollect(new LingYFavoriteListener(this), category.id,"column");
				}
			}
			break;

		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The position indexes the adapter's list of Books; the chosen book's id is all the detail
		// screen receives.
		bundle.putInt("id", ((Books)bookAdapter.getList().get(position)).id);
		startIntent(NewBookDetailActivity.class,bundle);
		
	}

	/**
	 * The unselected tab is gray and the chosen one black; setFloatTextColor applies the same
	 * colors to the overlay copy.
	 */
	public void setTextColor(TextView textView){
		newsText.setTextColor(0xff979797);
		hotText.setTextColor(0xff979797);
		textView.setTextColor(0xFF000000);
	}
	@Override
	public void onScroll(int scrollY) {
		Log.e("bum_test", scrollY+","+floatHeight+","+floatTop+","+scrollTop);
		// Once the scroll reaches the tab layout's top, the overlay is shown, at most once while
		// it exists; scrolling back above that top removes it. Example: with floatTop 300 it shows
		// at scrollY 300 and is removed at 299.
		if(scrollY>=floatTop){
			if(floatView==null)
				showFloatView();
		}else if(scrollY<=(floatTop+floatHeight)){
			if(floatView!=null)
				removeFloatView();
		}
	}
	private void showFloatView(){
		if(floatView==null){
			floatView=LayoutInflater.from(this).inflate(R.layout.type_layout, null);
			// Params for a phone-type overlay window that is not focusable and not touch modal, so
			// touches outside it still reach the activity. It spans the full screen width at the
			// tab layout's height, placed at the scroll view's top plus the action bar height.
			if(floatLayoutParams==null){
				floatLayoutParams = new WindowManager.LayoutParams();
	            floatLayoutParams.type = LayoutParams.TYPE_PHONE;
	            floatLayoutParams.format = PixelFormat.RGBA_8888;
	            floatLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
	                    | LayoutParams.FLAG_NOT_TOUCH_MODAL;
	            floatLayoutParams.gravity = Gravity.TOP;
	            floatLayoutParams.width = JustApp.getInstance().screenWidth;
	            floatLayoutParams.height = floatHeight;
	            floatLayoutParams.x = 0;
	            floatLayoutParams.y = scrollTop+getActionBar().getHeight();
			}		
		}
		 // The overlay reuses the inline tab ids, so its taps run the same onClick cases as the
		 // inline tabs.
		 TextView news = (TextView) floatView.findViewById(R.id.activity_lingydetail_news_text);
		 TextView hot = (TextView) floatView.findViewById(R.id.activity_lingydetail_hot_text);
		news.setText("最新图书");
		hot.setText("最热图书");
		hot.setOnClickListener(this);
		news.setOnClickListener(this);
		// Colors follow sortMode, so the overlay matches the tab that was chosen before it
		// appeared.
		setFloatTextColor();
		windowManager.addView(floatView, floatLayoutParams);
        
	}
	public void setFloatTextColor(){
		if(floatView!=null){
			 TextView news = (TextView) floatView.findViewById(R.id.activity_lingydetail_news_text);
			 TextView hot = (TextView) floatView.findViewById(R.id.activity_lingydetail_hot_text);
			news.setTextColor(0xff979797);
			hot.setTextColor(0xff979797);
			if("new".equals(sortMode)){
				news.setTextColor(0xff000000);
			}else if("hot".equals(sortMode)){
				hot.setTextColor(0xff000000);
			}
		}
	}
	private void removeFloatView(){
		if(floatView!=null){
			// Nulling the field lets onScroll inflate and show a new overlay the next time.
			windowManager.removeView(floatView);
			floatView=null;
		}
	}
}
