/*
 * Leaves the register screen for the login screen: the register activity is finished and the login
 * activity is started in its place.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

final class OpenLoginClickListener implements View.OnClickListener {
    final CGRegisterActivity activity;

    OpenLoginClickListener(CGRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        // 前往登录页面
        Intent intent = new Intent(activity, CGLoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
