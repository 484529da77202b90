/*
 * Click listener for paying with platform coins: it shows the activity's progress dialog and asks
 * the order manager to charge the current user for the screen's product, passing the role info the
 * game supplies.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;

final class BuyByPlatformClickListener implements OnClickListener{
	final GGBuyByPlatformActivity buyActivity;
	BuyByPlatformClickListener(GGBuyByPlatformActivity activity){
		buyActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		// 使用平台币支付
		if (TorveRiaSDK.gameCallbacks != null) {
			// BuyByPlatformHandler dismisses this dialog on any message it handles; when no game
			// callbacks are registered, the click does nothing at all.
			buyActivity.showMPdDialog();
			UserInfoBean info = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
			TorveRiaSDK.getInstance().getOrderManager().payByPlatformCoin(info.getUserId(),
					buyActivity.payParam.getProductId(), TorveRiaSDK.gameCallbacks.onRoleInfo());
		}
	}
}
