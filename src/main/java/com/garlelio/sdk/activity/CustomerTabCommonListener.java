/*
 * Selects the frequent-questions tab: frequencyProblemView gets the highlight colour and white
 * text, and the other two tabs get a white background and black text. Then a
 * CGCustomerCommonFragement is shown.
 */
package com.garlelio.sdk.activity;

import android.graphics.Color;
import android.view.View;

import com.garlelio.sdk.fragement.CGCustomerCommonFragement;

final class CustomerTabCommonListener implements View.OnClickListener {
    final UserCustomerActivity activity;

    CustomerTabCommonListener(UserCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.frequencyProblemView.setBackgroundColor(Color.parseColor("#36b7f3"));
        activity.feedbackProblemView.setBackgroundColor(Color.WHITE);
        activity.myProblemView.setBackgroundColor(Color.WHITE);

        activity.frequencyProblemView.setTextColor(Color.WHITE);
        activity.feedbackProblemView.setTextColor(Color.BLACK);
        activity.myProblemView.setTextColor(Color.BLACK);

        // A new fragment instance is created on every click. The three tab listeners each set all
        // three views, so a change to one tab's styling must be mirrored in the other two.
        activity.showFragment(new CGCustomerCommonFragement());
    }
}
