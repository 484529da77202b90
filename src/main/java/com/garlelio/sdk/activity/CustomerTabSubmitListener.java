/*
 * Selects the submit tab: myProblemView gets the highlight colour and white text, and the other
 * two tabs get a white background and black text. Then a CGCustomerSubmitFragment is shown.
 */
package com.garlelio.sdk.activity;

import android.graphics.Color;
import android.view.View;

import com.garlelio.sdk.fragement.CGCustomerSubmitFragment;

final class CustomerTabSubmitListener implements View.OnClickListener {
    final UserCustomerActivity activity;

    CustomerTabSubmitListener(UserCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.feedbackProblemView.setBackgroundColor(Color.WHITE);
        activity.frequencyProblemView.setBackgroundColor(Color.WHITE);
        activity.feedbackProblemView.setBackgroundColor(Color.WHITE);
        activity.myProblemView.setBackgroundColor(Color.parseColor("#36b7f3"));
        activity.myProblemView.setTextColor(Color.WHITE);
        activity.frequencyProblemView.setTextColor(Color.BLACK);

        activity.feedbackProblemView
                .setTextColor(Color.BLACK);

        // A new fragment instance is created on every click. This listener must stay in step with
        // the other two tab listeners, which restyle the same three views.
        activity.showFragment(new CGCustomerSubmitFragment());
    }
}
