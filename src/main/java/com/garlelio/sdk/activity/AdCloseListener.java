/*
 * Click handler that closes the ad screen by finishing the CGAdActivity it was built with.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class AdCloseListener implements View.OnClickListener {

    final CGAdActivity activity;

    AdCloseListener(CGAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 关闭广告页面
        activity.finish();
    }
}
