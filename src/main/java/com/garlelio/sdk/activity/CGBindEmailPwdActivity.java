/*
 * First step of email binding, where the user confirms their password. The verify listener sends
 * the check; onFinished either moves straight on to CGBindEmailConfirmActivity on code 200 or
 * posts HANDLER_FAIL to BindEmailPwdHandler. Network faults reach the same handler with their
 * code.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱第一步：验证密码
 */
public class CGBindEmailPwdActivity extends SuperActivity implements IDispatcherCallback {

    EditText inputEdit;

    /**
     * Failure and fault messages are shown through this handler; the success path does not use it.
     */
    Handler mHandler = new BindEmailPwdHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "cg_bindemail_password_activity"));

        findViewById(ResourceUtil.getId(this, "cg_back_acount_head")).setOnClickListener(new GoToAccountManageListener(this));
        findViewById(ResourceUtil.getId(this, "cg_close_btn")).setOnClickListener(new BindEmailCancelClickListener(this));
        inputEdit = (EditText) findViewById(ResourceUtil.getId(this, "cg_bind_pwd_et"));
        findViewById(ResourceUtil.getId(this, "cg_password_btn")).setOnClickListener(new BindEmailVerifyClickListener(this));

        TorveRiaSDK.getInstance().getGameBarManager().dismiss();
        // Registers so that the verify reply comes back to onFinished.
        TorveRiaSDK.addSDKListener(this);
    }

    @Override
    public void onFinished(int operator, String content) {
        // A reply that is not valid JSON is caught and produces no message, so the progress dialog
        // is left as it is.
        try {
            if (new JSONObject(content).getInt("code") == 200) {// 密码正确，进入第二步
                // Success skips the handler: it closes the dialog, opens the confirm step and
                // finishes this screen, so back does not return to the password step.
                dismissMPdDialog();
                startActivity(new Intent(this, CGBindEmailConfirmActivity.class));
                finish();
            } else {// 107: 密码错误
                mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFault(int operator, int code) {
        Message msg = new Message();
        msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
        // The fault code rides in arg1 for the handler's message.
        msg.arg1 = code;
        mHandler.sendMessage(msg);
    }
}
