/*
 * Switches the forget screen to its password tab by passing a new CGForgetPwdragement to
 * showFragment on every click. It mirrors ForgetAccountTabClickListener: the password header gets
 * the pressed background and white text, and the account header gets the normal background and
 * gray text, so the two listeners keep one tab highlighted.
 */
package com.garlelio.sdk.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garlelio.sdk.fragement.CGForgetPwdragement;
import com.garlelio.sdk.util.ResourceUtil;

final class ForgetPwdTabClickListener implements View.OnClickListener {
    final CGForgetFragmentActivity activity;
    private final TextView pwdTabView;
    private final TextView accountTabView;

    ForgetPwdTabClickListener(CGForgetFragmentActivity activity,
                              TextView pwdTabView, TextView accountTabView) {
        this.activity = activity;
        this.pwdTabView = pwdTabView;
        this.accountTabView = accountTabView;
    }

    @Override
    public final void onClick(View v) {
        activity.showFragment(new CGForgetPwdragement());
        activity.accountHead
                .setBackgroundResource(ResourceUtil.getColorId(
                        activity, "bg_head_normal"));
        activity.pwdHead
                .setBackgroundResource(ResourceUtil.getColorId(
                        activity, "bg_head_press"));
        pwdTabView.setTextColor(Color.WHITE);
        accountTabView.setTextColor(Color.GRAY);
    }
}
