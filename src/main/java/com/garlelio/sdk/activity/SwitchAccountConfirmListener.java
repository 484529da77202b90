/*
 * Asks the user to confirm a switch of accounts before anything happens. The dialog is only built
 * when the game has registered callbacks. Confirming goes to SwitchAccountConfirmYesListener, and
 * cancelling goes to SwitchAccountCancelListener, which does nothing.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.AlertDialog;

final class SwitchAccountConfirmListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    SwitchAccountConfirmListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 确认切换账号
        if (TorveRiaSDK.gameCallbacks != null) {
            new AlertDialog(activity)
                    .builder()
                    .setTitle(
                            activity.getString(ResourceUtil.getStringId(activity,
                                    "ui_user_button_switch_account")))
                    .setMsg(
                            activity.getString(ResourceUtil.getStringId(activity,
                                    "details_tourist_pay_success")))
                    .setPositiveButton(
                            activity.getString(ResourceUtil.getStringId(activity,
                                    "alert_button_confirm_switch")),
                            new SwitchAccountConfirmYesListener(this))
                    .setNegativeButton(
                            activity.getString(ResourceUtil.getStringId(activity,
                                    "alert_button_cancel_switch")),
                            new SwitchAccountCancelListener(this)).show();
        }
    }
}
