package com.garlelio.sdk.api;

import android.content.Intent;
import android.view.View;

import com.garlelio.sdk.activity.CGAccountManageActivity;
import com.garlelio.sdk.util.CommonUtil;

/**
 * Opens the account screen. Taps that CommonUtil flags as a fast double click start nothing.
 */
final class AccountManageClickHandler implements View.OnClickListener {
  final GameBarManager gameBarManager;
  
  AccountManageClickHandler(GameBarManager manager) {
    gameBarManager = manager;
  }
  
  @Override
  public final void onClick(View view) {
    if (!CommonUtil.isFastDoubleClick()) {
      gameBarManager.mContext.startActivity(new Intent(gameBarManager.mContext, CGAccountManageActivity.class));
    }
  }
}
