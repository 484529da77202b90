/*
 * Login screen that prefills the first saved account from the local database, lets the user pick
 * or delete saved accounts from a drop-down popup, and offers account, guest and Facebook login.
 * Clicks are handled by separate listener classes that hold this activity. The server reply
 * arrives through onFinished or onFault, which only post result codes to mHandler for the UI
 * response. On success, onFinished builds a UserInfoBean from the JSON, hands it to the SDK's user
 * manager, sets game-bar flags and saves it with insertOrUpdate. Facebook login goes from
 * SessionStatusCallback to FacebookUserCallback, which passes credentials to LoginProgressActivity
 * and closes this screen.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.google.gson.Gson;
import com.garlelio.sdk.adapter.LoginAdapter;
import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.bean.UserMsgBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.DBHelper;
import com.garlelio.sdk.util.DateUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.AlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as an SDK listener in onCreate, so login replies come back here as
 * IDispatcherCallback calls. As PopWindowCallback it receives the saved-account popup's row
 * actions through selectItem.
 */
public class CGLoginActivity extends SuperActivity implements LoginAdapter.PopWindowCallback, IDispatcherCallback {

    public static final String TAG = CGLoginActivity.class.getName();

    private Button loginButton;

    // 注册btn
    private TextView registerButton;

    // 游客一键登录
    private Button quickLoginButton;

    ImageButton popButton;
    EditText usernameEdit;
    EditText passwordEdit;
    PopupWindow popWindow;
    LoginAdapter loginAdapter;
    /**
     * Password of the account being logged in, copied into the saved record by onFinished;
     * FacebookUserCallback sets it for Facebook login.
     */
    String password;
    DBHelper dbHelper;
    /**
     * Saved accounts for this app, loaded once in onCreate; popup positions index into it, and
     * onFinished scans it to choose between insert and update.
     */
    List<UserInfoBean> userList = new ArrayList<>();

    // login 用到方法
    View.OnClickListener clickListener = new LoginClickListener(this);

    private Request.GraphUserCallback userCallback;
    Session.StatusCallback statusCallback;
    Session session;
    /**
     * Only assigned by FacebookUserCallback, so it is null when onFinished saves an account login.
     */
    private String nickName;

    /**
     * Receives HANDLER_SUCCESS, HANDLER_FAIL and HANDLER_NETWORK_ERROR from the SDK callbacks; the
     * reaction to each lives in LoginResultHandler.
     */
    Handler mHandler = new LoginResultHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens, so the
        // full-screen layout keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(ResourceUtil.getLayoutId(this, "cg_login_activity"));
        dbHelper = TorveRiaSDK.getInstance().getDbManager();

        loginButton = (Button) findViewById(ResourceUtil.getId(CGLoginActivity.this, "cg_login_btn"));
        loginButton.setOnClickListener(clickListener);

        registerButton = (TextView) findViewById(ResourceUtil.getId(CGLoginActivity.this, "cg_register_user_btn"));
        registerButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        registerButton.setOnClickListener(new LoginRegisterClick(this));

        ImageButton backButton = (ImageButton) findViewById(ResourceUtil.getId(CGLoginActivity.this, "cg_login_back_btn"));
        backButton.setVisibility(View.GONE);

        TextView forgetpwd = (TextView) findViewById(ResourceUtil
                .getId(CGLoginActivity.this, "cg_btn_forgot_pwd"));

        forgetpwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetpwd.setOnClickListener(new LoginForgetClick(this));
        //facebook
        LinearLayout facebook = (LinearLayout) findViewById(ResourceUtil.getId(CGLoginActivity.this, "cg_login_facebook_btn"));
        facebook.setOnClickListener(new LoginFacebookClick(this));
        // 显示不同账号的pop
        popButton = (ImageButton) findViewById(ResourceUtil.getId(this, "cg_pop_Rl"));

        popButton.setOnClickListener(new LoginPopButtonClick(this));

        quickLoginButton = (Button) findViewById(ResourceUtil.getId(CGLoginActivity.this, "cg_quikly_login_btn"));
        quickLoginButton.setOnClickListener(new GuestRegisterClick(this));

        usernameEdit = (EditText) findViewById(ResourceUtil.getId(this, "cg_login_username_et"));
        usernameEdit.addTextChangedListener(new LoginAccountTextWatcher(this));

        passwordEdit = (EditText) findViewById(ResourceUtil.getId(this, "cg_login_password_et"));
        passwordEdit.setTypeface(Typeface.DEFAULT);

        // Cleared first so the list holds exactly what the database returns.
        userList.clear();
        userList.addAll(dbHelper.queryAllUserNameByAppId());
        // The first row returned prefills both fields, and the drop-down arrow is shown only when
        // at least one saved account exists.
        if (userList != null && userList.size() > 0) {
            usernameEdit.setText(userList.get(0).getUserName());
            usernameEdit.setSelection(0);
            passwordEdit.setText(userList.get(0).getUserPassword());
            popButton.setVisibility(View.VISIBLE);
        } else {
            popButton.setVisibility(View.GONE);
        }

        // Reuses the active Facebook session or creates and registers one, so onActivityResult has
        // a session to route the login result to.
        session = Session.getActiveSession();
        if (session == null) {
            session = new Session(this);
            Session.setActiveSession(session);
        }
        // SessionStatusCallback reads userCallback when the session opens, so both are created
        // here before any Facebook login can start.
        statusCallback = new SessionStatusCallback();
        userCallback = new FacebookUserCallback();
        TorveRiaSDK.getInstance().getGameBarManager().dismiss();

        // Registers this activity to receive request results through onFinished and onFault.
        TorveRiaSDK.addSDKListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the Facebook login activity's result to the session so its state can change and
        // statusCallback can fire.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the session and clears its cached token, so the next Facebook login starts a
        // fresh authorization.
        Session session = Session.getActiveSession();
        if (session != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For app id 1018 the back key is consumed and the user cannot leave this screen with
            // it; other apps keep default back handling.
            if (TorveRiaSDK.getInstance().getGameBean().getAppId() == 1018) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFinished(int operator, String responseContent) {
        JSONObject obj;
        Gson gson = new Gson();
        try {
            obj = new JSONObject(responseContent);
            // A code other than 200, or JSON missing an expected key, is reported as HANDLER_FAIL.
            if (obj.getInt("code") == 200) {
                SharedPreferences settings = getSharedPreferences(ConstantUtil.ACCOUNT_PREFERENCES, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // The user id is also kept in the account preferences, read from data.userId.
                editor.putInt("userId", obj.getJSONObject("data").getInt("userId"));
                editor.commit();
                // The token sits at the top level of the response, not inside data.
                String token = obj.getString("token");
                Date date = new Date();
                String dataString = DateUtil.getTimeStringFormat(date, "yyyy-MM-dd HH:mm:ss");
                // The same JSON is parsed again with Gson to read the user fields through
                // UserMsgBean.
                UserMsgBean user = gson.fromJson(obj.toString(), UserMsgBean.class);

                UserInfoBean userInfo = new UserInfoBean();
                userInfo.setAppId(TorveRiaSDK.getInstance().getGameBean().getAppId());
                userInfo.setUserId(user.getData().getUserId());
                userInfo.setUserName(user.getData().getUserName());
                userInfo.setUserPassword(password);
                userInfo.setUserType(user.getData().getUserType());
                userInfo.setAccountType(user.getData().getAccountType());
                userInfo.setEmail(user.getData().getEmail());
                userInfo.setToken(token);
                userInfo.setNickName(nickName);
                // Stamped with the local login time in yyyy-MM-dd HH:mm:ss form.
                userInfo.setClientDate(dataString);
                TorveRiaSDK.getInstance().getUserManager().setUserInfoBean(userInfo);
                // Matches by userId against the accounts loaded in onCreate; a match makes
                // insertOrUpdate update that row instead of adding a new one.
                boolean hasExitUser = false;
                for (UserInfoBean info : userList) {
                    if (info.getUserId() == userInfo.getUserId()) {
                        hasExitUser = true;
                    }
                }
                TorveRiaSDK.getInstance().getGameBarManager().setLogin(true);
                // Guest accounts mark the game bar as visitor; all others clear that flag.
                if (userInfo.getUserType() == ConstantUtil.USER_TYPE_GUEST) {
                    TorveRiaSDK.getInstance().getGameBarManager().setVistor(true);
                } else {
                    TorveRiaSDK.getInstance().getGameBarManager().setVistor(false);
                }
                // An empty email sets the game bar's update flag, any other value clears it.
                if (userInfo.getEmail().equals("")) {
                    TorveRiaSDK.getInstance().getGameBarManager().setUpdate(true);
                } else {
                    TorveRiaSDK.getInstance().getGameBarManager().setUpdate(false);
                }
                dbHelper.insertOrUpdate(userInfo, hasExitUser);
                // Reported to analytics through onRegister on every successful login, not only on
                // new accounts.
                TorveRiaSDK.getInstance().getAnalysis().onRegister(userInfo.getUserId(), CGLoginActivity.this);
                // Posted last, after the account is stored and the game bar updated.
                mHandler.sendEmptyMessage(ConstantUtil.HANDLER_SUCCESS);
            } else {
                mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
            }
        } catch (JSONException e) {
            mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
        }
    }

    @Override
    public void onFault(int operator, int code) {
        Message msg = new Message();

        // Network failure: the error code travels to the handler in arg1.
        msg.what = ConstantUtil.HANDLER_NETWORK_ERROR;

        msg.arg1 = code;

        mHandler.sendMessage(msg);
    }

    @Override
    public void selectItem(int position, int type) {
        // The popup is closed before either action runs.
        popWindow.dismiss();
        // Selecting a row fills both fields from that saved account; any other type asks for
        // confirmation, and the deletion itself is done by LoginDeleteAccountClickListener with
        // the same position.
        if (type == ConstantUtil.POPWINDOW_ITEM_SELECT) {
            UserInfoBean userEntity = userList.get(position);
            usernameEdit.setText(userEntity.getUserName());
            passwordEdit.setText(userEntity.getUserPassword());

        } else {


            new AlertDialog(this).builder().setTitle(getString(ResourceUtil.getStringId(this, "hint_hint")))
                    .setMsg(getString(ResourceUtil.getStringId(this, "details_delete_user_1")) + "【" + userList.get(position).getUserName() + "】" + getString(ResourceUtil.getStringId(this, "details_delete_user_2")))
                    .setPositiveButton(getString(ResourceUtil.getStringId(this, "alert_button_yes")), new LoginDeleteAccountClickListener(this, position))
                    .setNegativeButton(getString(ResourceUtil.getStringId(this, "alert_button_no")), new LoginNoopClickListener(this)).show();
        }
    }

    // 在账号输入框下方弹出已保存账号列表
    void showPopWindow() {
        // The adapter and list are rebuilt on every call from the current userList.
        loginAdapter = new LoginAdapter(this, userList);
        loginAdapter.setPopWindowCallback(this);
        ListView listView = new ListView(this);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(getResources().getDrawable(ResourceUtil.getDrawableId(this, "cg_divide_line")));
        listView.setBackgroundResource(ResourceUtil.getDrawableId(this, "cg_bottom_conner"));
        listView.setAdapter(loginAdapter);
        // Width matches the username field; the background drawable together with focus and
        // outside-touchable lets a touch outside the popup dismiss it.
        popWindow = new PopupWindow(listView, usernameEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(getResources()
                .getDrawable(ResourceUtil.getColorId(this, "cg_gamesdk_white")));
        // Drops below the username field, lifted 10 px so it overlaps the field's bottom edge.
        popWindow.showAsDropDown(usernameEdit, 0, -10);
    }

    /**
     * facebook登录监听
     */
    private final class SessionStatusCallback implements
            Session.StatusCallback {
        @Override
        public final void call(final Session session, final SessionState state,
                               final Exception exception) {
            // Every state but opened is ignored; once open, the current user is requested
            // asynchronously and delivered to userCallback.
            if (session.isOpened()) {
                Request.newMeRequest(session, userCallback)
                        .executeAsync();
            }

        }
    }

    private final class FacebookUserCallback implements Request.GraphUserCallback {

        @Override
        public final void onCompleted(GraphUser user, Response response) {
            // A null user leaves the login screen as it is.
            if (user != null) {
                // The password is the Facebook user id plus a fixed suffix and the user name is
                // fb- plus the same id, so one Facebook user always maps to the same credentials.
                password = user.getId() + "YOUR_PASSWORD_SUFFIX";
                nickName = user.asMap().get("name").toString();
                Intent intent = new Intent(CGLoginActivity.this, LoginProgressActivity.class);
                intent.putExtra("userType", ConstantUtil.USER_TYPE_NORMAL);
                intent.putExtra("accountType", ConstantUtil.ACCOUNT_TYPE_FB);
                intent.putExtra("password", password);
                intent.putExtra("userName", "fb-" + user.getId());
                intent.putExtra("nickName", nickName);
                intent.putExtra("email", (String) user.asMap().get("email"));
                // LoginProgressActivity performs the login; finishing here leads to onDestroy,
                // which closes the Facebook session.
                startActivity(intent);
                finish();
            }
        }
    }

}
