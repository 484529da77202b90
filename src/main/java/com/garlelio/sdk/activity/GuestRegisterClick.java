/*
 * Starts a guest registration from the login screen when the network is up. It shows a progress
 * dialog, makes a password with RandomUtil.genRandomNum(8), and sends its MD5 hash with empty name
 * fields to the user manager. The reply is handled elsewhere.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.RandomUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class GuestRegisterClick implements OnClickListener {
	final CGLoginActivity loginActivity;

	GuestRegisterClick(CGLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!NetWorkUtil.isNetworkConnect(loginActivity)) {
			Toast.makeText(loginActivity,
					ResourceUtil.getStringId(loginActivity, "net_error"),
					Toast.LENGTH_SHORT).show();
		} else {
			loginActivity.showMPdDialog();
			// The plain value stays in the activity's password field, and only its MD5 hash goes
			// into the request.
			loginActivity.password = RandomUtil.genRandomNum(8);
			TorveRiaSDK
					.getInstance()
					.getUserManager()
					.register(ConstantUtil.FUNC_CODE_FALST_REGISTER, "",
							CryptogramUtil.encryptMD5(loginActivity.password),
							ConstantUtil.ACCOUNT_TYPE_NORMAL, "", "");
		}
	}

}
