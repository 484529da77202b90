/*
 * Turns the result of a password change into feedback. Every message dismisses the progress dialog
 * first. Success shows a dialog whose confirm button (ModifyPwdSuccessClick) moves to account
 * management, and failure shows a toast.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.AlertDialog;

final class ModifyPwdHandler extends Handler{
	final CGModifyPwdActivity modifyPwdActivity;
	ModifyPwdHandler(CGModifyPwdActivity activity){
		modifyPwdActivity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		modifyPwdActivity.dismissMPdDialog();
		switch (msg.what) {
		case ConstantUtil.HANDLER_SUCCESS:
			// The dialog is shown only while the activity is not finishing.
			if (!modifyPwdActivity.isFinishing()){
				new AlertDialog(modifyPwdActivity)
				.builder()
				.setTitle(modifyPwdActivity.getString(ResourceUtil.getStringId(modifyPwdActivity, "hint_bind_account_success")))
				.setMsg(
						modifyPwdActivity.getString(ResourceUtil.getStringId(modifyPwdActivity, "hint_change_password_success")))
				.setNegativeButton(modifyPwdActivity.getString(ResourceUtil.getStringId(modifyPwdActivity, "alert_button_confirm")),
						new ModifyPwdSuccessClick(this)).show();
			}
			break;
		case ConstantUtil.HANDLER_FAIL:
			// Failure always shows the wrong-password text, whatever caused it.
			Toast.makeText(modifyPwdActivity, ResourceUtil.getStringId(modifyPwdActivity,"error_107_password_error"), Toast.LENGTH_SHORT).show();
			break;
		default:
			// Other codes pass arg1 to the int overload of makeText, so it must be a string
			// resource id.
			Toast.makeText(modifyPwdActivity, msg.arg1, Toast.LENGTH_SHORT).show();
			break;
		}
	}
	

}
