/*
 * Handler for platform-coin payment results on the activity's screen. Every message first
 * dismisses the progress dialog, then msg.what picks a toast. Only success also tells the game to
 * close the SDK window and finishes the screen.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class BuyByPlatformHandler extends Handler{
	final GGBuyByPlatformActivity buyActivity;
	BuyByPlatformHandler(GGBuyByPlatformActivity activity){
		buyActivity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		buyActivity.dismissMPdDialog();
		switch (msg.what) {
		case ConstantUtil.HANDLER_SUCCESS:
			// 支付成功，通知游戏并关闭
			Toast.makeText(buyActivity, ResourceUtil.getStringId(buyActivity, "hint_pay_success"),
					Toast.LENGTH_SHORT).show();
			// The game callback is optional; the toast and finish still happen without it.
			if (TorveRiaSDK.gameCallbacks != null)
				TorveRiaSDK.gameCallbacks.onCloseSdkWindow(true);
			buyActivity.finish();
			break;
		// A what of 4 shows the not-enough-coins text and leaves the screen open.
		case 4:
			Toast.makeText(buyActivity, ResourceUtil.getStringId(buyActivity, "error_223_platform_coin_not_enough"),
					Toast.LENGTH_SHORT).show();
			break;
		case ConstantUtil.HANDLER_FAIL:
			// The failure text gets msg.arg1 appended in parentheses, e.g. arg1 = 500 shows the
			// fail text followed by " (500)".
			Toast.makeText(buyActivity, buyActivity.getString(ResourceUtil.getStringId(buyActivity, "hint_pay_fail"))
					+ " (" + msg.arg1 + ")", Toast.LENGTH_SHORT).show();
			break;
		default:
			// This Toast.makeText overload takes an int as a string resource id, so any other what
			// value must carry a resource id in arg2.
			Toast.makeText(buyActivity, msg.arg2, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
