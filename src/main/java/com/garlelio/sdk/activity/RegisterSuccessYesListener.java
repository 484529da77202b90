/*
 * After a registration with an email-like username, binds that username as the account's email,
 * using the current user id and the trimmed second password entry passed through encryptMD5.
 */
package com.garlelio.sdk.activity;

import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.CryptogramUtil;

final class RegisterSuccessYesListener implements View.OnClickListener {
    final RegisterResultHandler handler;

    RegisterSuccessYesListener(RegisterResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        // 绑定邮箱
        UserInfoBean userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
        // The second entry can stand in for the password because registration only went ahead once
        // it equalled the first entry.
        TorveRiaSDK
                .getInstance()
                .getUserManager()
                .bindEmail(userInfo.getUserId(), CryptogramUtil.encryptMD5(handler.activity.passwordAgainEdit.getText()
                        .toString().trim()), userInfo.getUserName());
    }
}
