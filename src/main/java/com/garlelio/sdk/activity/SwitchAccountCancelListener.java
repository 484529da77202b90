/*
 * Cancel button of the switch-account dialog. It does nothing and leaves account management open.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class SwitchAccountCancelListener implements View.OnClickListener {
    final SwitchAccountConfirmListener owner;

    SwitchAccountCancelListener(SwitchAccountConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
    }
}
