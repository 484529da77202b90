/*
 * Handles the return-to-game button of the payment-failure dialog. It shows the game bar and
 * finishes the pay center without calling onCloseSdkWindow.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class PayErrorReturnClick implements OnClickListener {
	final PayCenterHandler payHandler;
	PayErrorReturnClick(PayCenterHandler handler){
		payHandler = handler;
	}
	@Override
	public final void onClick(View v) {
		TorveRiaSDK.getInstance().getGameBarManager().show();
		payHandler.payCenterActivity.finish();
	}

}
