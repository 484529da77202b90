/*
 * Demo screen for the SDK. onCreate wires the login-view, login and pay buttons to listener
 * classes that receive this activity. It then enables debug mode, registers the activity as the
 * game callback, and initializes the SDK with a base URL from resources, an app id and an app key.
 * The SDK reports back through IDispatcherGameCallback: the init result is passed to the UI
 * thread, switching accounts opens the login activity, exit shuts the SDK down and kills the
 * process, and onRoleInfo supplies role data for payments.
 */
package com.garlelio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherGameCallback;
import com.garlelio.sdk.bean.RoleBean;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.Random;

public class CGTestActivity extends Activity implements IDispatcherGameCallback {
    public static final String TAG = CGTestActivity.class.getName();
    private Button loginViewButton;
    private Button loginButton;
    private Button payButton;
    TorveRiaSDK sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final int layoutId = ResourceUtil.getLayoutId(this,
                "cg_test_activity");
        setContentView(layoutId);
        System.out.println("CGTestActivity onCreate");
        final int loginViewBtnId = ResourceUtil.getId(this,
                "login_view_btn");
        loginViewButton = (Button) findViewById(loginViewBtnId);
        loginViewButton.setOnClickListener(new TestLoginViewClickListener(this));
        final int loginBtnId = ResourceUtil.getId(this, "login_btn");
        loginButton = (Button) findViewById(loginBtnId);
        loginButton.setOnClickListener(new TestLoginClickListener(this));
        final int payBtnId = ResourceUtil.getId(this, "pay_btn");
        payButton = (Button) findViewById(payBtnId);
        payButton.setOnClickListener(new TestPayClickListener(this));
        TorveRiaSDK.getInstance().setDebug(true);
        // The game listener is registered before initSDK is called, so this activity is already in
        // place when the SDK reports its init result.
        TorveRiaSDK.addGameListener(this);
//        初始化接口参数，请换成您自己的设置
        sdk =
                TorveRiaSDK.getInstance().initSDK(
                        getString(ResourceUtil.getStringId(this, "sdk_base_url")),
                         10005, "YOUR_APP_KEY",
                        this);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("CGTestActivity onResume");

    }

    @Override
    public void onPause() {
        System.out.println("CGTestActivity onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("CGTestActivity onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // super is never called and false is always returned, so the key never reaches the default
        // Activity handling here. Back only triggers an SDK logout.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TorveRiaSDK.getInstance().logout();
        }
        return false;
    }

    @Override
    public void onSwitchAccount() {
        Intent intent = new Intent(this, CGLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCloseSdkWindow(boolean isSuccess) {
        if (isSuccess) {
            System.out.println("支付界面已经关闭。");
        }
    }

    @Override
    public void exit() {
        // The process is killed last, after the activity is finishing and the SDK is destroyed,
        // because no code runs after killProcess.
        this.finish();
        TorveRiaSDK.getInstance().destroySDK();
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    @Override
    public void onInitSuccess(boolean result) {
        // runOnUiThread runs the task at once when already on the UI thread, and otherwise posts
        // it there.
        runOnUiThread(new TestInitResultRunnable(this, result));
    }

    @Override
    public void onLogin(UserInfoBean userInfo) {

    }

    @Override
    public RoleBean onRoleInfo() {
        // A fresh random order id is made on every call and may be negative, for example
        // "-123456". Zone, role id and level are fixed test values.
        Random random = new Random();
        int orderNum = random.nextInt();
        RoleBean roleBean = new RoleBean();
        roleBean.setGameOrderId(String.valueOf(orderNum));
        roleBean.setGameZoneId("1001");
        roleBean.setRoleId("test_role");
        roleBean.setLevel("99");
        return roleBean;
    }


}
