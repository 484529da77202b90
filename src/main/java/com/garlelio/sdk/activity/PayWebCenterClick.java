/*
 * Moves from the web payment page to CGPayCenterFragmentActivity and finishes the web screen so it
 * leaves the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class PayWebCenterClick implements OnClickListener{
	final CGPayWebActivity payWebActivity;
	PayWebCenterClick(CGPayWebActivity activity){
		payWebActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(payWebActivity, CGPayCenterFragmentActivity.class);
		payWebActivity.startActivity(intent);
		payWebActivity.finish();
	}
}
