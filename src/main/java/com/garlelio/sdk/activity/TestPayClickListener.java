/*
 * Test-screen listener that calls showPayment on the activity's sdk field for every click, so sdk
 * must be non-null by then.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class TestPayClickListener implements View.OnClickListener {
    final CGTestActivity activity;

    TestPayClickListener(CGTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 打开支付界面
        activity.sdk.showPayment();
    }
}
