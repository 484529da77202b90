package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class LoginAfterBindListener implements View.OnClickListener {
    final RegisterResultHandler handler;

    LoginAfterBindListener(RegisterResultHandler register) {
        this.handler = register;
    }

    @Override
    public final void onClick(View v) {
        handler.activity.finish();
        TorveRiaSDK.getInstance().getGameBarManager().show();
        TorveRiaSDK.gameCallbacks.onLogin(TorveRiaSDK.getInstance().getUserManager().getUserInfo());
    }
}
