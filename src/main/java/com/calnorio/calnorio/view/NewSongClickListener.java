/*
 * Submit button of the new-playlist dialog: it checks the typed name and sends it through UserApi,
 * and NewSongResponseListener handles the reply.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.calnorio.calnorio.api.UserApi;

class NewSongClickListener implements View.OnClickListener {
	   final DialogManager dialogManager;
	   final EditText add;
	   final Activity context;

		NewSongClickListener(DialogManager dialogManager,
				EditText editText, Activity activity) {
	       this.dialogManager = dialogManager;
	       this.add = editText;
	       this.context = activity;
	   }

	   public void onClick(View view) {
	       // The name is trimmed before both the check and the request, so "  Jazz " is sent as
	       // "Jazz" and input made only of spaces counts as empty.
	       if (this.add.getText().toString().trim().length() > 0) {
	           new UserApi(this.context).GetNewSong(new NewSongResponseListener(
	                   NewSongClickListener.this), "" + this.add.getText().toString().trim());
	           return;
	       }
	       Toast.makeText(this.context, "请输入听单名!", Toast.LENGTH_SHORT).show();
	   }
	}
