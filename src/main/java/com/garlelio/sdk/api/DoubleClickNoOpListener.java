/*
 * Click handler tied to a GameBarManager whose onClick calls CommonUtil.isFastDoubleClick() and
 * then does nothing with either result.
 */
package com.garlelio.sdk.api;

import android.view.View;

import com.garlelio.sdk.util.CommonUtil;

final class DoubleClickNoOpListener implements View.OnClickListener {
  final GameBarManager gameBarManager;

  DoubleClickNoOpListener(GameBarManager manager) {
    gameBarManager = manager;
  }

  @Override
  public final void onClick(View view) {
    if (CommonUtil.isFastDoubleClick()) {
    }
  }
}
