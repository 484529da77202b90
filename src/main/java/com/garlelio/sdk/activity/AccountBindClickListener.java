/*
 * Validates the account and two password fields of CGAccountManageActivity when the bind button is
 * pressed, and starts the bind request only when every check passes. The checks run in a fixed
 * order, and the first failure shows its toast and returns, so each click shows at most one
 * message. On success the activity's progress dialog is shown before UserManager.bindAccount is
 * called; closing that dialog is left to whoever receives the result.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class AccountBindClickListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    AccountBindClickListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String account = activity.accountEdit.getText().toString().trim();
        // Written to the activity's field before any check, so the activity keeps the latest
        // trimmed entry even when validation fails.
        activity.password = activity.passwordEdit.getText().toString().trim();
        String passwordRepeat = activity.confirmPasswordEdit.getText().toString().trim();

        // Read before validation; the account is bound to the user id held by the activity's
        // userInfo.
        int id = activity.userInfo.getUserId();
        if (account.equals("")) {
            Toast.makeText(
                    activity,
                    ResourceUtil.getStringId(activity,
                            "error_002_account_empty"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (account.length() < 4) {
            Toast.makeText(
                    activity,
                    ResourceUtil.getStringId(activity,
                            "error_004_account_length"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (activity.password.equals("")) {
            Toast.makeText(
                    activity,
                    ResourceUtil.getStringId(activity,
                            "error_003_password_empty"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (activity.password.length() < 6) {
            Toast.makeText(
                    activity,
                    ResourceUtil.getStringId(activity,
                            "error_005_password_length"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (passwordRepeat.equals("")) {
            Toast.makeText(
                    activity,
                    ResourceUtil.getStringId(activity,
                            "error_003_password_empty"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (passwordRepeat.length() < 6) {
            Toast.makeText(
                    activity,
                    ResourceUtil.getStringId(activity,
                            "error_005_password_length"), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (!activity.password.equals(passwordRepeat)) {
            Toast.makeText(
                    activity,
                    ResourceUtil.getStringId(activity,
                            "error_006_two_password_unlike"),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            activity.showMPdDialog();
            // The password is sent in its CryptogramUtil.encryptMD5 form, and the last argument is
            // always an empty string here.
            TorveRiaSDK.getInstance().getUserManager().bindAccount(id,
                    account, CryptogramUtil.encryptMD5(activity.password), "");
        }
    }
}
