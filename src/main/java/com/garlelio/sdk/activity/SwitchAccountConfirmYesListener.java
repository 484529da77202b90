/*
 * Confirms the account switch: it tells the game through onSwitchAccount, then finishes the
 * account management activity held by the confirm listener.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class SwitchAccountConfirmYesListener implements View.OnClickListener {
    final SwitchAccountConfirmListener owner;

    SwitchAccountConfirmYesListener(SwitchAccountConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // 切换账号后，调用游戏回调
        TorveRiaSDK.gameCallbacks.onSwitchAccount();
        owner.activity.finish();
    }
}
