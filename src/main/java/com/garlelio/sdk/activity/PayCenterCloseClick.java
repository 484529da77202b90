/*
 * Closes the pay center, tells the game through onCloseSdkWindow(true) that the SDK window closed,
 * and shows the game bar again.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class PayCenterCloseClick implements OnClickListener{
	final CGPayCenterFragmentActivity payCenterActivity;
	PayCenterCloseClick(CGPayCenterFragmentActivity activity){
		payCenterActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		payCenterActivity.finish();
		TorveRiaSDK.gameCallbacks.onCloseSdkWindow(true);
		TorveRiaSDK.getInstance().getGameBarManager().show();
	}
}
