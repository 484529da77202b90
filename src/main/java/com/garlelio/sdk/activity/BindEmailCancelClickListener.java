/*
 * Closes the bind-email screen on cancel and shows the game bar again, because screens in this
 * package hide it while they are open.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class BindEmailCancelClickListener implements View.OnClickListener {
    final CGBindEmailPwdActivity activity;

    BindEmailCancelClickListener(CGBindEmailPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        TorveRiaSDK.getInstance().getGameBarManager().show();
    }
}
