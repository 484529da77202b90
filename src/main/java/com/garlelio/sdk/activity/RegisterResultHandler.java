/*
 * Handles register results for CGRegisterActivity, and every message first dismisses the progress
 * dialog. On success, arg1 picks the next step: log straight in, ask whether to bind the username
 * as an email, or confirm a finished email binding. The dialogs lead on to
 * RegisterSuccessYesListener or LoginAfterRegisterListener, while failures and all other messages
 * show a toast.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.AlertDialog;

/**
 * 注册登录回调
 */
final class RegisterResultHandler extends Handler {
    final CGRegisterActivity activity;

    RegisterResultHandler(CGRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Dismissing before the switch closes the dialog for every outcome, including what values
        // the switch does not name.
        activity.dismissMPdDialog();
        switch (msg.what) {
            case ConstantUtil.HANDLER_SUCCESS:
                switch (msg.arg1) {
                    // arg1 0 logs the new account in without any dialog, in the same order as
                    // LoginAfterRegisterListener: finish, show the game bar, then call onLogin.
                    case 0:// 注册成功，直接登录
                        activity.finish();
                        TorveRiaSDK.getInstance().getGameBarManager().show();
                        TorveRiaSDK.gameCallbacks.onLogin(TorveRiaSDK.getInstance().getUserManager().getUserInfo());
                        Toast.makeText(activity, ResourceUtil.getStringId(activity, "hint_register_success"),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 1:// 注册成功，询问是否绑定邮箱
                        // The dialog is skipped when the activity is finishing, because a dialog
                        // needs a live activity window. The yes button binds the username as the
                        // email, and the no button logs in.
                        if (!activity.isFinishing()) {
                            new AlertDialog(activity)
                                    .builder()
                                    .setTitle(
                                            activity.getString(ResourceUtil.getStringId(activity,
                                                    "hint_register_success")))
                                    .setMsg(activity.getString(

                                            ResourceUtil.getStringId(activity,
                                                    "details_register_success_is_email_1"))
                                            + "【"
                                            + TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserName()
                                            + "】"
                                            + activity
                                                    .getString(ResourceUtil.getStringId(activity,
                                                            "details_register_success_is_email_2")))
                                    .setPositiveButton(
                                            activity.getString(ResourceUtil.getStringId(activity, "alert_button_yes")),
                                            new RegisterSuccessYesListener(this))
                                    .setNegativeButton(
                                            activity.getString(ResourceUtil.getStringId(activity, "alert_button_no")),
                                            new LoginAfterRegisterListener(this)).show();
                        }
                        break;
                    default:// 账号绑定邮箱成功
                        // Any other arg1 is treated as a finished email binding. The only button
                        // logs in through LoginAfterRegisterListener, so the game gets onLogin
                        // only after the user dismisses the dialog.
                        new AlertDialog(activity)
                                .builder()
                                .setTitle(
                                        activity.getString(ResourceUtil.getStringId(activity,
                                                "hint_bind_email_success")))
                                .setMsg(activity.getString(ResourceUtil.getStringId(activity,
                                        "hint_bind_email_success")))
                                .setNegativeButton(
                                        activity.getString(ResourceUtil.getStringId(activity,
                                                "alert_button_confirm")),
                                        new LoginAfterRegisterListener(this)).show();
                        break;
                }
                break;
            case ConstantUtil.HANDLER_FAIL:
                int reason = msg.arg1;
                // Reason 3 maps to the account-already-exists message, and every other failure
                // code shows the unknown-error text.
                if (reason == 3) {
                    Toast.makeText(activity,
                            ResourceUtil.getStringId(activity, "error_101_acconut_already_exist"),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, ResourceUtil.getStringId(activity, "error_000_unknown_error"),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Here Toast.makeText treats arg1 as a string resource id, unlike the failure
                // branch, where arg1 is a reason code.
                Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
