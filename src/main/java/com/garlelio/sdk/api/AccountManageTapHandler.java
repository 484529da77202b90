package com.garlelio.sdk.api;

import android.content.Intent;
import android.view.View;

import com.garlelio.sdk.activity.CGAccountManageActivity;
import com.garlelio.sdk.util.CommonUtil;

/**
 * Opens the account screen. Taps flagged by CommonUtil as a fast double click start nothing.
 */
final class AccountManageTapHandler implements View.OnClickListener {
  final GameBarManager gameBarManager;

  AccountManageTapHandler(GameBarManager manager) {
    gameBarManager = manager;
  }

  @Override
  public final void onClick(View view) {
    if (!CommonUtil.isFastDoubleClick()) {
      gameBarManager.mContext.startActivity(new Intent(gameBarManager.mContext, CGAccountManageActivity.class));
    }
  }
}
