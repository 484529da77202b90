package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoginActionClick implements OnClickListener {
	final CGLoginActivity loginActivity;

	LoginActionClick(CGLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		loginActivity.showPopWindow();
	}

}
