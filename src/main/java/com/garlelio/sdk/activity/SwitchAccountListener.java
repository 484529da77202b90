/*
 * Switches accounts without a dialog: when game callbacks are set, it calls onSwitchAccount and
 * finishes account management, and otherwise the click does nothing.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class SwitchAccountListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    SwitchAccountListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 切换账号后，调用游戏回调
        if (TorveRiaSDK.gameCallbacks != null) {
            TorveRiaSDK.gameCallbacks.onSwitchAccount();
            activity.finish();
        }
    }
}
