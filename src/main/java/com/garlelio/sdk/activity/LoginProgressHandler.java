/*
 * Handles login result messages for LoginProgressActivity and matches each outcome against the
 * activity's waiting state. Success and failure only act when the user has not exited. They finish
 * at once if the wait has timed out, and otherwise they call startTime on the activity. Message -1
 * handles a user cancel, choosing by loginSucceeded. A completed login shows the game bar, calls
 * the game's onLogin, then updates orders for the user id and the game's app id.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

/**
 * <p>处理登录结果
 */
final class LoginProgressHandler extends Handler {
    // 登录过程的界面
    final LoginProgressActivity activity;

    LoginProgressHandler(LoginProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.what picks the outcome. msg.arg1 carries a failure code for HANDLER_FAIL and a
        // string resource id for the default branch.
        switch (msg.what) {

        // 登录成功
            case ConstantUtil.HANDLER_SUCCESS:
                if (!activity.userExited) {// 如果用户没有在等待中退出
                    if (activity.progressTimedOut) {// 等待已经走完
                        activity.finish();
                        // 打开游戏悬浮条
                        TorveRiaSDK.getInstance().getGameBarManager().show();
                        // User info is read after finish(). modifyOrder then pairs its user id
                        // with the app id from the game bean.
                        UserInfoBean userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
                        // 回调游戏
                        TorveRiaSDK.gameCallbacks.onLogin(userInfo);
                        // 修正订单
                        TorveRiaSDK
                                .getInstance()
                                .getOrderManager()
                                .modifyOrder(userInfo.getUserId(),
                                        TorveRiaSDK.getInstance().getGameBean().getAppId());
                    } else {// 等待还没走完
                        activity.startTime();
                    }
                }
                break;

            // 登录失败
            case ConstantUtil.HANDLER_FAIL:
                if (!activity.userExited) {// 如果用户没有在等待中退出
                    if (activity.progressTimedOut) {// 等待已经走完
                        TorveRiaSDK.getInstance().showLogin();
                        activity.finish();
                    } else {// 等待还没走完
                        activity.startTime();
                    }
                    // Only LOGIN_ACCOUNT_PWD_WRONG maps to the account/password message, and any
                    // other arg1 falls back to the unknown-error string. The toast appears whether
                    // or not the wait has finished.
                    int errorCode = msg.arg1;
                    int errorId = ResourceUtil.getStringId(activity, "error_102_account_password_error");
                    if (errorCode != ConstantUtil.LOGIN_ACCOUNT_PWD_WRONG) {
                        errorId = ResourceUtil.getStringId(activity, "error_000_unknown_error");
                    }
                    Toast.makeText(activity, errorId, Toast.LENGTH_SHORT).show();
                }
                break;

            // -1 only acts when the user closed the wait and has not exited. cancelTime runs in
            // every case, even when nothing else happens.
            case -1:
                if (!activity.userExited && activity.progressCancelled) {// 如果用户在等待中点击关闭
                    if (activity.loginSucceeded) {// 如果登录成功了
                        TorveRiaSDK.getInstance().getGameBarManager().show();
                        activity.finish();
                        UserInfoBean userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
                        // 回调游戏
                        TorveRiaSDK.gameCallbacks.onLogin(userInfo);
                        // 修正订单
                        TorveRiaSDK
                                .getInstance()
                                .getOrderManager()
                                .modifyOrder(userInfo.getUserId(),
                                        TorveRiaSDK.getInstance().getGameBean().getAppId());
                    } else {// 如果登录失败，返回登录页面
                        TorveRiaSDK.getInstance().showLogin();
                        activity.finish();
                    }
                }
                activity.cancelTime();
                break;

            default:
                if (!activity.userExited) {// 如果用户没有在等待中退出
                    if (activity.progressTimedOut) {// 等待已经走完
                        TorveRiaSDK.getInstance().showLogin();
                        activity.finish();
                    } else {// 等待还没走完
                        activity.startTime();
                    }
                    // Toast.makeText with an int treats arg1 as a string resource id, so anyone
                    // sending a message that lands here must put a resource id in arg1.
                    Toast.makeText(activity, msg.arg1, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
