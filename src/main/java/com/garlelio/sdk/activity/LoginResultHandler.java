/*
 * Applies a login result message to CGLoginActivity, always dismissing its progress dialog first.
 * On success it closes the login screen and calls modifyOrder with the logged-in user id and the
 * app id. It then passes the user info to the game's onLogin callback, shows a toast and shows the
 * game bar. HANDLER_FAIL shows only the login-failure toast.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class LoginResultHandler extends Handler {
    final CGLoginActivity loginActivity;

    LoginResultHandler(CGLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        loginActivity.dismissMPdDialog();
        switch (msg.what) {
            case ConstantUtil.HANDLER_SUCCESS:
                loginActivity.finish();
                TorveRiaSDK
                        .getInstance()
                        .getOrderManager()
                        .modifyOrder(
                                TorveRiaSDK.getInstance()
                                        .getUserManager().getUserInfo()
                                        .getUserId(),
                                TorveRiaSDK.getInstance().getGameBean()
                                        .getAppId());
                TorveRiaSDK.gameCallbacks.onLogin(TorveRiaSDK
                        .getInstance().getUserManager().getUserInfo());
                Toast.makeText(
                        loginActivity,
                        ResourceUtil.getStringId(loginActivity,
                                "hint_login_success"), Toast.LENGTH_SHORT)
                        .show();
                TorveRiaSDK.getInstance().getGameBarManager()
                        .show();
                break;
            case ConstantUtil.HANDLER_FAIL:
                Toast.makeText(
                        loginActivity,
                        ResourceUtil.getStringId(loginActivity,
                                "hint_login_fail"), Toast.LENGTH_SHORT)
                        .show();
                break;
            default:
                // Every other what uses the Toast overload that takes a string resource id, so
                // arg1 must hold a string resource id rather than a plain error code.
                Toast.makeText(loginActivity, msg.arg1, Toast.LENGTH_SHORT)
                        .show();
                break;
        }
    }
}
