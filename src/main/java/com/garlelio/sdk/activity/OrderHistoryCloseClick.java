/*
 * Closes the order history screen and then shows the game bar again through the SDK singleton.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class OrderHistoryCloseClick implements OnClickListener{
	final CGOrderHistoryActivity orderHistoryActivity;
	OrderHistoryCloseClick(CGOrderHistoryActivity activity){
		orderHistoryActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		orderHistoryActivity.finish();
		TorveRiaSDK.getInstance().getGameBarManager().show();
	}
	
}
