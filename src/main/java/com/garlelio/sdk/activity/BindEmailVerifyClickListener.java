/*
 * Checks the current password typed on the bind-email screen and sends it for verification with
 * the logged-in user's id. Only emptiness is tested, with no length rule. A blank entry shows the
 * password prompt toast; otherwise the progress dialog is shown and UserManager.vertifyPwd
 * receives the encryptMD5 form of the trimmed text.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class BindEmailVerifyClickListener implements View.OnClickListener {
    final CGBindEmailPwdActivity activity;

    BindEmailVerifyClickListener(CGBindEmailPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String password = activity.inputEdit.getText().toString().trim();
        if (password.equals("")) {
            Toast.makeText(activity, ResourceUtil.getStringId(activity, "ui_login_input_password"), Toast.LENGTH_SHORT).show();
            return;
        } else {
            activity.showMPdDialog();
            TorveRiaSDK.getInstance().getUserManager().vertifyPwd(TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserId(),
                    CryptogramUtil.encryptMD5(password));
        }

    }
}
