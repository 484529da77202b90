/*
 * Closes the pay center, notifies the game and shows the game bar. When showMethod is nonzero, a
 * new CGPayCenterFragmentActivity starts first, so the screen effectively restarts. With 0 it only
 * closes.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class PayCenterRestartClick implements OnClickListener{
	final CGPayCenterFragmentActivity payCenterActivity;
	PayCenterRestartClick(CGPayCenterFragmentActivity activity){
		payCenterActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		if(payCenterActivity.showMethod != 0){
			// Started before finish, so the new instance takes the place of the current one.
			payCenterActivity.startActivity(new Intent(payCenterActivity,CGPayCenterFragmentActivity.class));
		}
		payCenterActivity.finish();
		TorveRiaSDK.gameCallbacks.onCloseSdkWindow(true);
		TorveRiaSDK.getInstance().getGameBarManager().show();
	}
}
