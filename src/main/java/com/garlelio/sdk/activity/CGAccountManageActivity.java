/*
 * Account management screen for the logged-in user. It offers switching accounts, changing the
 * password, order history and email binding, and shows a bind-account form only to guest users.
 * onCreate wires each control to its own listener, hides the game bar and registers for SDK
 * results. Replies arrive in onFinished or onFault, which update the user and database where
 * needed and post a message to AccountManageHandler for the UI.
 */
package com.garlelio.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理
 */
public class CGAccountManageActivity extends SuperActivity implements IDispatcherCallback {

    /**
     * Read once in onCreate; onFinished changes this object in place on a successful bind and
     * writes the same change to the database.
     */
    UserInfoBean userInfo;
    /**
     * onFinished copies this onto the user when a guest account bind succeeds.
     */
    String password;
    EditText accountEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    EditText emailEdit;

    /**
     * onFinished and onFault only build messages and post them here; AccountManageHandler turns
     * them into UI changes.
     */
    Handler mHandler = new AccountManageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "cg_account_manager_activity"));
        userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();

        // The back arrow and the close button share the same closing behaviour.
        findViewById(ResourceUtil.getId(this, "cg_back_acount_head")).setOnClickListener(new CloseAccountManageListener(this));
        findViewById(ResourceUtil.getId(this, "cg_close_btn")).setOnClickListener(new CloseAccountManageListener(this));
        ((TextView) findViewById(ResourceUtil.getId(this, "cg_user_base_info"))).setText(userInfo.getUserName());

        // 游客切换账号前先确认
        findViewById(ResourceUtil.getId(this, "cg_change_account")).setOnClickListener(
                userInfo.getUserType() == ConstantUtil.USER_TYPE_GUEST ? new SwitchAccountConfirmListener(this) : new SwitchAccountListener(this));
        findViewById(ResourceUtil.getId(this, "cg_tr_modify_pass")).setOnClickListener(new ModifyPasswordListener(this));
        findViewById(ResourceUtil.getId(this, "cg_tv_account_history")).setOnClickListener(new OrderHistoryListener(this));
        findViewById(ResourceUtil.getId(this, "cg_tr_bind_account")).setOnClickListener(new BindEmailPasswordListener(this));

        // 游客绑定账号
        findViewById(ResourceUtil.getId(this, "guest_ll")).setVisibility(userInfo.getUserType() == ConstantUtil.USER_TYPE_GUEST ? View.VISIBLE : View.GONE);
        accountEdit = (EditText) findViewById(ResourceUtil.getId(this, "bind_name_et"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getId(this, "bind_pwd_et_"));
        confirmPasswordEdit = (EditText) findViewById(ResourceUtil.getId(this, "bind_confirmpwd_et"));
        // 绑定的账号是邮箱时，绑定这个邮箱
        emailEdit = accountEdit;
        findViewById(ResourceUtil.getId(this, "cg_bindaccount_btn")).setOnClickListener(new AccountBindClickListener(this));

        TorveRiaSDK.getInstance().getGameBarManager().dismiss();
        // Registers this activity so that request replies reach onFinished and onFault.
        TorveRiaSDK.addSDKListener(this);
    }

    @Override
    public void onFinished(int operator, String content) {
        // A reply that is not JSON or has no code throws JSONException, which is caught, and then
        // no message is sent.
        try {
            Message msg = new Message();
            // Any code other than 200 fails, whatever the operator, and the message carries no
            // code detail.
            if (new JSONObject(content).getInt("code") != 200) {
                msg.what = ConstantUtil.HANDLER_FAIL;
            } else if (operator == ConstantUtil.FUNC_CODE_BIND_EMAIL) {// 绑定邮箱成功
                String email = emailEdit.getText().toString().trim();
                userInfo.setEmail(email);
                // The email is saved against the user id, and the game bar's update flag is
                // cleared.
                TorveRiaSDK.getInstance().getDbManager().updateUserEmail(email, userInfo.getUserId());
                TorveRiaSDK.getInstance().getGameBarManager().setUpdate(false);
                // arg1 = 2 marks email-bind success; on both success paths msg.what stays at
                // Message's default of 0.
                msg.arg1 = 2;
            } else {// 游客绑定账号成功
                userInfo.setUserName(accountEdit.getText().toString().trim());
                userInfo.setUserPassword(password);
                userInfo.setUserType(ConstantUtil.USER_TYPE_NORMAL);
                // The true argument goes with an update of the user's existing row after the guest
                // becomes a normal user.
                TorveRiaSDK.getInstance().getDbManager().insertOrUpdate(userInfo, true);
                TorveRiaSDK.getInstance().getGameBarManager().setVistor(false);
                // arg1 is 1 when StringUtil.emailFormat accepts the new user name and 0 otherwise,
                // keeping it apart from the email-bind case's 2.
                msg.arg1 = StringUtil.emailFormat(userInfo.getUserName()) ? 1 : 0;
            }
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFault(int operator, int code) {
        Message msg = new Message();
        // Network faults carry only the fault code, in arg1.
        msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
        msg.arg1 = code;
        mHandler.sendMessage(msg);
    }
}
