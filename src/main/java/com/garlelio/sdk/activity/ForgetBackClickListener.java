/*
 * Returns from the forget screen to the login screen. CGLoginActivity is started first and then
 * this activity is finished, so the forget screen does not stay on the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

final class ForgetBackClickListener implements View.OnClickListener {
    final CGForgetFragmentActivity activity;

    ForgetBackClickListener(CGForgetFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, CGLoginActivity.class));
        activity.finish();
    }
}
