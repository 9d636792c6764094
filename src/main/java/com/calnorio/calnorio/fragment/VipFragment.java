/*
 * Shows one membership plan, passed in as Services. It displays the user's name, the current level
 * with its icon, an action button whose label depends on the current level and the plan, and the
 * plan's HTML description in a WebView. Tapping the button opens NewVipActivity only when the
 * login dialog check returns true. The view is inflated and filled once, then reused.
 */
package com.calnorio.calnorio.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnorio.calnorio.BaseFragment;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.UserDataLoader;
import com.calnorio.calnorio.activity.NewVipActivity;
import com.calnorio.calnorio.bean.Services;
import com.calnorio.calnorio.util.ViewUtils;
import com.calnorio.calnorio.view.DialogManager;

@SuppressLint("ValidFragment")
public class VipFragment extends BaseFragment implements OnClickListener {

	private TextView nameText, infoText, actionButton;

	private Dialog loadingDialog;
	private WebView webView;
	private View rootView;
	/**
	 * Only set through the constructor. There is no no-arg constructor and no arguments bundle
	 * holding it, hence the lint suppression.
	 */
	private Services services;

	public VipFragment(Services services) {
		super();
		this.services = services;
	}

	private void initViews() {
		nameText = findView(R.id.activity_vip_name_text, TextView.class,
				rootView);
		infoText = findView(R.id.activity_vip_info_text, TextView.class,
				rootView);
		actionButton = findView(R.id.activity_vip_name_btn, TextView.class,
				rootView);
		webView = findView(R.id.activity_vip_webview, WebView.class, rootView);
		// A guest (no userInfo) gets an empty name.
		nameText.setText(UserDataLoader.userInfo != null ? UserDataLoader.userInfo.name
				: "");
		// The label comes from the current member key crossed with the plan key. The same level
		// gives "renew", a higher plan "upgrade to", a lower plan "convert to", and a free user
		// "open". For example, current pro and plan vip gives "升级为VIP会员". A plan key other than
		// basic, pro or vip leaves the layout's text.
		if (UserDataLoader.userInfo != null) {
			if (UserDataLoader.userInfo.member_service.key.equals("free")) {
				if (services.key.equals("basic")) {
					actionButton.setText("开通初级会员");
				} else if (services.key.equals("pro")) {
					actionButton.setText("开通高级会员");
				} else if (services.key.equals("vip")) {
					actionButton.setText("开通VIP会员");
				}
				showNormalLevel();
			} else if (UserDataLoader.userInfo.member_service.key.equals("basic")) {
				if (services.key.equals("basic")) {
					actionButton.setText("续费");
				} else if (services.key.equals("pro")) {
					actionButton.setText("升级为高级会员");
				} else if (services.key.equals("vip")) {
					actionButton.setText("升级为VIP会员");
				}
				showBasicLevel();
			} else if (UserDataLoader.userInfo.member_service.key.equals("pro")) {
				if (services.key.equals("basic")) {
					actionButton.setText("转化为初级会员");
				} else if (services.key.equals("pro")) {
					actionButton.setText("续费");
				} else if (services.key.equals("vip")) {
					actionButton.setText("升级为VIP会员");
				}
				showProLevel();
			} else if (UserDataLoader.userInfo.member_service.key.equals("vip")) {
				if (services.key.equals("basic")) {
					actionButton.setText("转化为初级会员");
				} else if (services.key.equals("pro")) {
					actionButton.setText("转化为高级会员");
				} else if (services.key.equals("vip")) {
					actionButton.setText("续费");
				}
				showVipLevel();
			}

		} else {
			// Guests get the same "open" labels as free users, but the info text is "游客" and no
			// level icon is set.
			if (services.key.equals("basic")) {
				actionButton.setText("开通初级会员");
			} else if (services.key.equals("pro")) {
				actionButton.setText("开通高级会员");
			} else if (services.key.equals("vip")) {
				actionButton.setText("开通VIP会员");
			}
			infoText.setText("游客");
		}

		actionButton.setOnClickListener(this);
		// A null base URL is passed and the description is rendered as HTML decoded as UTF-8.
		webView.loadDataWithBaseURL(null, services.description, "text/html",
				"utf-8", null);
	}

	private void showBasicLevel() {
		infoText.setCompoundDrawables(
				new ViewUtils(getActivity())
						.setTextDrawable(R.drawable.ui_myinfo_level2), null,
				null, null);
		infoText.setText("初级会员");
	}

	private void showNormalLevel() {
		infoText.setCompoundDrawables(
				new ViewUtils(getActivity())
						.setTextDrawable(R.drawable.ui_myinfo_level), null,
				null, null);
		infoText.setText("普通用户");
	}

	private void showProLevel() {
		infoText.setCompoundDrawables(
				new ViewUtils(getActivity())
						.setTextDrawable(R.drawable.ui_myinfo_level3), null,
				null, null);
		infoText.setText("高级会员");
	}

	/**
	 * VIP shows the same level3 icon as pro; only the text differs.
	 */
	private void showVipLevel() {
		infoText.setCompoundDrawables(
				new ViewUtils(getActivity())
						.setTextDrawable(R.drawable.ui_myinfo_level3), null,
				null, null);
		infoText.setText("VIP会员");
	}

	@Override
	public void onClick(View v) {
		// A tap opens NewVipActivity only when loginDialog returns true.
		boolean flag = new DialogManager().loginDialog(getActivity());
		if (flag) {
			startIntent(NewVipActivity.class);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		loadingDialog = new DialogManager().setLoadingDiaLog(getActivity());
		// The root view is cached, so initViews, including the WebView load, runs only once per
		// fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_vip, null);
			initViews();
		}
		ViewGroup group = (ViewGroup) rootView.getParent();
		if (group != null) {
			group.removeView(rootView);
		}
		return rootView;
	}
}
