/*
 * Closes the password change screen and shows the game bar again through the SDK singleton.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;

final class ModifyPwdCloseClick implements OnClickListener{
	final CGModifyPwdActivity modifyPwdActivity;
	ModifyPwdCloseClick(CGModifyPwdActivity activity){
		modifyPwdActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		modifyPwdActivity.finish();
		TorveRiaSDK.getInstance().getGameBarManager().show();
	}
}
