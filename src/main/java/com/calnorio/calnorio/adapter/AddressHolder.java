/*
 * Holds the text view of one address row so that recycled rows skip the lookup.
 */
package com.calnorio.calnorio.adapter;

import android.widget.TextView;

class AddressHolder {
	TextView textView;
}
