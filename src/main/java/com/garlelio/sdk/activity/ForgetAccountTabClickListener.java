/*
 * Switches the forget screen to its account tab by passing a new CGForgetAcountFragement to
 * showFragment on every click. The account header gets the pressed background and white text, and
 * the password header gets the normal background and gray text. ForgetPwdTabClickListener applies
 * the mirror image, so together the two keep exactly one tab highlighted.
 */
package com.garlelio.sdk.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garlelio.sdk.fragement.CGForgetAcountFragement;
import com.garlelio.sdk.util.ResourceUtil;

final class ForgetAccountTabClickListener implements View.OnClickListener {
    final CGForgetFragmentActivity activity;
    private final TextView accountTabView;
    private final TextView pwdTabView;

    ForgetAccountTabClickListener(CGForgetFragmentActivity activity,
                                  TextView accountTabView, TextView pwdTabView) {
        this.activity = activity;
        this.accountTabView = accountTabView;
        this.pwdTabView = pwdTabView;
    }

    @Override
    public final void onClick(View v) {
        activity.showFragment(new CGForgetAcountFragement());
        activity.accountHead
                .setBackgroundResource(ResourceUtil.getColorId(
                        activity, "bg_head_press"));
        activity.pwdHead
                .setBackgroundResource(ResourceUtil.getColorId(
                        activity, "bg_head_normal"));
        accountTabView.setTextColor(Color.WHITE);
        pwdTabView.setTextColor(Color.GRAY);
    }
}
