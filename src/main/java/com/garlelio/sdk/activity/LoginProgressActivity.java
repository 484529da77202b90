/*
 * Full-screen progress screen that makes the login or Facebook registration request and turns the
 * SDK's reply into saved user state. onCreate reads the credentials from the intent, registers
 * this activity as an SDK listener and starts the request, and the SDK then calls onFinished or
 * onFault. Results and a what=-1 message posted 2000 ms after the start all go through mHandler.
 * The boolean flags record how far the login has got, so the timer message and the result can be
 * combined in either order.
 */
package com.garlelio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.bean.UserMsgBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.DBHelper;
import com.garlelio.sdk.util.DateUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginProgressActivity extends Activity implements IDispatcherCallback {
    public static final String TAG = LoginProgressActivity.class.getName();
    private TextView nameView;
    private TextView passwordView;
    private LinearLayout switchAccountButton;

    /**
     * Plain text from the intent. It is hashed only for the request and saved unhashed in the user
     * record built after a successful login.
     */
    private String password;
    private String nickName;

    boolean progressCancelled = false;
    boolean progressTimedOut = false;
    /**
     * Set by onFinished and onFault. cancelTime reads it to choose between posting success and
     * returning to the login screen.
     */
    boolean loginSucceeded = false;
    boolean userExited = false;
    /**
     * cancelTime acts only when this is true and userExited is false.
     */
    boolean resultWaiting = false;


    /**
     * Created while the activity is being constructed on the main thread, so its messages run
     * there and can update the UI for SDK replies.
     */
    Handler mHandler = new LoginProgressHandler(this);



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int resourceId = ResourceUtil.getLayoutId(this,
                "cg_user_auto_login_dialog_progress");
        setContentView(resourceId);
        nameView = (TextView) findViewById(ResourceUtil.getId(this,
                "cg_user_auto_login_name"));
        Intent intent = this.getIntent();
        String userName = intent.getStringExtra("userName");
        password = intent.getStringExtra("password");
        final int userType = intent.getIntExtra("userType", 0);
        int accountType = intent.getIntExtra("accountType", 0);
        nickName = intent.getStringExtra("nickName");
        String email = intent.getStringExtra("email");
        if(accountType == ConstantUtil.ACCOUNT_TYPE_FB) {
            TextView typeView = (TextView) findViewById(ResourceUtil.getId(this,
                    "cg_user_auto_login"));
            typeView.setText(getString(ResourceUtil.getStringId(this,
                    "ui_user_facebook_account")));
            nameView.setText(nickName);
        } else {
            nameView.setText(userName);
        }
        passwordView = (TextView) findViewById(ResourceUtil.getId(this,
                "cg_user_auto_login_Pwd"));
        TextView idTypeView = (TextView) findViewById(ResourceUtil.getId(this,
                "cg_user_auto_login_id_type"));

        // Only a guest sees the password, in plain text, together with the id type row; all other
        // users get both views hidden.
        if (userType == ConstantUtil.USER_TYPE_GUEST) {
            passwordView.setText(password);
        } else {
            passwordView.setVisibility(View.GONE);
            idTypeView.setVisibility(View.GONE);
        }
        switchAccountButton = (LinearLayout) findViewById(ResourceUtil.getId(this,
                "cg_user_auto_login_btn"));
        switchAccountButton.setOnClickListener(new LoginProgressBackListener(this));
        // Registers this activity for onFinished and onFault before the request starts, so a quick
        // reply still reaches it.
        TorveRiaSDK.addSDKListener(this);

        if(accountType == ConstantUtil.ACCOUNT_TYPE_FB) {
            // Facebook sign-in goes through register with FUNC_CODE_REGISTER and the nick name and
            // email from the intent. Every other account type calls login with the same hashed
            // password.
            TorveRiaSDK.getInstance().getUserManager().register(ConstantUtil.FUNC_CODE_REGISTER, userName, CryptogramUtil.encryptMD5(password), ConstantUtil.ACCOUNT_TYPE_FB, nickName, email);
        } else {
            TorveRiaSDK.getInstance().getUserManager().login(userName,
                    CryptogramUtil.encryptMD5(password), accountType);
        }

        // When this what=-1 message arrives, cancelTime combines the timer with whatever result
        // has already been recorded.
        mHandler.sendEmptyMessageDelayed(-1, 2000);

        // The game bar stays hidden while this screen is showing.
        TorveRiaSDK.getInstance().getGameBarManager().dismiss();
    }


    @Override
    public void onFinished(int operator, String result) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only code 200 counts as success. Any other code is posted as HANDLER_FAIL with that
            // code in arg1.
            int code = jsonObject.getInt("code");
            if (code == 200) {
                loginSucceeded = true;
                // The numeric userId from data is stored in the account preferences before the
                // rest of the reply is read. commit writes synchronously.
                SharedPreferences sp = this.getSharedPreferences(ConstantUtil.ACCOUNT_PREFERENCES, Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                JSONObject data = jsonObject.getJSONObject("data");
                editor.putInt("userId", data.getInt("userId"));
                editor.commit();
                String token = jsonObject.getString("token");
                String cDate = DateUtil.getTimeStringFormat(new Date(),
                        "yyyy-MM-dd HH:mm:ss");
                // The whole reply, not just data, is mapped to UserMsgBean, so the first-login
                // flag and the user fields come from one parse.
                UserMsgBean userMsg = gson.fromJson(jsonObject.toString(),
                        UserMsgBean.class);
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setAppId(TorveRiaSDK.getInstance()
                        .getGameBean().getAppId());
                userInfoBean.setUserId(userMsg.getData().getUserId());
                userInfoBean.setUserName(userMsg.getData().getUserName());
                // The record mixes server fields with local values: the plain-text password and
                // nick name from the intent, the appId from the game bean, and the current time in
                // yyyy-MM-dd HH:mm:ss as the client date.
                userInfoBean.setUserPassword(password);
                userInfoBean.setUserType(userMsg.getData().getUserType());
                userInfoBean.setAccountType(userMsg.getData().getAccountType());
                userInfoBean.setEmail(userMsg.getData().getEmail());
                userInfoBean.setToken(token);
                userInfoBean.setNickName(nickName);
                userInfoBean.setClientDate(cDate);


                // Each game bar flag is set to true or false on every login, so values left from
                // an earlier login are replaced. Guests set the visitor flag, and an empty email
                // sets the update flag.
                TorveRiaSDK.getInstance().getGameBarManager().setLogin(true);
                if (userInfoBean.getUserType() == ConstantUtil.USER_TYPE_GUEST) {
                    TorveRiaSDK.getInstance().getGameBarManager()
                            .setVistor(true);
                } else {
                    TorveRiaSDK.getInstance().getGameBarManager()
                            .setVistor(false);
                }

                if (userInfoBean.getEmail().equals("")) {
                    TorveRiaSDK.getInstance().getGameBarManager()
                            .setUpdate(true);
                } else {
                    TorveRiaSDK.getInstance().getGameBarManager()
                            .setUpdate(false);
                }

                // A first login is reported to analysis as a registration; any later one is
                // reported as a login.
                if (userMsg.isFirstLogin()) {
                    TorveRiaSDK.getInstance().getAnalysis()
                            .onRegister(userInfoBean.getUserId(), this);
                } else {
                    TorveRiaSDK.getInstance().getAnalysis()
                            .onLogin(userInfoBean.getUserId(), this);
                }

                TorveRiaSDK.getInstance().getUserManager()
                        .setUserInfoBean(userInfoBean);
                DBHelper dbManager = TorveRiaSDK.getInstance().getDbManager();
                // The database row is inserted or updated depending on whether a user with this id
                // already exists.
                dbManager.insertOrUpdate(userInfoBean,
                        dbManager.queryExistUserByUserId(userInfoBean.getUserId()));
                // Success is posted only after the user manager and the database hold the new
                // user, so the handler sees that state.
                mHandler.sendEmptyMessage(ConstantUtil.HANDLER_SUCCESS);
            } else {
                loginSucceeded = false;
                Message msg = new Message();
                msg.what = ConstantUtil.HANDLER_FAIL;
                msg.arg1 = code;
                mHandler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks code, data, userId or token, is posted as
            // HANDLER_FAIL with arg1 left at 0.
            loginSucceeded = false;
            mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
        }
    }


    @Override
    public void onFault(int operator, int code) {
        // Transport failures are posted as HANDLER_NETWORK_ERROR with the SDK's error code in
        // arg1.
        Message msg = new Message();
        msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;
        msg.arg1 = code;
        mHandler.sendMessage(msg);
        loginSucceeded = false;
    }

    // 结果先于2秒等待返回：等待走完后再处理
    void startTime() {
        resultWaiting = true;
    }

    // 2秒等待走完（-1消息）：处理已收到的结果
    void cancelTime() {
        progressTimedOut = true;
        // Nothing happens here when no result has been recorded yet or the user has already left.
        // A recorded failure reopens the SDK login screen and closes this one.
        if (resultWaiting && !userExited) {
            if (loginSucceeded) {
                mHandler.sendEmptyMessage(ConstantUtil.HANDLER_SUCCESS);
            } else {
                TorveRiaSDK.getInstance().showLogin();
                finish();
            }
        }
    }

    // 用户在等待中离开
    void stopLogin() {
        userExited = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                	// For the app with id 1018, the back key is consumed and does nothing. For all
                	// other apps and keys, the default handling runs.
                	if(TorveRiaSDK.getInstance().getGameBean().getAppId() == 1018) {
                		return true;
                	}
                    break;
            }

        }
        return super.onKeyDown(keyCode, event);
    }
}
