/*
 * Starts a Facebook login when the button is tapped and the network is up. The session's state
 * changes go to the activity's statusCallback.
 */
package com.garlelio.sdk.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.facebook.Session;
import com.garlelio.sdk.util.NetWorkUtil;
import com.garlelio.sdk.util.ResourceUtil;

import java.util.Arrays;

final class LoginFacebookClick implements OnClickListener {
	final CGLoginActivity loginActivity;

	LoginFacebookClick(CGLoginActivity activity) {
		loginActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!NetWorkUtil.isNetworkConnect(loginActivity)) {
			Toast.makeText(loginActivity,
					ResourceUtil.getStringId(loginActivity, "net_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A session that is neither open nor closed is opened in place with read permissions for
		// public_profile and email. Otherwise openActiveSession opens a fresh active session, and
		// true allows it to show login UI.
		if (!loginActivity.session.isOpened() && !loginActivity.session.isClosed()) {
			loginActivity.session
					.openForRead(new Session.OpenRequest(loginActivity).setPermissions(
							Arrays.asList("public_profile", "email"))
							.setCallback(loginActivity.statusCallback));
		} else {
			Session.openActiveSession(loginActivity, true,
					loginActivity.statusCallback);
		}
	}

}
