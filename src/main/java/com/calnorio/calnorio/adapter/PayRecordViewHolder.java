/*
 * Caches a pay record row's text views and status layout so PayRecordAdapter3 finds them once per
 * inflated row.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;
import android.widget.TextView;

class PayRecordViewHolder{
	TextView timeText,numberText,priceText,statusText;
	View statusLayout;
	final PayRecordAdapter3 adapter;
	PayRecordViewHolder(PayRecordAdapter3 adapter){
		this.adapter = adapter;
	}
}
