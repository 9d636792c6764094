/*
 * Three plain enums with no fields or methods; reordering constants changes their ordinal values.
 */
package com.calnorio.calnorio.util;

/**
 * Screen and list types passed between screens (as the Bundle extra "menu").
 */
public class OtherMenu {

	/** zhubo = recorder, chup = publisher, lanmu = column, jingd* = classic books or essays. */
	public enum IntentActivity {
		author, book, chup, essay, jingdbook, jingdessay, lanmu, zhubo, all, mybook
	}

	/** Local (downloaded) lists; boyin = recorder. */
	public enum LocationSong {
		author, book, boyin, essay, all
	}

	/** Payment channel: balance, Alipay, WeChat. */
	public enum NewVipZhifuStatus {
		myprice, zhifub, weix
	}
}
