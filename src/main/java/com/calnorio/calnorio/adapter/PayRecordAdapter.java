/*
 * Lists member-service orders in item_pay_record rows showing the service name, the duration in
 * days, the amount and a state label. State 2 gives a plain paid label and state 1 a plain pending
 * label. State 0 gives a framed, tappable pay button. Each branch sets background, padding, color
 * and listener itself because rows are reused. Holders are kept in the view tag.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.MemberServiceOrder;

import java.text.SimpleDateFormat;
import java.util.List;

public class PayRecordAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<MemberServiceOrder> orders;
	private SimpleDateFormat sdr;
	private SimpleDateFormat sdr1;
	
	public PayRecordAdapter(Context context, List<MemberServiceOrder> orders){
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdr1 = new SimpleDateFormat("yyyy.MM.dd");
	}
	
	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		PayRecordHolder holder = null;
		if (view == null) {
			holder = new PayRecordHolder();
			view = inflater.inflate(R.layout.item_pay_record, null);
			holder.timeText = (TextView) view.findViewById(R.id.pay_record_time);
			holder.numberText = (TextView) view.findViewById(R.id.pay_record_number);
			holder.priceText = (TextView) view.findViewById(R.id.pay_record_price);
			holder.statusText = (TextView) view.findViewById(R.id.pay_record_status_1);
			holder.statusLayout = view.findViewById(R.id.pay_record_status_layout);
			view.setTag(holder);
		}else{
			holder = (PayRecordHolder) view.getTag();
		}
		// Rows are bound from the constructor's list, which getCount and getItem also read
		// directly.
		MemberServiceOrder order = orders.get(position);
		// Any exception while reading the service name is printed, and the rest of the row still
		// binds.
		try{
			holder.timeText.setText(order.member_service.name);
		}catch(Exception e){
			e.printStackTrace();
		}
		// The status layout is hidden for every order.
		holder.statusLayout.setVisibility(View.GONE);
		holder.numberText.setText(order.duration + "天");
		holder.priceText.setText(order.amount + "谷粒");
		// Only states 0, 1 and 2 are handled; any other state leaves the label as the reused view
		// last had it.
		if(order.state == 2 ){
			holder.statusText.setText("已支付");
			holder.statusText.setBackground(null);
			holder.statusText.setPadding(0, 0, 0, 0);
			holder.statusText.setTextColor(Color.BLACK);
			holder.statusText.setOnClickListener(null);
		}else if(order.state == 0){
			//显示（支付）
			holder.statusText.setText("支付");
			// Padding in pixels, 24 on the sides and 8 top and bottom, makes room for the
			// pay_frame background.
			holder.statusText.setPadding(24, 8, 24, 8);
			holder.statusText.setTextColor(Color.parseColor("#F08080"));
			holder.statusText.setBackgroundResource(R.drawable.pay_frame);
			holder.statusText.setOnClickListener(new PayButtonClickListener());
		}else if(order.state == 1){
			//待确认
			holder.statusText.setText("待确认");
			holder.statusText.setBackground(null);
			holder.statusText.setPadding(0, 0, 0, 0);
			holder.statusText.setTextColor(Color.BLACK);
			holder.statusText.setOnClickListener(null);
		}
		return view;
	}
}
