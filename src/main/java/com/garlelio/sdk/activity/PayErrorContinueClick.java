package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PayErrorContinueClick implements OnClickListener {
	final PayCenterHandler payHandler;
	PayErrorContinueClick(PayCenterHandler handler){
		payHandler = handler;
	}
	@Override
	public final void onClick(View v) {

	}

}
