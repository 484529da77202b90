/*
 * Confirm action of the success dialog. It reaches CGForgetFragmentActivity through the handler's
 * activity field, opens the login screen, finishes the forget screen and shows the game bar again.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

import com.garlelio.sdk.api.TorveRiaSDK;

final class ForgetResultConfirmClickListener implements View.OnClickListener {
    final ForgetPwdResultHandler resultHandler;

    ForgetResultConfirmClickListener(ForgetPwdResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onClick(View v) {
        resultHandler.activity.startActivity(new Intent(resultHandler.activity,
                CGLoginActivity.class));
        resultHandler.activity.finish();
        TorveRiaSDK.getInstance().getGameBarManager().show();
    }
}
