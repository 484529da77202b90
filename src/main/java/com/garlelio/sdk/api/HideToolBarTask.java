/*
 * Runnable that reads the visitor status, the handle's x position, screenWidth and isUpdate() from
 * GameBarManager when it runs. It then sets iconImage to one of four drawables found by name.
 * Because it writes to an ImageView, it belongs on the thread that owns that view.
 */
package com.garlelio.sdk.api;

import com.garlelio.sdk.util.ResourceUtil;

/**
 * Swaps the toolbar handle image to match its screen side and hint state. Visitors always get the
 * hint image; others get it only while isUpdate() is true.
 */
final class HideToolBarTask implements Runnable {
  final GameBarManager gameBarManager;

  HideToolBarTask(GameBarManager manager) {
    gameBarManager = manager;
  }

  @Override
  public final void run() {
    if (gameBarManager.isVistor()) {
      // Integer half-width: with screenWidth 1080, x 540 stays left and x 541 goes right.
      if (gameBarManager.x > gameBarManager.screenWidth / 2) {
        gameBarManager.iconImage.setImageResource(ResourceUtil.getDrawableId(gameBarManager.mContext, "toolbar_handler_right_hide_hint"));
      } else {
        gameBarManager.iconImage.setImageResource(ResourceUtil.getDrawableId(gameBarManager.mContext, "toolbar_handler_left_hide_hint"));
      }
    } else if (gameBarManager.x > gameBarManager.screenWidth / 2) {
      if (gameBarManager.isUpdate()) {
        gameBarManager.iconImage.setImageResource(ResourceUtil.getDrawableId(gameBarManager.mContext, "toolbar_handler_right_hide_hint"));
      } else {
        gameBarManager.iconImage.setImageResource(ResourceUtil.getDrawableId(gameBarManager.mContext, "toolbar_handler_right_hide_normal"));
      }
    } else if (gameBarManager.isUpdate()) {
      gameBarManager.iconImage.setImageResource(ResourceUtil.getDrawableId(gameBarManager.mContext, "toolbar_handler_left_hide_hint"));
    } else {
      gameBarManager.iconImage.setImageResource(ResourceUtil.getDrawableId(gameBarManager.mContext, "toolbar_handler_left_hide_normal"));
    }
  }
}
