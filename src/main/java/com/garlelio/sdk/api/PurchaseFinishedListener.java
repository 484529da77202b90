/*
 * Handles the end of a purchase flow: a failed purchase is reported through
 * TorveRiaSDK.sdkCallbacks with the hint_order_fail string id, and a successful one is passed
 * straight to IabHelper.consumeAsync with OrderManager's consumeListener.
 */
package com.garlelio.sdk.api;

import android.util.Log;

import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.iab.IabHelper;
import com.garlelio.sdk.util.iab.IabResult;
import com.garlelio.sdk.util.iab.Purchase;

final class PurchaseFinishedListener implements IabHelper.OnIabPurchaseFinishedListener {
  final OrderManager orderManager;

  PurchaseFinishedListener(OrderManager manager) {
    orderManager = manager;
  }

  //购买完成后消耗商品
  @Override
  public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
    Log.d("OrderManager", " OnIabPurchaseFinishedListener purchase" + purchase);
    Log.d("OrderManager", " OnIabPurchaseFinishedListener result.isFailure()" + result.isFailure());
    if (result.isFailure()) {
      if (TorveRiaSDK.sdkCallbacks != null) {
        // The code passed to onFault is a resource id looked up by name in orderManager.activity,
        // not a message string.
        TorveRiaSDK.sdkCallbacks.onFault(orderManager.operator, ResourceUtil.getStringId(orderManager.activity, "hint_order_fail"));
      }
    } else {
      orderManager.iabHelper.consumeAsync(purchase, orderManager.consumeListener);
    }
  }
}
