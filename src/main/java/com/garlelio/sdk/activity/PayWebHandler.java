/*
 * Handles the reply to a web payment request. A success for FUNC_CODE_CARD_PAY_BY_WEBVIEW loads
 * paymentUrl from the reply into the page. Failure and any other code hide the web view, show the
 * fail layout and toast a message.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.json.JSONObject;

final class PayWebHandler extends Handler{
	final CGPayWebActivity payWebActivity;
	PayWebHandler(CGPayWebActivity activity){
		payWebActivity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case ConstantUtil.HANDLER_SUCCESS:
			// A success with a different arg1 does nothing and leaves the progress dialog as it
			// is.
			if (msg.arg1 == ConstantUtil.FUNC_CODE_CARD_PAY_BY_WEBVIEW) {
				try {
					payWebActivity.dismissMPdDialog();
					// msg.obj must be a JSONObject with a paymentUrl string, and a failed cast or
					// lookup goes to the catch.
					JSONObject jo = (JSONObject) msg.obj;
					String url = jo.getString("paymentUrl");
					payWebActivity.openPayUrl(url);
				} catch (Exception e) {
					// Calls handleMessage directly with a message whose what is HANDLER_FAIL, so
					// the fail branch runs at once instead of being queued.
					handleMessage(obtainMessage(ConstantUtil.HANDLER_FAIL));
				}
			}
			break;
		case ConstantUtil.HANDLER_FAIL:
			payWebActivity.dismissMPdDialog();
			payWebActivity.failLoadLayout.setVisibility(View.VISIBLE);
			payWebActivity.webView.setVisibility(View.GONE);
			Toast.makeText(payWebActivity, payWebActivity.getString(ResourceUtil.getStringId(payWebActivity, "hint_order_fail")),
					Toast.LENGTH_SHORT).show();
			break;
		default:
			// Any code that is neither success nor failure is reported with the
			// network-not-connected text.
			payWebActivity.dismissMPdDialog();
			payWebActivity.failLoadLayout.setVisibility(View.VISIBLE);
			payWebActivity.webView.setVisibility(View.GONE);
			Toast.makeText(payWebActivity, payWebActivity.getString(ResourceUtil.getStringId(payWebActivity, "error_net_not_connected")),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
