/*
 * Shows the result of the second email-binding step on the host. The progress dialog is closed for
 * every message. HANDLER_FAIL shows the wrong-password toast, and any other what value shows the
 * string resource whose id is in arg1.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

/**
 * 绑定邮箱第二步Handler
 * 
 * 
 */
final class BindEmailPwdHandler extends Handler {

    /**
     * 宿主Activity
     */
    final CGBindEmailPwdActivity activity;

    /**
     * 构造函数
     * @param target 宿主Activity
     */
    BindEmailPwdHandler(final CGBindEmailPwdActivity target) {
        super();
        this.activity = target;
    }

    @Override
    public final void handleMessage(final Message msg) {
        activity.dismissMPdDialog();
        switch (msg.what) {
        case ConstantUtil.HANDLER_FAIL:
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_107_password_error"),
                    Toast.LENGTH_SHORT).show();
            break;
        default:
            // Every what value other than HANDLER_FAIL lands here, so arg1 must hold a string
            // resource id.
            Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
