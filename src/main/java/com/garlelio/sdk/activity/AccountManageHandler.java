/*
 * Turns the result of an account-binding request, delivered as a Message, into feedback on the
 * account management screen. Every message first dismisses the progress dialog. Then msg.what
 * picks success, failure or anything else, and on success msg.arg1 picks which dialog appears.
 * Dialog buttons receive this handler, so their listeners reach the screen through its field.
 */
package com.garlelio.sdk.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ConstantUtil;
import com.garlelio.sdk.util.ResourceUtil;
import com.garlelio.sdk.widget.AlertDialog;

final class AccountManageHandler extends Handler{
	/**
	 * Screen that shows the dialogs and supplies their strings; the button listeners read it
	 * through this handler.
	 */
	final CGAccountManageActivity accountManageActivity;
	
	AccountManageHandler(CGAccountManageActivity activity){
		accountManageActivity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Runs before the switch, so the spinner goes away whatever the outcome.
		accountManageActivity.dismissMPdDialog();
		switch (msg.what) {
		case ConstantUtil.HANDLER_SUCCESS:
			// arg1 1 shows the bound user name in 【】 between two strings, with a yes button
			// (BindEmailButtonListener) and a no button (AccountManageEntryListener).
			if(msg.arg1 == 1){
				// Skips the dialog while the activity is closing, so none is attached to a window
				// that is going away.
				if (!accountManageActivity.isFinishing()){
					new AlertDialog(accountManageActivity)
					.builder()
					.setTitle(accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "details_bind_account_success")))
					.setMsg(
							accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "details_bind_account_success_1"))+
							"【"+TorveRiaSDK.getInstance().getUserManager().getUserInfo().getUserName()+"】"+
							accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "details_bind_account_success_2")))
					.setPositiveButton(accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "alert_button_yes")),
							new BindEmailButtonListener(this))
					.setNegativeButton(accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "alert_button_no")),
							new AccountManageEntryListener(this)).show();
				}
			}else if(msg.arg1 == 0){
				// arg1 0 shows a binding-success dialog with only a confirm button.
				if (!accountManageActivity.isFinishing()){
					new AlertDialog(accountManageActivity)
					.builder()
					.setTitle(accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "hint_bind_account_success")))
					.setMsg(accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "details_bind_account_success")))
					.setNegativeButton(
							accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "alert_button_confirm")),
							new AccountManageEntryListener(this)).show();
				}
			}else{
				// Any other arg1, for example 2, uses the email-binding-success text for both
				// title and message.
				new AlertDialog(accountManageActivity)
					.builder()
					.setTitle(accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "hint_bind_email_success")))
					.setMsg(accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "hint_bind_email_success")))
					.setNegativeButton(
							accountManageActivity.getString(ResourceUtil.getStringId(accountManageActivity, "alert_button_confirm")),
							new AccountManageEntryListener(this)).show();
			}
			break;
		case ConstantUtil.HANDLER_FAIL:
			// Failure always shows the "already bound" text, whatever arg1 holds.
			Toast.makeText(accountManageActivity, ResourceUtil.getStringId(accountManageActivity, "error_108_account_already_is_bound"), Toast.LENGTH_SHORT).show();
			break;

		default:
			// The int overload of makeText reads arg1 as a string resource id, so senders must put
			// one there.
			Toast.makeText(accountManageActivity, msg.arg1, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
