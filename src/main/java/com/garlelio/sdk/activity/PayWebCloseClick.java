/*
 * Closes the web payment screen and shows the game bar again through the SDK singleton.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class PayWebCloseClick implements OnClickListener{
	final CGPayWebActivity payWebActivity;
	PayWebCloseClick(CGPayWebActivity activity){
		payWebActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		payWebActivity.finish();
		TorveRiaSDK.getInstance().getGameBarManager().show();
	}
}
