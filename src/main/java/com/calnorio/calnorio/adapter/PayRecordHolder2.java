/*
 * Holds the four text views of one pay record row; PayRecordAdapter2.getView stores it in the
 * row's tag so reused rows skip the view lookups.
 */
package com.calnorio.calnorio.adapter;

import android.widget.TextView;

class PayRecordHolder2 {
	final PayRecordAdapter2 adapter;
	TextView timeView;
	TextView numberView;
	TextView priceView;
	TextView statusView;

	PayRecordHolder2(PayRecordAdapter2 adapter) {
		this.adapter = adapter;
	}
}
