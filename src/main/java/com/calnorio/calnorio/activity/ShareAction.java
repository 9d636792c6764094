/*
 * Shows a share panel for the ShareBean passed in the launching intent and sends it to a WeChat
 * chat, the WeChat Moments timeline or Weibo. initViews gives all four buttons one
 * ShareActionClickListener built with this activity, and prepareShare(isPYQ) and registerWeiboApp
 * are the package-visible share entry points. An audio item without an audio URL is not sent
 * directly: an AudiosInfo request is created with a ShareHandler or a ShareWeiboHandler. Otherwise
 * shareToWeChat builds a WXMediaMessage, or shareToWeibo picks a multi-message or a plain-text
 * request. Weibo results arrive through onNewIntent, or through onCreate after a restore, and end
 * in onResponse, which closes the activity.
 */
package com.calnorio.calnorio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calnorio.calnorio.R;
import com.calnorio.calnorio.bean.ShareBean;
import com.calnorio.calnorio.downfile.AudiosInfo;
import com.calnorio.calnorio.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXMusicObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 分享类
 *
 */
public class ShareAction extends Activity implements IWeiboHandler.Response {

  /**
   * 管理IWXAPI实例对象
   */
  private IWXAPI wxApi;
  /**
   * 管理IWeiboShareAPI实例对象
   */
  IWeiboShareAPI weiboApi = null;
  /**
   * 点击listener
   */
  private View.OnClickListener clickListener = new ShareActionClickListener(ShareAction.this);
  /**
   * 被分享内容对象
   */
  ShareBean shareBean;
  /**
   * 取消分享按钮对象
   */
  private View photoCancelText;

  /**
   * 微博分享按钮对象
   */
  private View weiboShareText;

  /**
   * 微信分享按钮对象
   */
  private View wechatShareText;

  /**
   * 朋友圈分享按钮对象
   */
  private View pyqShareText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.popu_share);
    // The bean must be present, because every share path reads shareBean without a null check.
    shareBean = (ShareBean) getIntent().getSerializableExtra("bean");
    // Must run after setContentView, since initViews looks up the share buttons by id in that
    // layout.
    initViews();
    //创建微信接口对象
    wxApi = WXAPIFactory.createWXAPI(ShareAction.this, "YOUR_WECHAT_APP_ID");
    //创建新浪微博接口对象
    weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
    // On a restore with saved state, the launching intent is handed to weiboApi so that any Weibo
    // result it carries reaches onResponse.
    if (savedInstanceState != null) {
      weiboApi.handleWeiboResponse(getIntent(), this);
    }
  }

  @Override
  protected void onNewIntent(Intent i) {
    super.onNewIntent(i);
    // A new intent delivered to the running activity goes to weiboApi, so a Weibo share result
    // inside it is reported through onResponse.
    weiboApi.handleWeiboResponse(i, this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("分享界面");
    MobclickAgent.onPause(this);
  }

  @Override
  public void onResponse(BaseResponse baseResp) {
    // The activity finishes on every response, and the toast is queued with this context before it
    // closes. Only ERR_OK and ERR_CANCEL show a message; any other error code closes the panel
    // silently.
    finish();
    switch (baseResp.errCode) {
      case WBConstants.ErrorCode.ERR_OK:
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        break;
      case WBConstants.ErrorCode.ERR_CANCEL:
        Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("分享界面");
    MobclickAgent.onResume(this);
  }

  /**
   * 初始化各个控件
   */
  private void initViews() {
    // Each id must exist in popu_share, or the setOnClickListener calls below fail on a null view.
    photoCancelText = findViewById(R.id.popu_setting_poto_canle_text);
    weiboShareText = findViewById(R.id.popu_share_weibo_text);
    wechatShareText = findViewById(R.id.popu_share_wechat_text);
    pyqShareText = findViewById(R.id.popu_share_pyq_text);
    pyqShareText.setOnClickListener(clickListener);
    wechatShareText.setOnClickListener(clickListener);
    weiboShareText.setOnClickListener(clickListener);
    photoCancelText.setOnClickListener(clickListener);
  }

  /**
   * 在执行微信和朋友圈分享之前检查分享内容类别并准备分享内容
   * @param isPYQ 是否是朋友圈分享(true:朋友圈 false:微信)
   *
   */
  void prepareShare(boolean isPYQ) {
    // Type 1 takes the audio path and type 2 goes straight to WeChat; any other type does nothing.
    // An audio item with a null or empty share_audio_url is not shared here: an AudiosInfo request
    // is made for its id and book_id with a ShareHandler that carries isPYQ.
    if(shareBean.type==1){//音频
      if(shareBean.share_audio_url!=null&&!"".equals(shareBean.share_audio_url)){
        shareToWeChat(isPYQ);
      }else{
        new AudiosInfo(ShareAction.this, shareBean.id, shareBean.book_id, new ShareHandler(ShareAction
            .this, isPYQ));
      }
    }else if(shareBean.type==2){
      shareToWeChat(isPYQ);
    }
  }

  /**
   * 在微博分享之前检查微博客户端是否已安装，已安装则注册应用并分享
   */
  final void registerWeiboApp() {
    try {
      // Nothing happens when the Weibo client is missing. registerApp runs before every share, and
      // a WeiboShareException from any of these calls is shown as a long toast.
      boolean ifSuppertWeiboApp = weiboApi.isWeiboAppInstalled();
      if (ifSuppertWeiboApp) {
        weiboApi.registerApp();
        shareToWeibo();
      }
    } catch (WeiboShareException e) {
      e.printStackTrace();
      Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * 执行微信分享
   *
   * @param isPYQ 是否是朋友圈分享
   */
  final void shareToWeChat(boolean isPYQ) {
    ImageLoader imageLoader = ImageLoader.getInstance();
    Bitmap bitmap = null;
    // The thumbnail is the item's image from ImageLoader's disk cache, scaled to 50x50. With no
    // image URL or no cached file, the launcher icon is scaled to 50x50 instead. Only the
    // FileNotFoundException fallback uses the launcher icon unscaled.
    if (shareBean.imageUrl != null) {
      File imageFile = imageLoader.getDiskCache().get(shareBean.imageUrl);
      if (imageFile != null) {
        try {
          bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream
              (new FileInputStream(imageFile)), 50, 50, true);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
          bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
        }
      } else {
        bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher), 50, 50, true);
      }
    } else {
      bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),R
          .drawable.ic_launcher), 50, 50, true);
    }
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    if (shareBean.type == 1) {//音频
      WXMediaMessage msg = new WXMediaMessage();
      // Essay or free audio is sent as a music object, with musicUrl set to the web page and
      // musicDataUrl to the audio stream. Other audio is sent only as a web page link, so its
      // stream URL is not shared.
      if(shareBean.isEssay||shareBean.isFree){
        WXMusicObject music = new WXMusicObject();
        music.musicUrl = shareBean.share_web_url;
        music.musicDataUrl = shareBean.share_audio_url; // 归类到音乐类型中
        msg.mediaObject = music;
      }else{
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.share_web_url;
        msg.mediaObject = webpage;
      }
      msg.title = shareBean.share_title;
      // Audio items use the author as the description, while type 2 uses share_content.
      msg.description = shareBean.author;
      msg.thumbData = AppUtils.bmpToByteArray(bitmap, true);
      // Both branches prefix the transaction with the message kind, so the two kinds get different
      // ids.
      req.transaction = makeTransactionId("music");
      req.message = msg;
    } else if (shareBean.type == 2) {
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = shareBean.share_web_url;
      WXMediaMessage msg = new WXMediaMessage(webpage);
      msg.title = shareBean.share_title;
      msg.description = shareBean.share_content;
      msg.thumbData = AppUtils.bmpToByteArray(bitmap, true);
      req.transaction = makeTransactionId("webpage");
      req.message = msg;
    }
    // isPYQ true posts to the Moments timeline and false to a chat session.
    req.scene = isPYQ ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req
        .WXSceneSession;
    wxApi.sendReq(req);

  }

  /**
   * Prefixes the current millisecond time with type: "music" at time 12345 gives "music12345", and
   * a null type gives only "12345".
   */
  private String makeTransactionId(String type) {

    return type == null ? String.valueOf(System.currentTimeMillis()) : type + String
        .valueOf(System.currentTimeMillis());

  }

  /**
   * 执行微博分享
   */
  private void shareToWeibo() {
    if (weiboApi.isWeiboAppSupportAPI()) {
      int supportApi = weiboApi.getWeiboAppSupportAPI();
      // Weibo clients that report API level 10351 or higher get a WeiboMultiMessage. Older clients
      // get the single-message plain-text request.
      if (supportApi >= 10351) {
        shareWeiboMultiMessage();
      } else {
        shareWeiboText();
      }

    } else {
      Toast.makeText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT
      ).show();
    }
  }

  /**
   * 以多消息格式发送文字分享到微博
   */
  private void shareWeiboMultiMessage() {
    // Audio mirrors prepareShare: with no audio URL, an AudiosInfo request is made with a
    // ShareWeiboHandler instead of posting. The essay and free branches build the same text with
    // the listen link, other audio leaves out the audio URL, and type 2 puts share_content where
    // the audio URL would go.
    if(shareBean.type==1){//音频
      if(shareBean.share_audio_url!=null&&!"".equals(shareBean.share_audio_url)){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        TextObject textObject = new TextObject();
        if(shareBean.isEssay){
          textObject.text = "#分享悦声书房#" + shareBean.share_title + " 点击收听："+shareBean.share_audio_url+"（分享自@悦声书房官方微博）"+shareBean.share_web_url;
        }else if(shareBean.isFree){
          textObject.text = "#分享悦声书房#" + shareBean.share_title + " 点击收听："+shareBean.share_audio_url+"（分享自@悦声书房官方微博）"+shareBean
              .share_web_url;
        }else{
          textObject.text = "#分享悦声书房#" + shareBean.share_title + "（分享自@悦声书房官方微博）" + shareBean.share_web_url;
        }
        weiboMessage.textObject = textObject;
        // Setting actionUrl after attaching the object still takes effect, because weiboMessage
        // holds the same TextObject reference.
        textObject.actionUrl = shareBean.share_web_url;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // 3. 发送请求消息到微博，唤起微博分享界面
        weiboApi.sendRequest(ShareAction.this, request);
      }else{
        new AudiosInfo(ShareAction.this, shareBean.id, shareBean.book_id, new ShareWeiboHandler(ShareAction
            .this));
      }
    }else if(shareBean.type==2){
      WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
      TextObject textObject = new TextObject();
      textObject.text = "#分享悦声书房#" + shareBean.share_title + " 点击收听："+shareBean.share_content+"（分享自@悦声书房官方微博）"+shareBean.share_web_url;
      weiboMessage.textObject = textObject;
      textObject.actionUrl = shareBean.share_web_url;
      SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
      // 用transaction唯一标识一个请求
      request.transaction = String.valueOf(System.currentTimeMillis());
      request.multiMessage = weiboMessage;
      // 3. 发送请求消息到微博，唤起微博分享界面
      weiboApi.sendRequest(ShareAction.this, request);
    }
  }

  /**
   * Used for Weibo clients below the multi-message level. It sends a fixed text through the
   * single-message request and uses none of shareBean's fields.
   */
  private void shareWeiboText() {
    // 1. 初始化微博的分享消息
    WeiboMessage weiboMessage = new WeiboMessage();
    TextObject textObject = new TextObject();
    textObject.text = "分享内容";
    weiboMessage.mediaObject = textObject;

    // 2. 初始化从第三方到微博的消息请求
    SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
    // 用transaction唯一标识一个请求
    request.transaction = String.valueOf(System.currentTimeMillis());
    request.message = weiboMessage;

    // 3. 发送请求消息到微博，唤起微博分享界面
    weiboApi.sendRequest(ShareAction.this, request);

  }

}
