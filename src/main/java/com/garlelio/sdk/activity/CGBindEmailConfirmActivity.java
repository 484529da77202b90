/*
 * Second step of email binding, where the user enters the address. onCreate wires back, close and
 * submit listeners, hides the game bar and registers for SDK results. On a 200 reply onFinished
 * stores the typed email on the user and in the database, then signals success to
 * BindEmailConfirmHandler. Any other reply, or a network fault, goes to the same handler as a
 * failure message.
 */
package com.garlelio.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱第二步：输入邮箱
 */
public class CGBindEmailConfirmActivity extends SuperActivity implements IDispatcherCallback {

    /**
     * The current user, taken in onCreate and updated in place when the bind succeeds.
     */
    UserInfoBean userInfo;
    EditText emailEdit;

    /**
     * Every result, whether success, failure or network fault, reaches the UI through this
     * handler.
     */
    Handler mHandler = new BindEmailConfirmHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "cg_bindemail_activity"));
        userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();

        findViewById(ResourceUtil.getId(this, "cg_back_acount_head")).setOnClickListener(new GoToBindPwdListener(this));
        findViewById(ResourceUtil.getId(this, "cg_close_btn")).setOnClickListener(new BindEmailConfirmCloseListener(this));
        emailEdit = (EditText) findViewById(ResourceUtil.getId(this, "bind_email"));
        findViewById(ResourceUtil.getId(this, "cg_bind_eamil_btn")).setOnClickListener(new BindEmailConfirmSubmitListener(this));

        TorveRiaSDK.getInstance().getGameBarManager().dismiss();
        TorveRiaSDK.addSDKListener(this);
    }

    @Override
    public void onFinished(int operator, String content) {
        // Non-JSON content throws JSONException, which is caught, and no message is sent.
        try {
            // The email is read from the field when the reply arrives, not when the request was
            // sent, so the current text is what gets saved.
            if (new JSONObject(content).getInt("code") == 200) {
                String email = emailEdit.getText().toString().trim();
                userInfo.setEmail(email);
                TorveRiaSDK.getInstance().getDbManager().updateUserEmail(email, userInfo.getUserId());
                // Clears the game bar's update flag once an email is on record.
                TorveRiaSDK.getInstance().getGameBarManager().setUpdate(false);
                mHandler.sendEmptyMessage(ConstantUtil.HANDLER_SUCCESS);
            } else {
                // A failure carries no server code, only HANDLER_FAIL.
                mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFault(int operator, int code) {
        Message msg = new Message();
        msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
        // The fault code goes in arg1 for the handler to show.
        msg.arg1 = code;
        mHandler.sendMessage(msg);
    }
}
