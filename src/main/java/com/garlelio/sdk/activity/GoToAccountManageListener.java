/*
 * Click listener that leaves the password step of email binding by starting the account management
 * screen from its host. It then finishes the host, so back does not return to it.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

/**
 * 绑定邮箱第二步按钮点击事件监听<br>
 * 点击后跳转到账号管理界面
 * 
 */
final class GoToAccountManageListener implements View.OnClickListener {

    /**
     * 宿主Activity
     */
    final CGBindEmailPwdActivity activity;

    /**
     * 构造函数
     * @param activity 宿主
     */
    GoToAccountManageListener(final CGBindEmailPwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(activity, CGAccountManageActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
