/*
 * Closes account management by finishing the activity, then shows the game's floating bar again
 * through the SDK's GameBarManager.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class CloseAccountManageListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    CloseAccountManageListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        TorveRiaSDK.getInstance().getGameBarManager().show();
    }
}
