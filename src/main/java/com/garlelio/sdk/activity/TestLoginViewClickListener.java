/*
 * Test-screen listener that calls showLogin on the activity's sdk field for every click, so sdk
 * must be non-null by then.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class TestLoginViewClickListener implements View.OnClickListener {
    final CGTestActivity activity;

    TestLoginViewClickListener(CGTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 打开登录界面
        activity.sdk.showLogin();
    }
}
