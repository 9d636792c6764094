/*
 * Builds and shows the bottom-anchored popup menus of the audio screens: sharing, profile photo
 * source, password recovery channel, adding a track to a playlist, sleep timer, and the per-track
 * "more" menu. Each show method inflates its layout and starts a linear slide-in animation. It
 * then wraps the view in a PopupWindow that is focusable and dismissed by outside touches, wires
 * click listeners, and shows it at the bottom of the anchor view's window. Most row actions live
 * in small listener classes that receive this manager and the popup so they can call back into it,
 * as PlaylistItemClickListener does with addToPlaylist. The bookInfo and callback fields are
 * filled by the showAddInPopuWindow overloads and persist between calls.
 */
package com.calnorio.calnorio.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.adapter.PlaylistAdapter;
import com.calnorio.calnorio.api.UserApi;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.BooksInfo;
import com.calnorio.calnorio.downfile.AudiosInfo;
import com.calnorio.calnorio.util.FileUtils;
import com.calnorio.calnorio.util.OtherMenu;

/**
 * Holds the hosting Activity and a little state that the listener classes can reach; each show
 * call builds a fresh PopupWindow, so one instance can serve many menus.
 */
public class AudioPopupManager {
    /**
     * Context for inflating layouts, loading animations and resources, and starting activities or
     * activity-for-result requests.
     */
    Activity activity;

    public AudioPopupManager(Activity context) {
        this.activity = context;
    }
    /**
     * Shows three share rows and a cancel row at the bottom of the anchor's window.
     */
    public void showSharePopu(View view) {
        View popview = LayoutInflater.from(activity).inflate(R.layout.popu_share, null);
        // 进入的动画
        Animation tran = AnimationUtils.loadAnimation(activity, R.anim.tranle_xiaandtop);
        tran.setInterpolator(new LinearInterpolator());
        popview.setAnimation(tran);
        // Created non-focusable and made focusable below, after the background and outside-touch
        // settings; focus lets the popup take key events such as Back, and on older Android
        // versions outside-touch dismissal only works when a background drawable is set.
        final PopupWindow popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView weibo = (TextView) popview
                .findViewById(R.id.popu_share_weibo_text);
        TextView wec = (TextView) popview
                .findViewById(R.id.popu_share_wechat_text);
        TextView pyq = (TextView) popview
                .findViewById(R.id.popu_share_pyq_text);
        TextView cancle = (TextView) popview
                .findViewById(R.id.popu_setting_poto_canle_text);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗体外侧消失
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // Share-row listeners take only this manager, while the cancel listener also takes the
        // popup so it can dismiss it.
        weibo.setOnClickListener(new WeiboShareClickListener(AudioPopupManager.this));
        wec.setOnClickListener(new WechatShareClickListener(AudioPopupManager.this));
        pyq.setOnClickListener(new PyqShareClickListener(AudioPopupManager.this));
        cancle.setOnClickListener(new DismissPopupClickListener(AudioPopupManager.this, popupWindow));
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window that holds
        // the anchor view, not next to the anchor itself.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 换设置头像的popuwindow
     */
    public void showSettingPotoPopu(View view) {
        // Results come back to the hosting activity's onActivityResult under request code 1318 for
        // the camera and 1319 for the gallery, so that handler must check those two codes.
        View popview = LayoutInflater.from(activity).inflate(R.layout.popu_settingpoto, null);
        // 进入的动画
        Animation tran = AnimationUtils.loadAnimation(activity, R.anim.tranle_xiaandtop);
        tran.setInterpolator(new LinearInterpolator());
        popview.setAnimation(tran);
        final PopupWindow popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView camera = (TextView) popview
                .findViewById(R.id.popu_setting_poto_camera_text);
        TextView user = (TextView) popview
                .findViewById(R.id.popu_setting_poto_poto_text);
        TextView cancle = (TextView) popview
                .findViewById(R.id.popu_setting_poto_canle_text);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗体外侧消失
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        FileUtils.setMkdir(activity);
        camera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // With EXTRA_OUTPUT the camera app writes the full-size photo to the file from
                // getTempImgPath1 instead of returning it in the result Intent, so the result
                // handler must read that file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getTempImgPath1(activity)));
                activity.startActivityForResult(intent, 1318);
                // Dismissing after starting the activity means the menu is already gone when the
                // user returns.
                popupWindow.dismiss();
            }
        });
        user.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_PICK on the external images collection returns the chosen image's content
                // URI as the result Intent's data.
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1319);
                popupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The isShowing check makes a repeated cancel tap harmless.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 登录密码找回方式
     */
    public void showPssword(View view) {
        // Phone and email rows open the two password reset screens.
        View popview = LayoutInflater.from(activity).inflate(R.layout.popu_logine, null);
        // 进入的动画
        Animation tran = AnimationUtils.loadAnimation(activity, R.anim.tranle_xiaandtop);
        tran.setInterpolator(new LinearInterpolator());
        popview.setAnimation(tran);
        final PopupWindow popupWindow = new PopupWindow(popview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView phone = (TextView) popview
                .findViewById(R.id.popu_logine_phone_text);
        TextView email = (TextView) popview
                .findViewById(R.id.popu_logine_email_text);
        TextView cancle = (TextView) popview
                .findViewById(R.id.popu_addin_canle_text);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置点击窗体外侧消失
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        phone.setOnClickListener(new ForgetPasswordListener(AudioPopupManager.this, popupWindow));
        email.setOnClickListener(new ZhaoEmailListener(AudioPopupManager.this, popupWindow));
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 加入歌单
     */

    public void showAddinSong(View view, final int audiosId, final int bookId) {
        // Without a logged-in user no popup is built; the login screen opens instead and the track
        // is not added anywhere.
        if (UserDataLoader.userInfo == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            View v = LayoutInflater.from(activity).inflate(R.layout.popu_addin, null);
            Animation tran = AnimationUtils.loadAnimation(activity, R.anim.tranle_xiaandtop);
            tran.setInterpolator(new LinearInterpolator());
            v.setAnimation(tran);
            // Both dimensions match the parent here, unlike most other menus, so the playlist list
            // has the full window to grow into.
            final PopupWindow popupWindow = new PopupWindow(v,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, false);
            ListView lv = (ListView) v.findViewById(R.id.listview);
            TextView canle = (TextView) v.findViewById(R.id.popu_addin_canle_text);
            TextView new_song = (TextView) v.findViewById(R.id.popu_addin_new_text);
            TextView next_song = (TextView) v.findViewById(R.id.popu_addin_next_playlist);
            final PlaylistAdapter adapter = new PlaylistAdapter(activity);
            lv.setAdapter(adapter);
            // The adapter shows UserDataLoader.playlist.playlists in order, so a row's position is
            // also its index into that list, which addToPlaylist relies on;
            // UserDataLoader.playlist is dereferenced, so it must be loaded whenever userInfo is
            // set.
            adapter.setList(UserDataLoader.playlist.playlists);
            // 设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击窗体外侧消失
            popupWindow.setOutsideTouchable(true);
            // 设置可以获取焦点
            popupWindow.setFocusable(true);
            // Every listener gets the ids captured here except the play-next row, which receives
            // only the audio id.
            lv.setOnItemClickListener(new PlaylistItemClickListener(AudioPopupManager.this, popupWindow, audiosId, bookId));
            canle.setOnClickListener(new DismissClickListener(AudioPopupManager.this, popupWindow));
            next_song.setOnClickListener(new PlaybackStartListener(AudioPopupManager.this, audiosId));
            new_song.setOnClickListener(new NewPlaylistDialogListener(AudioPopupManager.this, popupWindow, audiosId, bookId));
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * 定时睡眠
     */
    public void showTimeSleep(View view) {
        // Shows four timer rows, a timer-off row and a cancel row; every row's listener receives
        // the popup.
        View v = LayoutInflater.from(activity).inflate(R.layout.popu_sleeptime, null);
        // 进入的动画
        Animation tran = AnimationUtils.loadAnimation(activity, R.anim.tranle_xiaandtop);
        tran.setInterpolator(new LinearInterpolator());
        v.setAnimation(tran);
        final PopupWindow popupWindow = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView sw = (TextView) v.findViewById(R.id.popu_sleeptime_sw_text);
        TextView ss = (TextView) v.findViewById(R.id.popu_sleeptime_ss_text);
        TextView ls = (TextView) v.findViewById(R.id.popu_sleeptime_ls_text);
        TextView js = (TextView) v.findViewById(R.id.popu_sleeptime_js_text);
        TextView gbss = (TextView) v.findViewById(R.id.popu_sleeptime_canle_text);
        TextView canle = (TextView) v.findViewById(R.id.popu_addin_canle_text);
        // 设置弹出窗体的背景
        ColorDrawable cd = new ColorDrawable(0x90000000);
        // ARGB 0x90000000 is black at alpha 0x90 (144 of 255, about 56 percent), dimming the area
        // behind the content instead of the empty bitmap background the other menus use.
        popupWindow.setBackgroundDrawable(cd);
        // 设置点击窗体外侧消失
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        sw.setOnClickListener(new SleepTimer15Listener(AudioPopupManager.this, popupWindow));
        ss.setOnClickListener(new SleepTimer30Listener(AudioPopupManager.this, popupWindow));
        ls.setOnClickListener(new SleepTimer60Listener(AudioPopupManager.this, popupWindow));
        js.setOnClickListener(new SleepTimer90Listener(AudioPopupManager.this, popupWindow));
        gbss.setOnClickListener(new SleepTimerOffListener(AudioPopupManager.this, popupWindow));
        canle.setOnClickListener(new ClosePopupListener(AudioPopupManager.this, popupWindow));
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shared state for the more menu: bookInfo and callback are set by the showAddInPopuWindow
     * overloads and kept afterwards, so an overload that does not take one of them leaves the
     * earlier value in place; audios and dialog are not assigned in this class.
     */
    Audios audios = null;
    AlertDialog dialog = null;
    BooksInfo bookInfo;
    DownloadCallback2 callback;

    /**
     * Row 0 goes through AudiosInfo with AddToLoveHandler; any other row calls the add-to-playlist
     * API with that row's playlist id. Example: tapping the third row (position 2) sends
     * playlists.get(2).id with the given audio and book ids, and AddSongResponseCallback gets the
     * reply along with the popup.
     */
    final void addToPlaylist(int position, PopupWindow popupWindow, int audioId, int bookId) {
        // 第一项单独通过AudiosInfo处理，其余加入对应歌单
        if (position != 0) {
            new UserApi(activity).addInLisnter(new AddSongResponseCallback(AudioPopupManager.this, popupWindow),
                    UserDataLoader.playlist.playlists.get(position).id, audioId, bookId);
        } else {
            new AudiosInfo(activity, audioId, bookId, new AddToLoveHandler(AudioPopupManager.this, bookId, popupWindow));
        }
    }

    /**
     * Records the book before delegating, so the downloaded check uses bookInfo.id instead of 0.
     */
    public void showAddInPopuWindow(View view,
                                    OtherMenu.IntentActivity activity, Audios audios, BooksInfo bookInfo) {
        this.bookInfo = bookInfo;
        showAddInPopuWindow(view, activity, audios);
    }

    /**
     * Builds the per-track more menu. The activity parameter is the screen kind from OtherMenu and
     * hides the Activity field, which is why this.activity is used for every Android call. The
     * listen label, the rows hidden on the book screen and the downloaded state come from the
     * track and the stored bookInfo.
     */
    public void showAddInPopuWindow(View view,
                                    OtherMenu.IntentActivity activity, Audios audios) {

        View v = LayoutInflater.from(this.activity).inflate(R.layout.popu_listenmore, null);
        Animation tran = AnimationUtils.loadAnimation(this.activity, R.anim.tranle_xiaandtop);
        tran.setInterpolator(new LinearInterpolator());
        v.setAnimation(tran);
        final PopupWindow popupWindow = new PopupWindow(v,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);
        LinearLayout share = (LinearLayout) v.findViewById(R.id.popu_more_share_layout);
        LinearLayout plus = (LinearLayout) v.findViewById(R.id.popu_more_plus_layout);
        LinearLayout listened = (LinearLayout) v.findViewById(R.id.popu_more_listen_layout);
        TextView listentext = (TextView) v.findViewById(R.id.popu_more_listen_text);
        LinearLayout myrate = (LinearLayout) v.findViewById(R.id.popu_more_myrating_layout);
        LinearLayout rate = (LinearLayout) v.findViewById(R.id.popu_more_rating_layout);
        LinearLayout down = (LinearLayout) v.findViewById(R.id.popu_more_down_layout);
        LinearLayout comment = (LinearLayout) v.findViewById(R.id.popu_more_comment_layout);
        LinearLayout info = (LinearLayout) v.findViewById(R.id.popu_more_info_layout);
        TextView downtext = (TextView) v.findViewById(R.id.popu_more_down_text);
        ImageView downimage = (ImageView) v.findViewById(R.id.popu_more_down_image);
        RatingBar rt = (RatingBar) v.findViewById(R.id.popu_more_rating_ratingbar);
        View canel = v.findViewById(R.id.popu_cancel);

        // This area dismisses through touch events rather than clicks.
        canel.setOnTouchListener(new DismissOnTouchListener(AudioPopupManager.this, popupWindow));

        // The label shows the undo action ("取消听过") only when both audios.listened and its inner
        // listened value are non-null; either null gives the plain "听过" label.
        if (audios.listened != null) {
            if (audios.listened.listened != null) {
                listentext.setText("取消听过");
            } else {
                listentext.setText("听过");
            }
        } else {
            listentext.setText("听过");
        }
        // On the book screen the comment, info and both rating rows are hidden; they still get
        // listeners below but cannot be tapped while GONE.
        if (activity == OtherMenu.IntentActivity.book) {
            comment.setVisibility(View.GONE);
            info.setVisibility(View.GONE);
            rate.setVisibility(View.GONE);
            myrate.setVisibility(View.GONE);
        }
        // RatingHandler receives the two rating rows, the rating bar and the screen kind, and
        // AudiosInfo is created with it for this track's id and book id.
        new AudiosInfo(AudioPopupManager.this.activity, audios.id, audios.book_id, new RatingHandler(AudioPopupManager.this,myrate,rate,rt,activity));
        // 设置弹出窗体的背景
        Drawable cd = this.activity.getResources().getDrawable(R.drawable.trans_bg);
        popupWindow.setBackgroundDrawable(cd);
        // 设置点击窗体外侧消失
        popupWindow.setOutsideTouchable(true);
        // 设置可以获取焦点
        popupWindow.setFocusable(true);
        // Both rating rows share the same RatingBar and popup.
        myrate.setOnClickListener(new RateClickListener(
                AudioPopupManager.this, audios, rt,
                popupWindow));

        rate.setOnClickListener(new ZeroRateClickListener(
                AudioPopupManager.this, audios,
                rt, popupWindow));
        share.setOnClickListener(new ShareClickListener(
                AudioPopupManager.this, audios,
                popupWindow));

        plus.setOnClickListener(new AddSongClickListener(
                AudioPopupManager.this, popupWindow, audios, view));

        listened.setOnClickListener(new ListenedClickListener(AudioPopupManager.this, popupWindow, audios));

        down.setOnClickListener(new DownloadClickListener(AudioPopupManager.this,
                audios, popupWindow));

        comment.setOnClickListener(new AudioCommitListener(AudioPopupManager.this, audios));
        info.setOnClickListener(new AudioDetailListener(AudioPopupManager.this, audios));

        // The popup is shown before the downloaded check, so the download row is adjusted while it
        // is already on screen.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Looks up a local file by audio id and book id, using 0 for the book when no bookInfo is
        // stored; for example, audio 42 with no book checks (42, 0).
        if (FileUtils.fileIsExists(this.activity, audios.id, bookInfo != null ? bookInfo.id : 0)) {
            // Must come after setOnClickListener above, which marks the view clickable again; the
            // grey text and new icon mark the row as already downloaded.
            down.setClickable(false);
            downtext.setText("已下载");
            downtext.setTextColor(0xffc6c6c6);
            downimage.setImageResource(R.drawable.ui_more_download);
        }
    }

    /**
     * Stores the callback only, leaving any bookInfo from an earlier call in place.
     */
    public void showAddInPopuWindow(View view,
                                    OtherMenu.IntentActivity activity, Audios audios,
                                    DownloadCallback2 back) {
        this.callback = back;
        showAddInPopuWindow(view, activity, audios);
    }

    /**
     * Sets both the book and the callback, then builds the menu.
     */
    public void showAddInPopuWindow(View view,
                                    OtherMenu.IntentActivity activity, Audios audios,
                                    BooksInfo bookInfo, DownloadCallback2 back) {
        this.bookInfo = bookInfo;
        this.callback = back;
        showAddInPopuWindow(view, activity, audios);
    }
}
