package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class PaySuccessContinueClick implements OnClickListener {
	final PayCenterHandler payHandler;
	PaySuccessContinueClick(PayCenterHandler handler){
		payHandler = handler;
	}
	@Override
	public final void onClick(View v) {

	}

}
