/*
 * Routes results posted to this Handler back into the SelectChargeTypeActivity. The message's what
 * picks success, failure or another outcome. On success, arg1 picks the follow-up step, and on
 * failure, arg2 picks the message shown.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class SelectChargeTypeHandler extends Handler{
	final SelectChargeTypeActivity selectChargeActivity;
	SelectChargeTypeHandler(SelectChargeTypeActivity activity){
		selectChargeActivity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Runs first for every message, so the progress dialog closes even when nothing below
		// matches.
		selectChargeActivity.dismissMPdDialog();
		switch (msg.what) {
		case ConstantUtil.HANDLER_SUCCESS:
			// On success, any arg1 other than 21 or 18 does nothing beyond closing the dialog.
			if (msg.arg1 == 21) {
				// 取得平台币余额后进入平台币支付界面
				Intent intent = new Intent(selectChargeActivity, GGBuyByPlatformActivity.class);
				intent.putExtra("serverBean", selectChargeActivity.coinMsg);
				intent.putExtra("gameBean", selectChargeActivity.payParam);
				intent.putExtra("type", 1);
				selectChargeActivity.startActivity(intent);
				selectChargeActivity.finish();
			} else if (msg.arg1 == 18) {
				Toast.makeText(selectChargeActivity, ResourceUtil.getStringId(selectChargeActivity, "hint_pay_success"),
						Toast.LENGTH_SHORT).show();
				if (TorveRiaSDK.gameCallbacks != null)
					TorveRiaSDK.gameCallbacks.onCloseSdkWindow(true);
				selectChargeActivity.finish();
			}
			break;
		// An arg2 of 223 picks the not-enough text, and every other arg2 falls back to the
		// unknown-error text.
		case ConstantUtil.HANDLER_FAIL:
			Toast.makeText(selectChargeActivity, ResourceUtil.getStringId(selectChargeActivity,
					msg.arg2 == 223 ? "error_223_platform_coin_not_enough" : "error_000_unknown_error"),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			// Here arg2 goes to the resource-id overload of makeText, so it must be a string
			// resource id.
			Toast.makeText(selectChargeActivity, msg.arg2, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
