/*
 * Click handler for the forgot-password action on a CGForgetPwdragement. It reads the account name
 * from the fragment's usernameEdit field and rejects empty or short input with a toast. Otherwise
 * it shows the activity's progress dialog and passes the name to the SDK user manager's forgetPwd.
 */
package com.garlelio.sdk.fragement;

import android.view.View;
import android.widget.Toast;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.util.ResourceUtil;

final class ForgetPwdClickListener implements View.OnClickListener {

    final CGForgetPwdragement fragment;

    ForgetPwdClickListener(CGForgetPwdragement fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
        String username = fragment.usernameEdit.getText().toString().trim();
        // The name is trimmed first, so blank input lands here. Input such as "  abc " is 3
        // characters after trimming and is rejected by the length check below.
        if (username.equals("")) {
            Toast.makeText(fragment.activity,
            		ResourceUtil.getStringId(fragment.activity, "ui_login_input_account"), Toast.LENGTH_SHORT).show();
        } else if (username.length() < 4) {
            Toast.makeText(fragment.activity, 
            		ResourceUtil.getStringId(fragment.activity, "error_004_account_length"), Toast.LENGTH_SHORT).show();
        } else {
            fragment.activity.showMPdDialog();
            TorveRiaSDK.getInstance().getUserManager()
                    .forgetPwd(username);
        }
	}

}
