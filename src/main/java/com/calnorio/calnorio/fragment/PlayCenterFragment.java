/*
 * Shows the middle of the play screen for the audio at PlayConstants.playIndex in PlayQueue: cover
 * image, title, book name, author links and recorder name, plus comment, share and more buttons.
 * refresh picks the audio and fills the text views. refreshAvatar then chooses a cover URL and
 * loads it, and CoverImageLoadingListener passes the bitmap to PlayActivity as its background.
 * Clicks lead to detail, login, comment, share and popup screens, and those routed through onClick
 * act only when UserDataLoader.enabled is true.
 */
package com.calnorio.calnorio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.CommitActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.LoginActivity;
import com.calnorio.calnorio.activity.PlayActivity;
import com.calnorio.calnorio.activity.ShareAction;
import com.calnorio.calnorio.bean.Audios;
import com.calnorio.calnorio.bean.Authors;
import com.calnorio.calnorio.bean.ShareBean;
import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.play.PlayConstants;
import com.calnorio.calnorio.play.PlayQueue;
import com.calnorio.calnorio.util.AuthorUtils;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;
import com.calnorio.calnorio.view.AudioPopupManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * @程序名称: calnorio
 * @功能描述: 播放页中部Fragment
 */
public class PlayCenterFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * The host activity, cast in onCreateView, so hosting this fragment anywhere but PlayActivity
     * throws ClassCastException there. The popup manager and the cover listener both use it.
     */
    PlayActivity playActivity;
    private ImageView coverImage;

    private ImageView commitButton;
    private ImageView shareButton;
    private ImageView moreButton;

    private TextView titleText;
    private TextView typeText;
    private TextView authorText;

    /**
     * Holds one clickable TextView per author and is rebuilt on each refresh; authorText is hidden
     * in its place.
     */
    private LinearLayout authorsLayout;

    /**
     * The audio on display, taken from PlayQueue by refresh and read by the listeners in this
     * package.
     */
    Audios audio;

    private void initViews() {
        coverImage = findViewById(R.id.fragment_play_image, ImageView.class, rootView);

        commitButton = findViewById(R.id.fragment_play_commit_image, ImageView.class, rootView);
        shareButton = findViewById(R.id.fragment_play_share_image, ImageView.class, rootView);
        moreButton = findViewById(R.id.fragment_play_more_image, ImageView.class, rootView);

        titleText = findViewById(R.id.fragment_play_title_text, TextView.class, rootView);
        typeText = findViewById(R.id.fragment_play_type_text, TextView.class, rootView);
        authorText = findViewById(R.id.fragment_play_aouter_text, TextView.class, rootView);
        authorsLayout = findViewById(R.id.activity_listerdetail_aouter_text_layout, LinearLayout.class, rootView);

        commitButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        // refresh must run first, because it picks the audio that refreshAvatar draws.
        refresh();
        refreshAvatar();
    }

    @Override
    public void onClick(View v) {
        // Every action handled here needs the network; when UserDataLoader.enabled is false, only
        // the toast is shown.
        if (!UserDataLoader.enabled) {
            Toast.makeText(getActivity(), "请联网后使用该功能", Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                // The recorder name view, bound in refresh, opens the recorder detail page.
                case R.id.activity_bo_aouter_text: {
                    Bundle bundle = new Bundle();
                    // This is the recorder_id of the audio chosen in refresh; the recorder view
                    // gets this listener only after refresh has set a non-null audio.
                    bundle.putInt("id", audio.recorder_id);
                    bundle.putString("title", "播音详情");
                    bundle.putSerializable("menu", IntentActivity.zhubo);
                    startIntent(FindAllDetailActivity.class, bundle);
                    break;
                }
                case R.id.fragment_play_commit_image:
                    // Commenting needs a signed-in user, so without userInfo the login screen
                    // opens and nothing else happens.
                    if (UserDataLoader.userInfo == null) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        if (audio != null) {
                            Bundle b = new Bundle();
                            // Audio from a book is commented on as the book, with type books and
                            // the book's id and name. A standalone audio uses type audios with its
                            // own id and name.
                            if (audio.from != null) {
                                b.putString("title", audio.from.name);
                                b.putString("type", "books");
                                b.putInt("id", audio.from.id);
                            } else {
                                b.putString("title", audio.name);
                                b.putString("type", "audios");
                                b.putInt("id", audio.id);
                            }
                            Intent intent = new Intent(getActivity(), CommitActivity.class);
                            intent.putExtras(b);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.fragment_play_share_image:
                    if (audio != null && UserDataLoader.enabled) {
                        // A local copy of the field; every share field below reads from it.
                        Audios audio = this.audio;
                        ShareBean shareBean = new ShareBean();
                        if (audio.files != null) shareBean.share_audio_url = audio.files.share_file;
                        // The first author names the share; with a null or empty author list, the
                        // fallback text is used instead.
                        if (audio.authors != null && audio.authors.size() > 0) {
                            shareBean.author = audio.authors.get(0).name;
                        } else {
                            shareBean.author = "未知";
                        }
                        shareBean.type = 1;
                        shareBean.id = audio.id;//音频id
                        shareBean.share_title = audio.name;//音频名字
                        if (audio.from != null)//查看是不是书籍
                            shareBean.book_id = audio.from.id;
                        shareBean.isEssay = audio.is_essay;
                        shareBean.isFree = audio.is_free;
                        // Image and web link come from one source, in this order. An essay uses
                        // its own medium cover and url. Otherwise a book with a cover uses the
                        // book's medium cover and url. Otherwise the audio's large cover and url
                        // are used, and with no cover neither is set.
                        if (audio.is_essay) {//短文
                            if (audio.cover != null)
                                shareBean.imageUrl = audio.cover.medium;//短文图片
                            shareBean.share_web_url = audio.url;
                        } else {
                            if (audio.from != null && audio.from.cover != null) {//书籍
                                shareBean.imageUrl = audio.from.cover.medium;
                                shareBean.share_web_url = audio.from.url;
                            } else {//其他
                                if (audio.cover != null) {
                                    shareBean.imageUrl = audio.cover.large;
                                    shareBean.share_web_url = audio.url;
                                }
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("bean", shareBean);
                        intent.setClass(getActivity(), ShareAction.class);
                        // Starts ShareAction through the host activity, carrying the built bean as
                        // the "bean" extra.
                        getActivity().startActivity(intent);
                    }
                    break;
                case R.id.fragment_play_more_image:
                    if (audio != null) {
                        // Audio from a book opens the popup in book mode with the book object; any
                        // other audio opens it in essay mode with the audio alone.
                        if (audio.from != null) {//书籍
                            IntentActivity activity = IntentActivity.book;
                            AudioPopupManager audioPopupManager = new AudioPopupManager(playActivity);
                            audioPopupManager.showAddInPopuWindow(v, activity, audio, audio.from);
                        } else {//短文
                            IntentActivity activity = IntentActivity.essay;
                            AudioPopupManager audioPopupManager = new AudioPopupManager(playActivity);
                            audioPopupManager.showAddInPopuWindow(v, activity, audio);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // Runs only on the first call, so playActivity and the views are set up once and
            // reused while rootView is cached.
            playActivity = (PlayActivity) getActivity();
            rootView = inflater.inflate(R.layout.fragment_play_center, null);
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void refreshAvatar() {
        if (audio != null) {
            String url = "";
            // For audio from a book, the book's large cover is used. Otherwise the order is: the
            // audio's non-empty large cover, then a column image when columns is a JSONArray, then
            // the first book's large cover, then the audio's large cover even if empty.
            if (audio.from != null) {//书籍 判断书籍对象，对象可能不存在
                if (audio.from.cover != null) url = audio.from.cover.large;
                typeText.setText("《" + audio.from.name + "》");
                // Only audio from a book gets a clickable cover, which opens the book detail page
                // through BookDetailClickListener.
                coverImage.setOnClickListener(new BookDetailClickListener(this));
            } else {
                if (audio.cover != null && !"".equals(audio.cover.large)) {
                    url = audio.cover.large;
                } else {
                    // columns arrives untyped: a JSONArray is turned into an image URL, while an
                    // ArrayList is only printed and leaves url unchanged.
                    if (audio.columns instanceof JSONArray)
                        url = AuthorUtils.columnToImgurl(audio.columns, "large");
                    else if (audio.columns instanceof ArrayList)
                        System.out.println(audio.columns);
                }
                if ("".equals(url) && audio.books != null && audio.books.size() > 0) {
                    url = audio.books.get(0).cover.large;
                }
                if ("".equals(url) && audio.cover != null) url = audio.cover.large;
            }
            // url can be null when a chosen cover's large field is null; then no load starts and
            // the image view keeps what it showed before.
            if (url != null) {
                // An empty URI shows ic_launcher and a failed load shows ic_error. Results are
                // cached in memory and on disk, so showing the same cover again skips the
                // download.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageForEmptyUri(R.drawable.ic_launcher)
                        .showImageOnFail(R.drawable.ic_error)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
                ImageLoader.getInstance().displayImage(url, coverImage, options, new CoverImageLoadingListener(this));
            }
        }
    }

    public void refresh() {
        // Can be called from outside before onCreateView; initViews runs it once the views exist.
        if (authorText != null && PlayQueue.queue.size() != 0) {
            // When playIndex equals the queue size, it is stepped back to the last entry so get
            // stays in range: with size 3, index 3 becomes 2.
            if (PlayConstants.playIndex == PlayQueue.queue.size())
                PlayConstants.playIndex--;
            audio = PlayQueue.queue.get(PlayConstants.playIndex);
            if (audio != null) {
                // The plain author text is hidden and the layout cleared, so names from the
                // previous audio don't stay beside the new ones.
                authorText.setVisibility(View.GONE);
                authorsLayout.setVisibility(View.VISIBLE);
                authorsLayout.removeAllViews();
                if (audio.authors != null && audio.authors.size() > 0) {
                    int i = 0;
                    for (Authors author : audio.authors) {
                        TextView sb = new TextView(getActivity());
                        sb.setTextColor(Color.parseColor("#2c72ed"));
                        sb.setTextSize(12);
                        sb.setPadding(10, 0, 10, 0);
                        sb.setGravity(Gravity.CENTER);
                        sb.setOnClickListener(authorClickListener);
                        // The id tag is what AuthorClickListener parses to open that author's
                        // page.
                        sb.setTag(author.id);
                        // Every name but the last gets a trailing comma, so authors A, B and C
                        // show as "A,", "B," and "C".
                        if (i == audio.authors.size() - 1) {
                            sb.setText(author.name);
                        } else {
                            sb.setText(author.name + ",");
                        }
                        authorsLayout.addView(sb);
                        i++;
                    }
                }
                // This view shows the recorder name; its clicks go to onClick, which opens the
                // recorder detail page.
                TextView duration = (TextView) rootView.findViewById(R.id.activity_bo_aouter_text);
                // Concatenating with an empty string makes a null recorder_name show as the text
                // null.
                duration.setText(audio.recorder_name + "");
                duration.setOnClickListener(this);
                titleText.setText(audio.name);
            }
        }
    }

    /**
     * This field initializer runs before any method call, so the listener exists before refresh
     * uses it.
     */
    private View.OnClickListener authorClickListener = new AuthorClickListener(this);
}
