/*
 * Turns the email-binding result message into UI, on the thread whose looper this handler was
 * created on. The host's progress dialog is closed first for every message. On success it shows a
 * toast, opens the account management screen and finishes the host. On failure it shows a failure
 * toast, and any other message shows the string resource whose id is in arg1.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

/**
 * 邮箱绑定确认页面Handler
 * 
 * 
 */
final class BindEmailConfirmHandler extends Handler {

    /**
     * Activity
     */
    final CGBindEmailConfirmActivity activity;

    /**
     * 构造函数
     * @param target 宿主Activity
     */
    BindEmailConfirmHandler(final CGBindEmailConfirmActivity target) {
        super();
        this.activity = target;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Dismissing before the switch means every outcome, including unknown codes, closes the
        // dialog.
        activity.dismissMPdDialog();
        switch (msg.what) {
        case ConstantUtil.HANDLER_SUCCESS:
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "hint_bind_email_success"),
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, CGAccountManageActivity.class);
            activity.startActivity(intent);
            activity.finish();
            break;
        case ConstantUtil.HANDLER_FAIL:
            Toast.makeText(activity, ResourceUtil.getStringId(activity, "hint_bind_email_fail"),
                    Toast.LENGTH_SHORT).show();
            break;
        default:
            // arg1 goes to the int overload of makeText, so senders must put a string resource id
            // there, not a count or error code.
            Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
