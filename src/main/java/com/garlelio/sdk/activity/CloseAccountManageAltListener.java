package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class CloseAccountManageAltListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    CloseAccountManageAltListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        TorveRiaSDK.getInstance().getGameBarManager().show();
    }
}
