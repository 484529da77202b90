/*
 * Handles the guest's payment-success button. It opens account management, tells the game the SDK
 * window closed, and finishes the pay center.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class PaySuccessAccountClick implements OnClickListener {
	final PayCenterHandler payHandler;
	PaySuccessAccountClick(PayCenterHandler handler){
		payHandler =handler;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(payHandler.payCenterActivity, CGAccountManageActivity.class);
		payHandler.payCenterActivity.startActivity(intent);
		TorveRiaSDK.gameCallbacks.onCloseSdkWindow(true);
		payHandler.payCenterActivity.finish();
	}

}
