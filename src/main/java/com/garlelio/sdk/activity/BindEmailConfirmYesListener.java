/*
 * Runs when the user confirms the binding: it shows the activity's progress dialog, then sends the
 * bind request with the user id, the stored password and the captured email.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.CryptogramUtil;

final class BindEmailConfirmYesListener implements View.OnClickListener {
    final BindEmailConfirmSubmitListener owner;
    private final String                 email;

    BindEmailConfirmYesListener(BindEmailConfirmSubmitListener bindEmailConfirmSubmitListener, String email) {
        this.owner = bindEmailConfirmSubmitListener;
        this.email = email;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.showMPdDialog();
        // The password comes from userInfo rather than from an input field, and it goes through
        // encryptMD5 before it is sent.
        TorveRiaSDK
                .getInstance()
                .getUserManager()
                .bindEmail(owner.activity.userInfo.getUserId(),
                        CryptogramUtil.encryptMD5(owner.activity.userInfo.getUserPassword()), email);
    }
}
