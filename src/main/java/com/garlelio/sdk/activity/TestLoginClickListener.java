/*
 * Test-screen listener that calls autoLogin on the activity's sdk field for every click, so sdk
 * must be non-null by then.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class TestLoginClickListener implements View.OnClickListener {
    final CGTestActivity activity;

    TestLoginClickListener(CGTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 自动登录
        activity.sdk.autoLogin();
    }
}
