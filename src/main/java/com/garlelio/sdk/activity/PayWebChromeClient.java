/*
 * Keeps the progress dialog in step with page loading. Every callback shows it, and at 100 it is
 * dismissed, so 30 shows it and 100 shows then hides it.
 */
package com.garlelio.sdk.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PayWebChromeClient extends WebChromeClient {
	final CGPayWebActivity payWebActivity;
	PayWebChromeClient(CGPayWebActivity activity){
		payWebActivity = activity;
	}
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		payWebActivity.showMPdDialog();
		if (newProgress == 100) {
			payWebActivity.dismissMPdDialog();
		}
	}

}
