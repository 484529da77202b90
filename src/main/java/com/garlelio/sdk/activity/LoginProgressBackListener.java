/*
 * Abandons a login in progress: it stops the login on the activity, then opens the login screen
 * and finishes the progress screen.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

final class LoginProgressBackListener implements View.OnClickListener {
    final LoginProgressActivity activity;

    LoginProgressBackListener(LoginProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.stopLogin();
        // 前往登录页面
        Intent it = new Intent(activity, CGLoginActivity.class);
        activity.startActivity(it);
        activity.finish();
    }
}
