/*
 * Opens the customer-service screen (UserCustomerActivity) from the GameBarManager's context
 * whenever CommonUtil.isFastDoubleClick() does not flag the click.
 */
package com.garlelio.sdk.api;

import android.content.Intent;
import android.view.View;

import com.garlelio.sdk.activity.UserCustomerActivity;
import com.garlelio.sdk.util.CommonUtil;

final class CustomerServiceClickListener implements View.OnClickListener {
  final GameBarManager gameBarManager;

  CustomerServiceClickListener(GameBarManager manager) {
    gameBarManager = manager;
  }

  @Override
  public final void onClick(View view) {
    // A true result drops the click, so no activity is started for it.
    if (!CommonUtil.isFastDoubleClick()) {
      gameBarManager.mContext.startActivity(new Intent(gameBarManager.mContext, UserCustomerActivity.class));
    }
  }
}
