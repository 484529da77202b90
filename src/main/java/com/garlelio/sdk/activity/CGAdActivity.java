/*
 * Full-screen ad page that loads the server's ad page into a WebView, with a close button and a
 * background that swallows taps.
 */
package com.garlelio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ResourceUtil;

/**
 * 广告页：按下Home键后显示服务器的广告页面
 */
public class CGAdActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(this, "cg_sdk_pausepage"));
		// 背景上的点击不穿透
		findViewById(ResourceUtil.getId(this, "lLayout_bg")).setOnClickListener(new AdNoopListener(this));
		findViewById(ResourceUtil.getId(this, "imgbtn_close")).setOnClickListener(new AdCloseListener(this));
		WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "web_ad"));
		webView.setWebViewClient(new AdWebViewClient(this));
		// The fixed path is appended with no separator, so the game bean's base URL must already
		// end with a slash.
		webView.loadUrl(TorveRiaSDK.getInstance().getGameBean().getUrl() + "client/config/advPage");
	}

}
