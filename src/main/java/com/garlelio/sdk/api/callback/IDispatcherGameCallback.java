/*
 * Callbacks the game implements for the SDK: a login result with a UserInfoBean, account
 * switching, whether to close the SDK window, supplying the current RoleBean, exiting, and the
 * init outcome.
 */
package com.garlelio.sdk.api.callback;

import com.garlelio.sdk.bean.RoleBean;
import com.garlelio.sdk.bean.UserInfoBean;

public interface IDispatcherGameCallback {
    /***
     * 登录回调
     */
    void onLogin(UserInfoBean info);

    /**
     * 切换账号
     */
    void onSwitchAccount();

    /***
     * 是否关闭SDK界面
     */
    void onCloseSdkWindow(boolean closeWindow);

    /**
     * 获取游戏服角色信息
     */
    RoleBean onRoleInfo();

    /**
     * 退出游戏
     */
    void exit();

    /**
     * 初始化结果
     */
    void onInitSuccess(boolean result);
    
 
}
