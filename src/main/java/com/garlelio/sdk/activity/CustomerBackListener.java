package com.garlelio.sdk.activity;

import android.view.View;

final class CustomerBackListener implements View.OnClickListener {
    final UserCustomerActivity activity;

    CustomerBackListener(UserCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
