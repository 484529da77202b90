/*
 * Recovery screen with two tabs, forgot account and forgot password, each showing its form as a
 * fragment in the chose_contain container. The tab listeners swap fragments through showFragment,
 * and the password tab is opened once at startup. Server replies go through onFinished or onFault
 * to ForgetPwdResultHandler; on success the address the password was sent to is kept in email for
 * that handler.
 */
package com.garlelio.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记账号 / 忘记密码
 */
public class CGForgetFragmentActivity extends SuperFragmentActivity implements IDispatcherCallback {

    /**
     * The two tab headers; each tab listener gets itself and the other header, so it can update
     * both.
     */
    TextView accountHead;
    TextView pwdHead;
    // 密码已发送到的邮箱
    String email;

    /**
     * Receives every reply, including the 200 case, and carries the server code in arg1.
     */
    Handler mHandler = new ForgetPwdResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(ResourceUtil.getLayoutId(this, "cg_forget_activity"));

        accountHead = (TextView) findViewById(ResourceUtil.getId(this, "cg_forget_acount"));
        pwdHead = (TextView) findViewById(ResourceUtil.getId(this, "cg_forget_pwd"));
        accountHead.setOnClickListener(new ForgetAccountTabClickListener(this, accountHead, pwdHead));
        View.OnClickListener pwdTab = new ForgetPwdTabClickListener(this, pwdHead, accountHead);
        pwdHead.setOnClickListener(pwdTab);

        ImageButton backButton = (ImageButton) findViewById(ResourceUtil.getId(this, "cg_login_back_btn"));
        backButton.setOnClickListener(new ForgetBackClickListener(this));

        // 默认显示找回密码
        pwdTab.onClick(pwdHead);
        TorveRiaSDK.getInstance().getGameBarManager().dismiss();
        TorveRiaSDK.addSDKListener(this);
    }

    /**
     * Replaces whatever fragment is in the container, so only one form is shown at a time.
     */
    final void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtil.getId(this, "chose_contain"), fragment).commit();
    }

    @Override
    public void onFinished(int operator, String content) {
        try {
            JSONObject obj = new JSONObject(content);
            Message msg = new Message();
            // arg1 always holds the server code; e.g. a reply with code 105 posts what =
            // HANDLER_FAIL and arg1 = 105, while 200 leaves what at its default of 0.
            msg.arg1 = obj.getInt("code");
            if (msg.arg1 == 200) {
                // Stored before the message is sent so the handler can read it; optString does not
                // throw when the key is missing.
                email = obj.optString("email");
            } else {// 105: 账号不存在, 106: 未绑定邮箱
                msg.what = ConstantUtil.HANDLER_FAIL;
            }
            mHandler.sendMessage(msg);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onFault(int operator, int code) {
        Message msg = new Message();
        msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
        // Faults use HANDLER_NETWORK_ERROR with the fault code in arg1, apart from the server
        // codes above.
        msg.arg1 = code;
        mHandler.sendMessage(msg);
    }
}
