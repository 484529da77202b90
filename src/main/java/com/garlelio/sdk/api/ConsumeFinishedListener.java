/*
 * Last step of the purchase flow: after IabHelper finishes consuming a purchase, this listener
 * logs the outcome and hands the purchase's original JSON, signature, SKU and developer payload to
 * OrderManager.officialPay.
 */
package com.garlelio.sdk.api;

import android.util.Log;

import com.garlelio.sdk.util.iab.IabHelper;
import com.garlelio.sdk.util.iab.IabResult;
import com.garlelio.sdk.util.iab.Purchase;

final class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener{
  final OrderManager orderManager;

  ConsumeFinishedListener(OrderManager manager) {
    orderManager = manager;
  }

  //消耗商品结束后上报支付
  @Override
  public final void onConsumeFinished(Purchase purchase, IabResult result) {
    Log.d("OrderManager", " OnConsumeFinishedListener purchase" + purchase);
    Log.d("OrderManager", " OnConsumeFinishedListener result.isSuccess()" + result.isSuccess());
    orderManager.officialPay(purchase.getOriginalJson(), purchase.getSignature(), purchase.getSku(), purchase.getDeveloperPayload());
  }
}
