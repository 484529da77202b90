/*
 * Leaves the login screen for CGForgetFragmentActivity. The login activity is finished right after
 * the new one starts, so it does not stay on the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class LoginForgetClick implements OnClickListener {
	final CGLoginActivity loginActivity;

	LoginForgetClick(CGLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(loginActivity,
				CGForgetFragmentActivity.class);
		loginActivity.startActivity(intent);
		loginActivity.finish();
	}
}
