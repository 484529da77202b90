/*
 * Checks the old, new and confirm password fields. If they pass, it sends the MD5 hashes of the
 * old and new password with the current user id to the user manager and shows a progress dialog.
 * ModifyPwdHandler dismisses that dialog on any message it receives.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.CryptogramUtil;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;

final class ModifyPwdSubmitClick implements OnClickListener{
	final CGModifyPwdActivity modifyPwdActivity;
	ModifyPwdSubmitClick(CGModifyPwdActivity activity){
		modifyPwdActivity = activity;
	}
	@Override
	public final void onClick(View v) {
		// Read again on each click from the current user and stored on the activity for the
		// request.
		modifyPwdActivity.userId = TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserId();
		// Every field is trimmed, so a value of only spaces counts as empty.
		String oldPwd = modifyPwdActivity.oldPasswordEdit.getText().toString().trim();
		String newPwd = modifyPwdActivity.passwordEdit.getText().toString().trim();
		String confirmPwd = modifyPwdActivity.confirmPasswordEdit.getText().toString().trim();
		// Only the first failing check is shown, in this order: match, network, old empty, old
		// length, new empty, new length. For example, old "" with new "abc" and confirm "abd"
		// reports the mismatch, not the empty old password.
		if (!newPwd.equals(confirmPwd)) {
			Toast.makeText(modifyPwdActivity, ResourceUtil.getStringId(modifyPwdActivity,
					"error_006_two_password_unlike"), Toast.LENGTH_SHORT).show();
		} else if (!NetWorkUtil.isNetworkConnect(modifyPwdActivity)) {
			Toast.makeText(modifyPwdActivity, ResourceUtil.getStringId(modifyPwdActivity,
					"error_net_not_connected"), Toast.LENGTH_SHORT).show();
		} else if (oldPwd.equals("")) {
			Toast.makeText(modifyPwdActivity, ResourceUtil.getStringId(modifyPwdActivity,
					"error_003_password_empty"), Toast.LENGTH_SHORT).show();
		} else if (oldPwd.length() < 6) {
			Toast.makeText(modifyPwdActivity, ResourceUtil.getStringId(modifyPwdActivity,
					"error_005_password_length"), Toast.LENGTH_SHORT).show();
		} else if (newPwd.equals("")) {
			Toast.makeText(modifyPwdActivity, ResourceUtil.getStringId(modifyPwdActivity,
					"error_003_password_empty"), Toast.LENGTH_SHORT).show();
		} else if (newPwd.length() < 6) {
			Toast.makeText(modifyPwdActivity, ResourceUtil.getStringId(modifyPwdActivity,
					"error_005_password_length"), Toast.LENGTH_SHORT).show();
		} else {
			// All checks passed. The dialog is shown before the call so it is visible while the
			// request runs.
			modifyPwdActivity.showMPdDialog();
			TorveRiaSDK
					.getInstance()
					.getUserManager()
					.modifyPwd(CryptogramUtil.encryptMD5(oldPwd),
							CryptogramUtil.encryptMD5(newPwd),modifyPwdActivity.userId);
		}
	}
}
