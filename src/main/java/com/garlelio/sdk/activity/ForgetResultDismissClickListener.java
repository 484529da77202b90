/*
 * Button action of the failure dialog. Its body is empty, so no code here finishes the forget
 * screen, and the user can try again.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class ForgetResultDismissClickListener implements View.OnClickListener {
    final ForgetPwdResultHandler resultHandler;

    ForgetResultDismissClickListener(ForgetPwdResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onClick(View v) {
    }
}
