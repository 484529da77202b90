/*
 * Registration screen. The register listener sends the form; onFinished handles either the
 * registration reply or a later email-bind reply, updates the SDK's user state, preferences,
 * database and analytics, and posts one message to RegisterResultHandler. The message's arg1 tells
 * the handler which outcome to show, and network faults reach it with their code.
 */
package com.garlelio.sdk.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.bean.UserMsgBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.DBHelper;
import com.garlelio.sdk.util.DateUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.util.StringUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册账号
 */
public class CGRegisterActivity extends SuperActivity implements IDispatcherCallback {

    EditText usernameEdit;
    EditText passwordEdit;
    EditText passwordAgainEdit;

    /**
     * The only route by which results reach the UI; arg1 selects the outcome.
     */
    Handler mHandler = new RegisterResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "cg_register_activity"));

        usernameEdit = (EditText) findViewById(ResourceUtil.getId(this, "cg_register_username_et"));
        passwordEdit = (EditText) findViewById(ResourceUtil.getId(this, "cg_register_password_et"));
        passwordAgainEdit = (EditText) findViewById(ResourceUtil.getId(this, "cg_register_password_et_again"));

        CheckBox showPassword = (CheckBox) findViewById(ResourceUtil.getId(this, "cg_user_show_passord"));
        // The checkbox toggles whether the typed passwords are visible.
        showPassword.setOnClickListener(new PasswordVisibilityListener(this, showPassword));

        Button registerButton = (Button) findViewById(ResourceUtil.getId(this, "cg_register_btn"));
        registerButton.setOnClickListener(new RegisterClickListener(this));

        ImageButton backButton = (ImageButton) findViewById(ResourceUtil.getId(this, "cg_login_back_btn"));
        backButton.setOnClickListener(new OpenLoginClickListener(this));

        TorveRiaSDK.getInstance().getGameBarManager().dismiss();
        TorveRiaSDK.addSDKListener(this);
    }

    @Override
    public void onFinished(int operator, String content) {
        try {
            JSONObject obj = new JSONObject(content);
            int code = obj.getInt("code");
            Message msg = new Message();
            if (code != 200) {// 101: 账号已存在
                msg.what = ConstantUtil.HANDLER_FAIL;
                // The user-exists code is turned into arg1 3; any other failure code, e.g. 500,
                // passes through unchanged.
                msg.arg1 = code == ConstantUtil.REGISTER_USER_EXIST ? 3 : code;
            } else if (operator == ConstantUtil.FUNC_CODE_BIND_EMAIL) {// 绑定邮箱成功
                UserInfoBean userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
                // The user name becomes the email both in memory and in the database row for that
                // user id.
                userInfo.setEmail(userInfo.getUserName());
                TorveRiaSDK.getInstance().getDbManager().updateUserEmail(userInfo.getUserName(), userInfo.getUserId());
                TorveRiaSDK.getInstance().getGameBarManager().setUpdate(false);
                // arg1 = 2 marks email-bind success, apart from the 0 and 1 of the register path.
                msg.arg1 = 2;
            } else {// 注册成功，保存用户并登录
                // The new user id is saved to preferences from data.userId first; commit writes it
                // at once.
                SharedPreferences.Editor editor = getSharedPreferences(ConstantUtil.ACCOUNT_PREFERENCES, MODE_PRIVATE).edit();
                editor.putInt("userId", obj.getJSONObject("data").getInt("userId"));
                editor.commit();
                // Gson maps the same reply into UserMsgBean to read the user fields from data.
                UserMsgBean user = new Gson().fromJson(obj.toString(), UserMsgBean.class);
                UserInfoBean userInfo = new UserInfoBean();
                userInfo.setAppId(TorveRiaSDK.getInstance().getGameBean().getAppId());
                userInfo.setUserId(user.getData().getUserId());
                userInfo.setUserName(user.getData().getUserName());
                // The password comes from the form, trimmed, and is stored with the user.
                userInfo.setUserPassword(passwordEdit.getText().toString().trim());
                userInfo.setUserType(user.getData().getUserType());
                userInfo.setAccountType(user.getData().getAccountType());
                userInfo.setEmail(user.getData().getEmail());
                // The token is read from the top level of the reply, not from data.
                userInfo.setToken(obj.getString("token"));
                userInfo.setClientDate(DateUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
                // The new user becomes the SDK's current user, and the game bar is marked logged
                // in, guest or not, and needing an update when no email is set.
                TorveRiaSDK.getInstance().getUserManager().setUserInfoBean(userInfo);
                TorveRiaSDK.getInstance().getGameBarManager().setLogin(true);
                TorveRiaSDK.getInstance().getGameBarManager().setVistor(userInfo.getUserType() == ConstantUtil.USER_TYPE_GUEST);
                TorveRiaSDK.getInstance().getGameBarManager().setUpdate(userInfo.getEmail().equals(""));
                DBHelper dbHelper = TorveRiaSDK.getInstance().getDbManager();
                // The second argument is whether a row for this user id already exists, choosing
                // update over insert.
                dbHelper.insertOrUpdate(userInfo, dbHelper.queryExistUserByUserId(userInfo.getUserId()));
                // Reports the registration to the SDK's analytics.
                TorveRiaSDK.getInstance().getAnalysis().onRegister(userInfo.getUserId(), this);
                // 用户名是邮箱时询问是否绑定
                msg.arg1 = StringUtil.emailFormat(userInfo.getUserName()) ? 1 : 0;
            }
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFault(int operator, int code) {
        Message msg = new Message();
        msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
        // The fault code is passed in arg1 under HANDLER_NETWORK_ERROR.
        msg.arg1 = code;
        mHandler.sendMessage(msg);
    }
}
