/*
 * Click listener with an empty body; attaching it lets a view take clicks without any action.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class LoginNoopClickListener implements View.OnClickListener {
    final CGLoginActivity loginActivity;

    LoginNoopClickListener(CGLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void onClick(View v) {
    }
}
