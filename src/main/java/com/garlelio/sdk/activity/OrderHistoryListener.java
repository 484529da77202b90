/*
 * Opens the order history screen from account management and finishes the account management
 * activity, so going back from history does not return to it.
 */
package com.garlelio.sdk.activity;

import android.content.Intent;
import android.view.View;

final class OrderHistoryListener implements View.OnClickListener {
    final CGAccountManageActivity activity;

    OrderHistoryListener(CGAccountManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, CGOrderHistoryActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
