/*
 * Close-button handler for the email-confirm screen: it ends the activity and brings the SDK's
 * game bar back into view.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

/**
 * 关闭按钮点击事件
 * 
 */
final class BindEmailConfirmCloseListener implements View.OnClickListener {

    /**
     * 宿主
     */
    final CGBindEmailConfirmActivity activity;

    /**
     * 构造函数
     * @param activity 宿主
     */
    BindEmailConfirmCloseListener(final CGBindEmailConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // Finishes this screen, then shows the game bar again through the SDK's game bar manager.
        activity.finish();
        // Restores the game bar that CGBindEmailConfirmActivity.onCreate dismissed, so the bar is
        // hidden only while the screen is open.
        TorveRiaSDK.getInstance().getGameBarManager().show();
    }
}
