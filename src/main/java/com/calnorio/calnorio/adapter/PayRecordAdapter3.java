/*
 * Lists book purchase orders from a caller-supplied list, showing each order's date, book name,
 * price and a state label. Rows are recycled through PayRecordViewHolder. Each created timestamp
 * is parsed from a full date-time and reformatted as a dotted day. The order's state picks plain
 * black text for paid and pending orders, or a framed, clickable pay button for unpaid ones.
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
import com.calnorio.calnorio.bean.BookBuyOrder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PayRecordAdapter3 extends BaseAdapter{
	private List<BookBuyOrder> orders;
	private LayoutInflater inflater;
	/**
	 * Both formats are built once in the constructor and reused for every row: dateTimeFormat
	 * parses created, and dateFormat writes the shown day.
	 */
	private SimpleDateFormat dateTimeFormat,dateFormat;
	public PayRecordAdapter3(Context context ,List<BookBuyOrder> orders){
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		this.dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.dateFormat = new SimpleDateFormat("yyyy.MM.dd");
	}
	@Override
	public int getCount() {
		 
		// orders must be non-null; the adapter keeps the caller's list, so changes to it show only
		// after notifyDataSetChanged.
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		 
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		 
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayRecordViewHolder holder = null;
		if(convertView == null){
			holder = new PayRecordViewHolder(this);
			convertView = inflater.inflate(R.layout.item_pay_record, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.pay_record_time);
			holder.numberText = (TextView) convertView.findViewById(R.id.pay_record_number);
			holder.priceText = (TextView) convertView.findViewById(R.id.pay_record_price);
			holder.statusText = (TextView) convertView.findViewById(R.id.pay_record_status_1);
			holder.statusLayout = (View) convertView.findViewById(R.id.pay_record_status_layout);
			convertView.setTag(holder);
		}else{
			holder = (PayRecordViewHolder) convertView.getTag();
		}
		BookBuyOrder order = orders.get(position);
		try {
			// The time of day in created is dropped and the date parts are joined with dots; on a
			// parse failure the stack trace is printed and timeText is not set here.
			String date = dateFormat.format(dateTimeFormat.parse(order.created));
			holder.timeText.setText(date);
		} catch (ParseException e) {
			 
			e.printStackTrace();
		}
		// The status layout is always hidden; only statusText carries the order state.
		holder.statusLayout.setVisibility(View.GONE);
		holder.numberText.setText(order.book_name);
		// Price is wrapped in fixed prefix and suffix text around the raw order.price value.
		holder.priceText.setText("花费"+order.price+"谷粒");
		// State 2 (paid) and state 1 (pending) get plain black text with no background, padding or
		// listener; state 0 (unpaid) gets padded, light-red text on the pay_frame background with
		// a PayClickListener2. Each branch resets all four properties because rows are recycled,
		// and other states change none of them.
		if(order.state == 2){
			holder.statusText.setText("已支付");
			holder.statusText.setBackground(null);
			holder.statusText.setPadding(0, 0, 0, 0);
			holder.statusText.setTextColor(Color.BLACK);
			holder.statusText.setOnClickListener(null);
		}else if(order.state == 0){
			holder.statusText.setText("支付");
			holder.statusText.setPadding(24, 8, 24, 8);
			holder.statusText.setTextColor(Color.parseColor("#F08080"));
			holder.statusText.setBackgroundResource(R.drawable.pay_frame);
			holder.statusText.setOnClickListener(new PayClickListener2(this));
		}else if(order.state == 1){
			holder.statusText.setText("待确认");
			holder.statusText.setBackground(null);
			holder.statusText.setPadding(0, 0, 0, 0);
			holder.statusText.setTextColor(Color.BLACK);
			holder.statusText.setOnClickListener(null);
		}
		return convertView;
	}

}
