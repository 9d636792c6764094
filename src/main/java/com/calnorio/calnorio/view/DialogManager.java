/*
 * Builds and shows the app's dialogs: a confirm prompt, a new-playlist name input, a rating
 * dialog, a purchase dialog, a chapter list, and a bare loading dialog. Each show method inflates
 * a layout and attaches package listeners that keep a reference back to this manager. It then
 * stores the created AlertDialog in the dialog field and shows it. Because the listeners close
 * dialogs through that one field, only the newest dialog can be closed this way, and creating
 * another replaces the reference without closing the old one.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.adapter.BuyBookDialogAdapter;
import com.calnorio.calnorio.bean.Myplaylisten;
import com.calnorio.calnorio.util.SuccessCallback;
import com.calnorio.calnorio.util.SongDeleteListener;
import com.calnorio.calnorio.util.ScreenUtil;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 *	评分 、购买、添加歌单、提示、登录 对话框
 */
public class DialogManager {

	AlertDialog dialog = null;
	/**
	 * Filled by NewSongResponseListener with the playlist parsed from the server reply.
	 */
	public Myplaylisten playlist;
	/**
	 * A map sent to the recharge screen; RechargeClickListener reads it when tapped and falls back
	 * to a single-book map when this map is null or empty.
	 */
	HashMap<String, Double> books;
	public static boolean loginFlag=false;

	/**
	 * 各种提示
	 */
	public void setTishiInfo(final Activity context,String info,final SongDeleteListener deletSong) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_tishi, null);
		TextView content = (TextView) view.findViewById(R.id.content);
		TextView yes = (TextView) view.findViewById(R.id.yes);
		TextView canle = (TextView) view.findViewById(R.id.canle);

		content.setText(info);

		yes.setOnClickListener(new DeleteSongClickListener(DialogManager.this, deletSong));

		canle.setOnClickListener(new CancelClickListener(DialogManager.this));

		localBuilder.setView(view);
		dialog = localBuilder.create();
		//没有默认关闭
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}	

	/**
	 * 新建歌单
	 */
	public void setNewSong(final Activity context){
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_newsong, null);
		final EditText add = (EditText) view.findViewById(R.id.dialog_newaddin);
		TextView yes = (TextView) view.findViewById(R.id.dialog_yes_text);

		// Blank input only shows a toast and keeps the dialog open; otherwise the name goes to the
		// server, and the reply closes the dialog.
		yes.setOnClickListener(new NewSongClickListener(DialogManager.this, add, context));	

		localBuilder.setView(view);
		dialog = localBuilder.create();
		//没有默认关闭
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		//强制显示键盘
		new Handler().postDelayed(new ShowKeyboardRunnable(DialogManager.this, add), 100); 

	}

	
	

	/**
	 * Returns a styled loading dialog without showing it or storing it in dialog, so neither
	 * dismiss() nor the close listeners affect it; the caller must show and close it.
	 */
	public Dialog setLoadingDiaLog(Activity context){
		Dialog progressDialog = new Dialog(context,R.style.selectorDialog);
		progressDialog.setContentView(R.layout.progress);
		progressDialog.setCanceledOnTouchOutside(false);//没有默认关闭
		return progressDialog;
	}

	/**
	 * The rating argument is the starting star value, and position picks the book (0) or audio (1)
	 * endpoint. The ratingbar argument is the caller's bar, which receives the chosen value on
	 * submit.
	 */
	public void setPingFDiaLog(final Activity context,final int bookId,final RatingBar ratingbar,final int position,float rating,final RatingCallback ratingcallback){		
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_ratingbar, null);
		final RatingBar rating_bar = (RatingBar) view.findViewById(R.id.dialog_ratingbar);
		rating_bar.setRating(rating);
		final TextView ratingbar_text = (TextView) view.findViewById(R.id.dialog_ratingbar_text);

		//RatingBar 值改变响应事件
		rating_bar.setOnRatingBarChangeListener(new RatingChangeListener(DialogManager.this, ratingbar_text));

		TextView yes = (TextView) view.findViewById(R.id.dialog_ratingbar_yes_text);
		
		// Reads the dialog's bar when the reply arrives and hands that value to ratingcallback,
		// which may be null.
		RatingResponseListener ratingResponseListener=new RatingResponseListener(DialogManager.this, ratingcallback,rating_bar,context);

		yes.setOnClickListener(new RatingSubmitListener(DialogManager.this, position, context, ratingResponseListener, bookId, rating_bar, ratingbar));

		localBuilder.setView(view);
		dialog = localBuilder.create();
		dialog.setCanceledOnTouchOutside(true);//设这可以默认关闭
		dialog.setView(view, 0, 0, 0, 0);//解决不填充屏幕
		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		//设置dialog宽
		params.width = ScreenUtil.getScreenWidth(context);
		dialog.getWindow().setAttributes(params);
	}


	//判断是否登录
	public boolean loginDialog(Context context){
		// Shows no dialog. With no cached user it starts LoginActivity and returns false, so
		// callers should stop their action; otherwise it returns true.
		boolean loggedIn;
		if(UserDataLoader.userInfo==null){
			Intent intent = new Intent(context,LoginActivity.class);
			context.startActivity(intent); 
			loggedIn = false;
		} else {
			loggedIn = true;
		}
		return loggedIn;
	}


	public  void buyMyDialog(final Activity context,String title,final Double price,final String bookId,final String laber,final SuccessCallback onbuySucess){
		if(UserDataLoader.userInfo==null){
			Intent intent = new Intent(context,LoginActivity.class);
			context.startActivity(intent); 
		} else {
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_buy, null);
			TextView buytitle = (TextView) view.findViewById(R.id.mydialog_buytitle);
			TextView buyname = (TextView) view.findViewById(R.id.mydialog_bookname);
			TextView buyprice = (TextView) view.findViewById(R.id.mydialog_price);
			TextView buymyyue = (TextView) view.findViewById(R.id.mydialog_myyue);
			TextView buyTextView = (TextView) view.findViewById(R.id.mydialog_buy);
			
			buyname.setText(title);
			BigDecimal bigDecimal = new BigDecimal(price);
			buytitle.setText("".equals(laber)?"购买":laber);
			// This price is both shown and later deducted, rounded half up to two places; for
			// example, 12.345678 becomes 12.35 and is shown as 售价:12.35谷粒.
			float floatprice = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			buyprice.setText("售价:"+floatprice+"谷粒");
			buymyyue.setText("我的余额:"+UserDataLoader.userInfo.balance+"谷粒");
			// Compares the unrounded price; for example, a price of 7.99 against a balance of 5.0
			// turns the button into the recharge link.
			if(price>UserDataLoader.userInfo.balance){
				buyTextView.setText("余额不足    去充值");
				
				// The title and the raw price become the fallback map entry for the recharge
				// screen, and bookId is sent as its ids extra.
				buyTextView.setOnClickListener(new RechargeClickListener(DialogManager.this, context, title, price, bookId));
			} else {
				buyTextView.setText("购买");				
				// Passes the rounded price, which the reply handler subtracts from the cached
				// balance.
				buyTextView.setOnClickListener(new BuyBookClickListener(DialogManager.this, context, onbuySucess, floatprice, bookId));
			}

			view.findViewById(R.id.mydialog_close).setOnClickListener(new CloseDialogClickListener(DialogManager.this));
			localBuilder.setView(view);
			dialog = localBuilder.create();
			dialog.setCanceledOnTouchOutside(false);//没有默认关闭
			dialog.show();
		}
	}
	/**
	 * 购买书籍里的各各章节 听单Adapter
	 */
	
	public  void buyBookDialog(final Activity context){		

		AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_buybook, null);

		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(new BuyBookDialogAdapter(context));
		listView.setOnItemClickListener(new BookItemClickListener(DialogManager.this, context));

		view.findViewById(R.id.mydialog_close).setOnClickListener(new CloseBookDialogListener(this));
		localBuilder.setView(view);

		dialog = localBuilder.create();
		
		dialog.setCanceledOnTouchOutside(false);//没有默认关闭
		
		dialog.show();

	}


	/**
	 * 调用此方法关闭所有dialog
	 */
	public void dismiss(){
		// Closes only the dialog a show method last stored; the null check covers a manager that
		// has not shown one yet.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
	/**
	 * Replaces the stored map; since RechargeClickListener reads it at tap time, a map set after
	 * the purchase dialog opens is still used.
	 */
	public void setBooks(HashMap<String, Double> books) {
		this.books = books;
	}
}
