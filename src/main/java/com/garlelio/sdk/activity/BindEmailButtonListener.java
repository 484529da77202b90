/*
 * Sends an email binding request for the current user from the account management screen, using
 * the trimmed text of the email field.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.CryptogramUtil;

final class BindEmailButtonListener implements View.OnClickListener {
    final AccountManageHandler host;

    BindEmailButtonListener(AccountManageHandler host) {
        this.host = host;
    }

    /**
     * The password held by the activity goes through CryptogramUtil.encryptMD5 before it is sent,
     * and the result of the request is not handled here.
     */
    @Override
    public final void onClick(View v) {
        // 绑定邮箱
        TorveRiaSDK
                .getInstance()
                .getUserManager()
                .bindEmail(host.accountManageActivity.userInfo.getUserId(),
                        CryptogramUtil.encryptMD5(host.accountManageActivity.password),
                        host.accountManageActivity.emailEdit.getText().toString().trim());
    }
}
