/*
 * Click listener that forwards every click, whichever view it came from, to showPopWindow on the
 * CGLoginActivity given at construction.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoginPopButtonClick implements OnClickListener {
	final CGLoginActivity loginActivity;

	LoginPopButtonClick(CGLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		loginActivity.showPopWindow();
	}

}
