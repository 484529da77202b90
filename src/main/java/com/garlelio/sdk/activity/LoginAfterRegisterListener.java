/*
 * Ends registration by treating the new account as logged in: it closes the register screen, shows
 * the game bar, then passes the current user info to the game's onLogin callback.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class LoginAfterRegisterListener implements View.OnClickListener {
    final RegisterResultHandler handler;

    LoginAfterRegisterListener(RegisterResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.finish();
        TorveRiaSDK.getInstance().getGameBarManager().show();
        TorveRiaSDK.gameCallbacks.onLogin(TorveRiaSDK.getInstance().getUserManager().getUserInfo());
    }
}
