/*
 * Click listener that keeps the PayCenterHandler passed to its constructor in payHandler for its
 * whole life.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PayContinueClick implements OnClickListener {
	final PayCenterHandler payHandler;
	PayContinueClick(PayCenterHandler handler){
		payHandler = handler;
	}
	@Override
	public final void onClick(View v) {

	}

}
