/*
 * Leaves account management for the change-password screen, finishing the current activity so that
 * it does not stay on the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

final class ModifyPasswordListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    ModifyPasswordListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 前往修改密码
        activity.startActivity(new Intent(activity, CGModifyPwdActivity.class));
        activity.finish();
    }
}
