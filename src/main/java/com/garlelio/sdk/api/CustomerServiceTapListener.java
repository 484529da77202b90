package com.garlelio.sdk.api;

import android.content.Intent;
import android.view.View;

import com.garlelio.sdk.activity.UserCustomerActivity;
import com.garlelio.sdk.util.CommonUtil;

/**
 * Opens the customer service screen. Fast double clicks, as judged by CommonUtil, start nothing.
 */
final class CustomerServiceTapListener implements View.OnClickListener {
  final GameBarManager gameBarManager;

  CustomerServiceTapListener(GameBarManager manager) {
    gameBarManager = manager;
  }

  @Override
  public final void onClick(View view) {
    if (!CommonUtil.isFastDoubleClick()) {
      gameBarManager.mContext.startActivity(new Intent(gameBarManager.mContext, UserCustomerActivity.class));
    }
  }
}
