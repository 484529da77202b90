package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

final class AccountManageEntryOtherListener implements View.OnClickListener {
    final AccountManageHandler host;

    AccountManageEntryOtherListener(AccountManageHandler host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.accountManageActivity.startActivity(new Intent(host.accountManageActivity, CGAccountManageActivity.class));
        host.accountManageActivity.finish();
    }

}
