/*
 * Progress callback that shows the activity's progress dialog on every update and dismisses it
 * once the page reports 100.
 */
package com.garlelio.sdk.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class IntentWebChromeClient extends WebChromeClient {
	final CGIntentWebActivity intentWebActivity;
	IntentWebChromeClient(CGIntentWebActivity activity){
		intentWebActivity = activity;
	}
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		intentWebActivity.showMPdDialog();
		if (newProgress == 100) {
			intentWebActivity.dismissMPdDialog();
		}
	}

}
