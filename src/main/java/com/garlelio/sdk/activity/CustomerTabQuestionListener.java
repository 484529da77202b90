/*
 * Selects the my-questions tab: feedbackProblemView gets the highlight colour and white text, and
 * the other two tabs get a white background and black text. Then a CGCustomerMyQuestionFragent is
 * shown.
 */
package com.garlelio.sdk.activity;

import android.graphics.Color;
import android.view.View;

import com.garlelio.sdk.fragement.CGCustomerMyQuestionFragent;

final class CustomerTabQuestionListener implements View.OnClickListener {
    final UserCustomerActivity activity;

    CustomerTabQuestionListener(UserCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.frequencyProblemView.setBackgroundColor(Color.WHITE);
        activity.feedbackProblemView.setBackgroundColor(Color.parseColor("#36b7f3"));
        activity.feedbackProblemView.setTextColor(Color.WHITE);
        activity.myProblemView.setBackgroundColor(Color.WHITE);

        activity.myProblemView.setTextColor(Color.BLACK);
        activity.frequencyProblemView.setTextColor(Color.BLACK);

        // A new fragment instance is created on every click. This listener must stay in step with
        // the other two tab listeners, which restyle the same three views.
        activity.showFragment(new CGCustomerMyQuestionFragent());
    }
}
