/*
 * Runnable that shows a short toast saying whether SDK init succeeded, using the result fixed at
 * construction, so it can be posted as a task.
 */
package com.garlelio.sdk.activity;

import android.widget.Toast;

final class TestInitResultRunnable implements Runnable {
    final CGTestActivity activity;
    private final boolean result;

    TestInitResultRunnable(CGTestActivity activity, boolean result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        // 显示初始化结果
        Toast.makeText(activity, result ? "SDK init succeeded" : "SDK init failed", Toast.LENGTH_SHORT).show();
    }
}
