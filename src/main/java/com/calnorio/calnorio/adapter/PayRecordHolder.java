/*
 * Holds a pay-record row's views; statusLayout is a plain View because it is only hidden.
 */
package com.calnorio.calnorio.adapter;

import android.view.View;
import android.widget.TextView;

class PayRecordHolder {
	TextView timeText;
	TextView numberText;
	TextView priceText;
	TextView statusText;
	View statusLayout;
}
