/*
 * Shows a web page inside an SDK-styled screen. onCreate reads the target URL, the title and an
 * orientation flag from the launching Intent, then appends the current user's id as a query
 * parameter. It loads the result in a JavaScript-enabled WebView whose client, chrome client and
 * back and close listeners are separate classes that each receive this activity. The back key
 * first walks the WebView history and falls through to default handling only when there is no page
 * to return to.
 */
package com.garlelio.sdk.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.LogUtil;
import com.garlelio.sdk.util.ResourceUtil;

public class CGIntentWebActivity extends SuperActivity {
	public static final String TAG = CGIntentWebActivity.class.getName();
	private ImageView backImage;
	WebView  webView;
	private String title;
	private String intentUrl;
	private ImageView closeButton;
	String callBackUrl;
	Activity activity = this;
	private TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Both window features are requested before setContentView, because Android rejects
		// feature requests once content has been set.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(ResourceUtil.getLayoutId(this, "cg_cs_webview"));
		// The floating game bar is hidden while this page is on screen.
		TorveRiaSDK.getInstance().getGameBarManager().dismiss();

		/**
		 * 初始化控件对象
		 */
		Intent intent = getIntent();
		intentUrl = intent.getStringExtra("intentUrl");
		callBackUrl = intent.getStringExtra("callBackUrl");
		title = intent.getStringExtra("name");
		
		// A value of 0, which is also the default when the extra is absent, forces landscape if
		// the screen is portrait. Any other value forces portrait if the screen is landscape. When
		// the screen already has the wanted orientation, no request is made.
		int orientation = intent.getIntExtra("landscape", 0);
		if (orientation == 0) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		
		titleView = (TextView) findViewById(ResourceUtil.getId(this, "cg_tv_title"));
		titleView.setText(title);
		webView = (WebView) findViewById(ResourceUtil.getId(activity, "cg_cs_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		showMPdDialog();

		StringBuffer buffer = new StringBuffer();
		UserInfoBean userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
		if (intentUrl.contains("?")) {
			buffer.append(intentUrl).append("&userId=" + userInfo.getUserId());
		} else {
			buffer.append(intentUrl).append("?userId=" + userInfo.getUserId());
		}
		webView.loadUrl(buffer.toString());
		LogUtil.d(TAG, "intentUrl ::::::: "+buffer);
		webView.setWebViewClient(new IntentWebViewClient(this));
		webView.setWebChromeClient(new IntentWebChromeClient(this));
		
		backImage = (ImageView) findViewById(ResourceUtil.getId(this, "cg_back_acount_head"));
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new IntentWebBackClickListener(this));
		
		closeButton = (ImageView) findViewById(ResourceUtil.getId(this, "cg_close_btn"));
		closeButton.setOnClickListener(new IntentWebCloseClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back goes to the previous page while one exists, and the key is then reported as
			// handled so the activity stays open.
			if (webView.canGoBack()) {
				webView.goBack();
				flag = true;
			}
		}
		if (!flag) {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * The method is static and takes the activity explicitly so that the listener classes in this
	 * package can call it. It returns the same text it copied.
	 */
	static String copyToClipboard(CGIntentWebActivity activity, String text) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
		return text;
	}

}
