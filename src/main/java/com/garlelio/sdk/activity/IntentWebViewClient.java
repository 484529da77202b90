/*
 * Takes over every navigation: a URL starting with the activity's callBackUrl closes the screen
 * and shows the game bar, and any other URL loads in the same view.
 */
package com.garlelio.sdk.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlelio.sdk.api.TorveRiaSDK;

final class IntentWebViewClient extends WebViewClient {
	final CGIntentWebActivity intentWebActivity;
	IntentWebViewClient(CGIntentWebActivity activity){
		intentWebActivity = activity;
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 到达回调地址时关闭页面
		if (intentWebActivity.callBackUrl != null && url.startsWith(intentWebActivity.callBackUrl)) {
			intentWebActivity.finish();
			TorveRiaSDK.getInstance().getGameBarManager().show();
		} else {
			view.loadUrl(url);
		}
		// Returning true tells WebView the URL was handled here, so other pages load only through
		// the loadUrl above.
		return true;
	}

}
