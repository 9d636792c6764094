/*
 * Removes one book from the top-up screen's list when its remove button is clicked. The view tag
 * holds the content and the id separated by a comma.
 */
package com.calnorio.calnorio.activity;

import android.text.TextUtils;
import android.view.View;

class ChongzhiRemoveClickListener implements View.OnClickListener {
	final ChongzhiActivity activity;

	ChongzhiRemoveClickListener(ChongzhiActivity argActivity) {
		this.activity = argActivity;
	}

	@Override
	public void onClick(View v) {
		String[] arr = ("" + v.getTag()).split(",");
		String content = arr[0];
		String id = arr[1];
		this.activity.books.remove(content);
		// Removing the id leaves an empty slot that the loop below drops: "5,7,9" minus 7 becomes
		// "5,,9" and then "5,9".
		this.activity.ids = this.activity.ids.replace(id, "");
		String[] arrIds = this.activity.ids.split(",");
		if (arrIds.length > 0) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int j = 0; j < arrIds.length; j++) {
				String ids = arrIds[j];
				if (!TextUtils.isEmpty(ids)) {
					stringBuffer.append(ids).append(",");
				}
			}
			// 去掉末尾的逗号
			this.activity.ids = stringBuffer.length() > 0
					? stringBuffer.substring(0, stringBuffer.length() - 1) : "";
		}
		this.activity.refreshBookList(true);
	}
}
