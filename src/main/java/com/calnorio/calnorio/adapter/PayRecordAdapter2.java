/*
 * Lists recharge records with a date, an amount and a status label, and lets the user pay unpaid
 * records. getView shows state 2 as paid, 1 as pending and 0 as a pay button. The button's
 * PayClickListener calls recharge, after which AlipayOrderResponse starts payment and
 * AlipayResultListener sets the record to state 2 and refreshes the list on success. The context
 * must be a BaseActivity2 because the constructor casts it.
 */
package com.calnorio.calnorio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnorio.calnorio.BaseActivity2;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.PayRecordBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class PayRecordAdapter2 extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PayRecordBean> records;
	/**
	 * dateTimeFormat parses the created timestamp, and shortDateFormat rewrites it in the
	 * yyyy.MM.dd form shown in the row.
	 */
	private SimpleDateFormat dateTimeFormat;
	private SimpleDateFormat shortDateFormat;
	/**
	 * Package-visible so the payment callbacks can use it for API calls and toasts.
	 */
	BaseActivity2 activity;

	public PayRecordAdapter2(Context context, List<PayRecordBean> records) {
		this.inflater = LayoutInflater.from(context);
		this.records = records;
		this.activity = (BaseActivity2) context;
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		shortDateFormat = new SimpleDateFormat("yyyy.MM.dd");
	}

	/**
	 * Sends the record's amount with the alipay channel. The response listener carries the record
	 * so a later success can mark it paid.
	 */
	final void recharge(PayRecordBean record) {
		UserApi.getInstance(activity).setUserRecharge(new AlipayOrderResponse(this, record), record.amount, "alipay");
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PayRecordHolder2 holder;
		if (convertView == null) {
			holder = new PayRecordHolder2(this);
			convertView = inflater.inflate(R.layout.item_pay_record, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.pay_record_time);
			holder.numberView = (TextView) convertView.findViewById(R.id.pay_record_number);
			holder.priceView = (TextView) convertView.findViewById(R.id.pay_record_price);
			holder.statusView = (TextView) convertView.findViewById(R.id.pay_record_status_1);
			convertView.setTag(holder);
		} else {
			holder = (PayRecordHolder2) convertView.getTag();
		}

		final PayRecordBean bean = records.get(position);
		String createTime;
		// A created value that fails to parse is only printed, and the time text keeps whatever it
		// held.
		try {
			createTime = shortDateFormat.format(dateTimeFormat.parse(bean.created));
			holder.timeView.setText(createTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The same amount fills both labels, once as 谷粒 credited and once as 元 spent.
		holder.numberView.setText("充值" + bean.amount + "谷粒");
		holder.priceView.setText("花费" + bean.amount + "元");
		// Paid and pending rows clear the background, padding and listener that a reused unpaid
		// row may carry. Any other state value leaves the label as it was.
		if (bean.state == 2) {//用户已支付
			holder.statusView.setText("已支付");
			holder.statusView.setBackground(null);
			holder.statusView.setPadding(0, 0, 0, 0);
			holder.statusView.setTextColor(Color.BLACK);
			holder.statusView.setOnClickListener(null);
		} else if (bean.state == 0) {//状态为未支付
			holder.statusView.setText("支付");
			holder.statusView.setPadding(24, 8, 24, 8);
			holder.statusView.setTextColor(Color.parseColor("#F08080"));
			holder.statusView.setBackgroundResource(R.drawable.pay_frame);
			holder.statusView.setOnClickListener(new PayClickListener(this, bean));
		} else if (bean.state == 1) {//待确认
			holder.statusView.setText("待确认");
			holder.statusView.setBackground(null);
			holder.statusView.setPadding(0, 0, 0, 0);
			holder.statusView.setTextColor(Color.BLACK);
			holder.statusView.setOnClickListener(null);
		}
		return convertView;
	}

}
