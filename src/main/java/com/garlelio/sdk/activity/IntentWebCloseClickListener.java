/*
 * Close button for the in-app web page: it ends the screen at once, whatever the web history, and
 * shows the game bar again.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class IntentWebCloseClickListener implements OnClickListener{
	final CGIntentWebActivity intentWebActivity;
	IntentWebCloseClickListener(CGIntentWebActivity activity){
		intentWebActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		intentWebActivity.finish();
		TorveRiaSDK.getInstance().getGameBarManager().show();
	}
}
