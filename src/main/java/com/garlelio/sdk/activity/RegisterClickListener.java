/*
 * Validates the register form and, when every check passes and a network is connected, starts
 * account registration through the SDK user manager. The checks run in a fixed order and stop at
 * the first failure with a toast. The password goes through encryptMD5, and the account type
 * depends on whether the username looks like an email address.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.StringUtil;

final class RegisterClickListener implements View.OnClickListener {
    final CGRegisterActivity activity;

    RegisterClickListener(CGRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // All three fields are trimmed, so leading and trailing spaces count neither toward the
        // lengths nor toward the match.
        String username = activity.usernameEdit.getText().toString().trim();
        String password = activity.passwordEdit.getText().toString().trim();
        String passwordAgain = activity.passwordAgainEdit.getText().toString().trim();

        // 检测输入正确性
        if (username.equals("")) {
            Toast.makeText(activity, ResourceUtil.getStringId(activity, "ui_bind_account_input_account"),
                    Toast.LENGTH_SHORT).show();
        } else if (username.length() > 50 || username.length() < 4) {
            // Usernames must be 4 to 50 characters: "abc" (3) fails here, while "abcd" (4) goes on
            // to the format check. The format check shows this same length message when it fails.
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_004_account_length"),
                    Toast.LENGTH_SHORT).show();
        } else if (!StringUtil.accountFormat(username)) {
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_004_account_length"),
                    Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_003_password_empty"),
                    Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6 || password.length() > 20) {
            // Passwords must be 6 to 20 characters. The second entry is only checked for being
            // empty or shorter than 6, but the equality check that follows holds it to the same
            // range.
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_005_password_length"),
                    Toast.LENGTH_SHORT).show();
        } else if (passwordAgain.equals("")) {
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_003_password_empty"),
                    Toast.LENGTH_SHORT).show();
        } else if (passwordAgain.length() < 6) {
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_005_password_length"),
                    Toast.LENGTH_SHORT).show();
        } else if (!password.equals(passwordAgain)) {// 两次输入的密码不一致
            Toast.makeText(activity,
                    ResourceUtil.getStringId(activity, "error_006_two_password_unlike"),
                    Toast.LENGTH_SHORT).show();
        } else {
            // 联网注册账户
            boolean isEmail;
            // Registration only starts when a network is connected. Otherwise a toast is shown and
            // nothing is sent.
            if (NetWorkUtil.isNetworkConnect(activity)) {
                // 判断是否为邮箱地址
                if (StringUtil.emailFormat(username)) {
                    isEmail = true;
                } else {
                    isEmail = false;
                }
                // The progress dialog is shown before the request, and RegisterResultHandler
                // dismisses it on every message it handles. The last two register arguments are
                // passed as empty strings.
                activity.showMPdDialog();
                TorveRiaSDK
                        .getInstance()
                        .getUserManager()
                        .register(ConstantUtil.FUNC_CODE_REGISTER, username, CryptogramUtil.encryptMD5(password),
                                isEmail ? ConstantUtil.ACCOUNT_TYPE_EMAIL : ConstantUtil.ACCOUNT_TYPE_NORMAL, "", "");
            } else {
                Toast.makeText(activity, ResourceUtil.getStringId(activity, "error_net_not_connected"),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
