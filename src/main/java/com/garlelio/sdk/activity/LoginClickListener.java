/*
 * Validates the login form of CGLoginActivity and, when every check passes, hands the credentials
 * to LoginProgressActivity, which makes the actual request. The checks run in order (account
 * present, account length, password present, password length, network), and the first failure
 * shows a toast and returns. The extra keys written here are the ones LoginProgressActivity reads
 * in onCreate, so renaming one on either side breaks the hand-off.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.StringUtil;

final class LoginClickListener implements View.OnClickListener {
    final CGLoginActivity loginActivity;

    LoginClickListener(CGLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        String account = loginActivity.usernameEdit.getText().toString().trim();
        // Stored on the activity before the checks, so the field always holds the latest trimmed
        // input.
        loginActivity.password = loginActivity.passwordEdit.getText().toString().trim();


        if (account.equals("")) {
            Toast.makeText(
                    loginActivity,
                    ResourceUtil.getStringId(loginActivity,
                            "ui_bind_account_input_account"),
                    Toast.LENGTH_SHORT).show();
            return;
        } else if (account.length() > 50 || account.length() < 4) {
            Toast.makeText(
                    loginActivity,
                    ResourceUtil.getStringId(loginActivity,
                            "error_004_account_length"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (loginActivity.password.equals("")) {
            Toast.makeText(
                    loginActivity,
                    ResourceUtil.getStringId(loginActivity,
                            "error_003_password_empty"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (loginActivity.password.length() < 6) {
            Toast.makeText(
                    loginActivity,
                    ResourceUtil.getStringId(loginActivity,
                            "error_005_password_length"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (!NetWorkUtil.isNetworkConnect(loginActivity)) {
            Toast.makeText(
                    loginActivity,
                    ResourceUtil.getStringId(loginActivity,
                            "error_net_not_connected"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            int type = ConstantUtil.ACCOUNT_TYPE_NORMAL;
            // An account that StringUtil.emailFormat accepts is sent as ACCOUNT_TYPE_EMAIL;
            // anything else is sent as ACCOUNT_TYPE_NORMAL.
            if (StringUtil.emailFormat(account)) {
                type = ConstantUtil.ACCOUNT_TYPE_EMAIL;

            } else {
                type = ConstantUtil.ACCOUNT_TYPE_NORMAL;
            }

            Intent intent = new Intent(loginActivity, LoginProgressActivity.class);
            intent.putExtra("userType", ConstantUtil.USER_TYPE_NORMAL);
            intent.putExtra("accountType", type);
            // The password goes in plain text. LoginProgressActivity applies encryptMD5 before the
            // request and keeps the plain text for the saved user record.
            intent.putExtra("password", loginActivity.password);
            intent.putExtra("userName", account);
            intent.putExtra("nickName", "");
            intent.putExtra("email", "");
            loginActivity.startActivity(intent);
            // The login screen finishes so that only the progress screen remains. On a failed
            // login, the progress screen brings login back through TorveRiaSDK.showLogin.
            loginActivity.finish();
        }
    }
}
