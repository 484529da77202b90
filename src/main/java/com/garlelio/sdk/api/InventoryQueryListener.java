/*
 * Handles the inventory query that SetupFinishedListener starts. On failure it reports a fault
 * through TorveRiaSDK.sdkCallbacks. On success it looks up each product id from the SDK's analysis
 * data in the returned inventory and consumes every one still owned. Each consumption is handed to
 * OrderManager.consumeListener.
 */
package com.garlelio.sdk.api;

import android.util.Log;

import java.util.List;

import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.iab.IabHelper;
import com.garlelio.sdk.util.iab.IabResult;
import com.garlelio.sdk.util.iab.Inventory;
import com.garlelio.sdk.util.iab.Purchase;

final class InventoryQueryListener implements IabHelper.QueryInventoryFinishedListener {
  final OrderManager orderManager;

  InventoryQueryListener(OrderManager manager) {
    orderManager = manager;
  }

  //查询库存，消耗已购买的商品
  @Override
  public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
    Log.d("OrderManager", "Query inventory result.isFailure()" + result.isFailure());
    if (result.isFailure()) {
      // With no callback registered, the failure is only logged.
      if (TorveRiaSDK.sdkCallbacks != null) {
        TorveRiaSDK.sdkCallbacks.onFault(orderManager.operator, ResourceUtil.getStringId(orderManager.activity, "please_install_google_play"));
      }
    } else {
      Log.d("OrderManager", "Query inventory was successful." + inventory);
      orderManager.getProductInfo();
      List<String> productInfos = TorveRiaSDK.getInstance().getAnalysis().getProductInfos();
      for (String productInfo : productInfos) {
        Purchase purchase = inventory.getPurchase(productInfo);
        Log.d("OrderManager", "premiumPurchase end" + purchase);
        // Ids with no purchase in the inventory are skipped.
        if (purchase != null) {
          orderManager.iabHelper.consumeAsync(purchase, orderManager.consumeListener);
        }
      }
    }
  }

}
