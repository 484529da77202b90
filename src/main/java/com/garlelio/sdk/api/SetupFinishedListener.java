/*
 * Reacts to IabHelper setup. Success continues the billing flow by querying the inventory with
 * OrderManager's inventoryListener. Failure calls updateProductIdList and then, if a callback is
 * registered, reports the please_install_google_play string id.
 */
package com.garlelio.sdk.api;

import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.iab.IabHelper;
import com.garlelio.sdk.util.iab.IabResult;

final class SetupFinishedListener implements IabHelper.OnIabSetupFinishedListener {
  final OrderManager orderManager;

  SetupFinishedListener(OrderManager manager) {
    orderManager = manager;
  }

  @Override
  public final void onIabSetupFinished(IabResult result) {
    if (!result.isSuccess()) {
      orderManager.updateProductIdList();
      if (TorveRiaSDK.sdkCallbacks != null) {
        TorveRiaSDK.sdkCallbacks.onFault(orderManager.operator, ResourceUtil.getStringId(orderManager.activity, "please_install_google_play"));
      }
    } else {
      orderManager.iabHelper.queryInventoryAsync(orderManager.inventoryListener);
    }
  }
}
