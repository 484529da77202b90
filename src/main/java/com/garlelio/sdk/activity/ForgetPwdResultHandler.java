/*
 * Turns the result of a forgot-password request, delivered as a Message, into feedback on
 * CGForgetFragmentActivity. Every message first dismisses the progress dialog, and then what
 * selects a success dialog, a failure dialog or a network toast. The success dialog's button leads
 * back to login through ForgetResultConfirmClickListener. The failure dialog's button uses
 * ForgetResultDismissClickListener and leaves the user on the forget screen.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.AlertDialog;

final class ForgetPwdResultHandler extends Handler {
    final CGForgetFragmentActivity activity;

    ForgetPwdResultHandler(CGForgetFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.dismissMPdDialog();
        System.out.println("msg:::::::::::::" + msg.arg1);
        // Any what other than HANDLER_SUCCESS or HANDLER_FAIL falls to the default branch and is
        // reported as no network connection.
        switch (msg.what) {
            case ConstantUtil.HANDLER_SUCCESS:
                // A dialog is built only while the activity is not finishing, because Android can
                // reject a window shown for a finishing activity with a bad token error.
                if (!activity.isFinishing()) {
                    new AlertDialog(activity)
                            .builder()
                            .setTitle(
                                    activity.getString(ResourceUtil
                                            .getStringId(activity,
                                                    "hint_send_to_email_success")))
                            .setMsg(
                                    new StringBuilder(
                                            activity.getString(ResourceUtil
                                                    .getStringId(
                                                            activity,
                                                            "details_already_send_email_1")))
                                            .append("【")
                                            .append(activity.email)
                                            .append("】")
                                            .append(activity.getString(ResourceUtil
                                                    .getStringId(
                                                            activity,
                                                            "details_already_send_email_2")))
                                            .toString())
                            .setNegativeButton(
                                    activity.getString(ResourceUtil
                                            .getStringId(activity,
                                                    "alert_button_confirm")),
                                    new ForgetResultConfirmClickListener(this)).show();
                }
                break;
            case ConstantUtil.HANDLER_FAIL:
                // The default failure text says the account does not exist. Only an arg1 equal to
                // FORGETPWD_NOT_BIND_EMAIL switches it to error_106, so every other failure code
                // still gets the account message.
                String msgString = activity.getString(ResourceUtil
                        .getStringId(activity,
                                "error_105_account_inexistence"));
                if (msg.arg1 == ConstantUtil.FORGETPWD_NOT_BIND_EMAIL) {
                    msgString = activity.getString(ResourceUtil
                            .getStringId(activity,
                                    "error_106"));
                }

                if (!activity.isFinishing()) {
                    new AlertDialog(activity)
                            .builder()
                            .setTitle(
                                    activity.getString(ResourceUtil
                                            .getStringId(activity,
                                                    "hint_send_to_email_fail")))
                            .setMsg(msgString)
                            .setNegativeButton(
                                    activity.getString(ResourceUtil
                                            .getStringId(activity,
                                                    "alert_button_confirm")),
                                    new ForgetResultDismissClickListener(this)).show();
                }
                break;
            default:
                Toast.makeText(
                        activity,
                        activity.getString(ResourceUtil.getStringId(activity,
                                "error_net_not_connected")),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
