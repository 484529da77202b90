/*
 * Goes back from the password change screen to CGAccountManageActivity, then finishes the password
 * screen so it leaves the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class ModifyPwdAccountClick implements OnClickListener{
	final CGModifyPwdActivity modifyPwdActivity;
	ModifyPwdAccountClick(CGModifyPwdActivity activity){
		modifyPwdActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(modifyPwdActivity,CGAccountManageActivity.class);
		modifyPwdActivity.startActivity(intent);
		modifyPwdActivity.finish();
	}

}
