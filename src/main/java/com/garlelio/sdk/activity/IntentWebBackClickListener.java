/*
 * Back button for the in-app web page: it steps back through the page history, and only when there
 * is none closes the screen and shows the game bar again.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class IntentWebBackClickListener implements OnClickListener{
	final CGIntentWebActivity intentWebActivity;
	IntentWebBackClickListener(CGIntentWebActivity activity){
		intentWebActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		// 网页能后退则后退，否则关闭
		if (intentWebActivity.webView.canGoBack()) {
			intentWebActivity.webView.goBack();
		} else {
			intentWebActivity.finish();
			TorveRiaSDK.getInstance().getGameBarManager().show();
		}
	}
}
