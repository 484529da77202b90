/*
 * Moves from order history to CGAccountManageActivity and finishes the history screen, so back
 * does not return to it.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OrderHistoryAccountClick implements OnClickListener{
	final CGOrderHistoryActivity orderHistoryActivity;
	OrderHistoryAccountClick(CGOrderHistoryActivity activity){
		orderHistoryActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(orderHistoryActivity, CGAccountManageActivity.class);
		orderHistoryActivity.startActivity(intent);
		orderHistoryActivity.finish();
	}
}
