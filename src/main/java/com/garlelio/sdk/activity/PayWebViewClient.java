/*
 * Intercepts links in the payment page and uses the last path segment as a command: back, go to
 * the pay center, or bind an account. Any other link loads in the same view.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garlelio.sdk.api.TorveRiaSDK;

final class PayWebViewClient extends WebViewClient {
	final CGPayWebActivity payWebActivity;
	PayWebViewClient(CGPayWebActivity activity){
		payWebActivity = activity;
	}
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Takes the text after the final '/'. For example, ".../web/pocket_back.jsp" gives
		// "pocket_back.jsp", while "pocket_back.jsp?a=1" keeps its query and matches no command.
		String[] urlArray = url.split("/");
		String html =urlArray[urlArray.length-1];
		if (html.equals("pocket_back.jsp")) {
			payWebActivity.activity.finish();
			TorveRiaSDK.getInstance().getGameBarManager().show();
		}else if(html.equals("pocket_goPay.jsp")){
			payWebActivity.startActivity(new Intent(payWebActivity.activity,CGPayCenterFragmentActivity.class));
			payWebActivity.activity.finish();
		}else if(html.equals("pocket_bindAccount.jsp")){
			payWebActivity.startActivity(new Intent(payWebActivity.activity,CGAccountManageActivity.class));
			payWebActivity.activity.finish();
		}else {
			view.loadUrl(url);
		}
		// Returning true stops the WebView from loading the link itself, which is why unmatched
		// links are loaded with loadUrl above.
		return true;
	}

}
