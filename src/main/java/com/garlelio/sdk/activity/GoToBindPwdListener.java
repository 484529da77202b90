/*
 * Click listener that moves from the email confirmation screen to the password screen. It starts
 * the new activity before finishing the host, so the confirmation screen leaves the back stack.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到绑定邮箱密码页面的点击事件
 * 
 */
final class GoToBindPwdListener implements View.OnClickListener {

    /**
     * 宿主Activity
     */
    final CGBindEmailConfirmActivity activity;

    /**
     * 构造函数
     * @param activity 宿主
     */
    GoToBindPwdListener(final CGBindEmailConfirmActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(activity, CGBindEmailPwdActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
