/*
 * Handles the confirm button of the password-success dialog. It reaches the screen through the
 * handler's field, opens account management, and finishes the password screen.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ModifyPwdSuccessClick implements OnClickListener{
	final ModifyPwdHandler handler;
	ModifyPwdSuccessClick(ModifyPwdHandler modifyPwdHandler){
		handler = modifyPwdHandler;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(handler.modifyPwdActivity,CGAccountManageActivity.class);
		handler.modifyPwdActivity.startActivity(intent);
		handler.modifyPwdActivity.finish();
	}
	
}
