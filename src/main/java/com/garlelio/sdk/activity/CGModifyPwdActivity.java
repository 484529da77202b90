/*
 * Password-change screen for the logged-in user: three password fields and a submit button whose
 * click handling lives in ModifyPwdSubmitClick. The reply arrives through onFinished or onFault.
 * On code 200 the new password is written both into the in-memory user held by the SDK's user
 * manager and into the local account database, and then a result code is posted to mHandler for
 * the UI response.
 */
package com.garlelio.sdk.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.api.callback.IDispatcherCallback;
import com.garlelio.sdk.bean.GameBean;
import com.garlelio.sdk.bean.UserInfoBean;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.DateUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CGModifyPwdActivity extends SuperActivity implements IDispatcherCallback {
	
	private ImageView accountHeadView;
	
	private ImageView closeView;
	
	EditText oldPasswordEdit;
	
	EditText passwordEdit;
	
	EditText confirmPasswordEdit;
	
	private Button confirmButton;
	
	/**
	 * Captured in onCreate; onFinished copies its identity fields into the saved record, so it
	 * must be set before any reply arrives.
	 */
	private UserInfoBean userInfo;
	
	private GameBean gameBean;
	
	int userId;
	
	/**
	 * Gets HANDLER_SUCCESS, HANDLER_FAIL or HANDLER_NETWORK_ERROR; the reaction to each lives in
	 * ModifyPwdHandler.
	 */
	Handler mHandler = new ModifyPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(ResourceUtil.getLayoutId(this, "cg_modifypwd_activity"));
		TextView title= (TextView) findViewById(ResourceUtil.getId(CGModifyPwdActivity.this, "cg_tv_title"));
		title.setText(getString(ResourceUtil.getStringId(CGModifyPwdActivity.this, "ui_change_password_title")));
		accountHeadView = (ImageView) findViewById(ResourceUtil.getId(CGModifyPwdActivity.this, "cg_back_acount_head"));
		accountHeadView.setOnClickListener(new ModifyPwdAccountClick(this));
		
		closeView = (ImageView) findViewById(ResourceUtil.getId(CGModifyPwdActivity.this, "cg_close_btn"));
		closeView.setOnClickListener(new ModifyPwdCloseClick(this));
		
		// The old password field uses the regist_name id; regist_pwd1 holds the new password and
		// regist_pwd2 its confirmation.
		oldPasswordEdit = (EditText) findViewById(ResourceUtil.getId(CGModifyPwdActivity.this, "regist_name"));
		passwordEdit = (EditText) findViewById(ResourceUtil.getId(CGModifyPwdActivity.this, "regist_pwd1"));
		confirmPasswordEdit = (EditText) findViewById(ResourceUtil.getId(CGModifyPwdActivity.this, "regist_pwd2"));
		// Password inputs default to a monospace typeface, and resetting to DEFAULT keeps them in
		// the normal font.
		oldPasswordEdit.setTypeface(Typeface.DEFAULT);
		passwordEdit.setTypeface(Typeface.DEFAULT);
		confirmPasswordEdit.setTypeface(Typeface.DEFAULT);
		
		confirmButton = (Button) findViewById(ResourceUtil.getId(CGModifyPwdActivity.this, "cg_acount_btn"));
		confirmButton.setOnClickListener(new ModifyPwdSubmitClick(this));
		userInfo = TorveRiaSDK.getInstance().getUserManager().getUserInfo();
		gameBean = TorveRiaSDK.getInstance().getGameBean();
		TorveRiaSDK.getInstance().getGameBarManager().dismiss();
		
		// Registers this activity to receive request results through onFinished and onFault.
		TorveRiaSDK.addSDKListener(this);
	}

	@Override
	public void onFinished(int operator, String responseContent) {
		try {
			JSONObject object=new JSONObject(responseContent);
			// A code other than 200 posts HANDLER_FAIL; if the response cannot be parsed, no
			// message is posted at all.
			if(object.getInt("code")==200){
				Date date = new Date();
				String dataString = DateUtil.getTimeStringFormat(date, "yyyy-MM-dd HH:mm:ss");
				UserInfoBean info = new UserInfoBean();
				info.setAppId(gameBean.getAppId());
				info.setUserId(userInfo.getUserId());
				info.setUserName(userInfo.getUserName());
				// The new password is read trimmed from passwordEdit when the reply arrives.
				info.setUserPassword(passwordEdit.getText().toString().trim());
				info.setUserType(userInfo.getUserType());
				info.setAccountType(userInfo.getAccountType());
				info.setEmail(userInfo.getEmail());
				info.setClientDate(dataString);
				// The in-memory user is updated as well, so other screens see the new password
				// without reloading from the database.
				TorveRiaSDK.getInstance().getUserManager().getUserInfo().setUserPassword(passwordEdit.getText().toString().trim());
				// true tells insertOrUpdate that this account already exists.
				TorveRiaSDK.getInstance().getDbManager().insertOrUpdate(info, true);
				mHandler.sendEmptyMessage(ConstantUtil.HANDLER_SUCCESS);
			}else{
				mHandler.sendEmptyMessage(ConstantUtil.HANDLER_FAIL);
			}
		} catch (JSONException e) {
			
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

	
	
}
