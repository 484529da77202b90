/*
 * Leaves the login screen for CGRegisterActivity. The login activity is finished after the new one
 * starts, so it does not stay on the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class LoginRegisterClick implements OnClickListener {
	final CGLoginActivity loginActivity;

	LoginRegisterClick(CGLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(loginActivity, CGRegisterActivity.class);
		loginActivity.startActivity(intent);
		loginActivity.finish();
	}
}
