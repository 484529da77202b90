/*
 * Opens the account-management screen (CGAccountManageActivity) from the GameBarManager's context
 * whenever CommonUtil.isFastDoubleClick() does not flag the click.
 */
package com.garlelio.sdk.api;

import android.content.Intent;
import android.view.View;

import com.garlelio.sdk.activity.CGAccountManageActivity;
import com.garlelio.sdk.util.CommonUtil;

final class AccountManageClickListener implements View.OnClickListener {
  final GameBarManager gameBarManager;

  AccountManageClickListener(GameBarManager manager) {
    gameBarManager = manager;
  }

  @Override
  public final void onClick(View view) {
    // A true result drops the click, so no activity is started for it.
    if (!CommonUtil.isFastDoubleClick()) {
      gameBarManager.mContext.startActivity(new Intent(gameBarManager.mContext, CGAccountManageActivity.class));
    }
  }
}
