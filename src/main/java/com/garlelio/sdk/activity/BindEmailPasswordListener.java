/*
 * Moves from account management to the bind-email-with-password screen, finishing the current
 * activity so that it drops off the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

final class BindEmailPasswordListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    BindEmailPasswordListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, CGBindEmailPwdActivity.class));
        activity.finish();
    }
}
