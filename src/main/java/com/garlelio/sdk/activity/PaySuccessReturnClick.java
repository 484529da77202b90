/*
 * Handles the return-to-game button after a successful payment. It shows the game bar, tells the
 * game the SDK window closed, and finishes the pay center.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class PaySuccessReturnClick implements OnClickListener {
	final PayCenterHandler payHandler;
	PaySuccessReturnClick(PayCenterHandler handler){
		payHandler = handler;
	}
	@Override
	public final void onClick(View v) {
		TorveRiaSDK.getInstance().getGameBarManager().show();
		TorveRiaSDK.gameCallbacks.onCloseSdkWindow(true);
		payHandler.payCenterActivity.finish();
	}

}
