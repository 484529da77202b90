/*
 * Validates the email typed on the bind-email screen and, when it is well formed, asks the user to
 * confirm it in a dialog. The confirm button passes the address to BindEmailConfirmYesListener,
 * which sends the request, and the cancel button goes to BindEmailConfirmCancelListener.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.StringUtil;
import com.garlelio.sdk.widget.AlertDialog;

final class BindEmailConfirmSubmitListener implements View.OnClickListener {
    final CGBindEmailConfirmActivity activity;

    BindEmailConfirmSubmitListener(CGBindEmailConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String email = activity.emailEdit.getText().toString().trim();
        // The empty check comes first, so the format check only ever sees a non-empty string. Each
        // failure shows a short toast and stops there.
        if (email.equals("")) {
            Toast.makeText(activity, ResourceUtil.getStringId(activity, "ui_bind_email_input_email"),
                    Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.emailFormat(email)) {
            Toast.makeText(activity, ResourceUtil.getStringId(activity, "error_001_not_email"), Toast.LENGTH_SHORT)
                    .show();
        } else {
            new AlertDialog(activity)
                    .builder()
                    .setTitle(activity.getString(ResourceUtil.getStringId(activity, "ui_bind_email_title")))
                    .setMsg(
                            activity.getString(ResourceUtil.getStringId(activity, "details_submit_bind_email_1"))
                                    + "【"
                                    + activity.emailEdit.getText().toString().trim()
                                    + "】"
                                    + activity.getString(ResourceUtil.getStringId(activity,
                                            "details_submit_bind_email_2")))
                    .setPositiveButton(activity.getString(ResourceUtil.getStringId(activity, "alert_button_confirm")),
                            new BindEmailConfirmYesListener(this, email))
                    .setNegativeButton(activity.getString(ResourceUtil.getStringId(activity, "alert_button_cancel")),
                            new BindEmailConfirmCancelListener(this)).show();
        }
    }
}
