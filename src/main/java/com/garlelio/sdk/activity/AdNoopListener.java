/*
 * Click handler for the ad screen that keeps the activity reference but does nothing when clicked.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class AdNoopListener implements View.OnClickListener {

    final CGAdActivity activity;

    AdNoopListener(CGAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
