/*
 * Full-screen customer service screen with three tabs whose content is swapped into the
 * center_layout container. onCreate sets up the layout and wires each tab to its own listener. It
 * connects both the back and close icons to CustomerCloseListener, then opens the common-questions
 * fragment. The game bar is hidden in onCreate and shown again in onDestroy, so it comes back
 * however the screen is closed.
 */
package com.garlelio.sdk.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.fragement.CGCustomerCommonFragement;
import com.garlelio.sdk.util.ResourceUtil;

public class UserCustomerActivity extends FragmentActivity {

    TextView frequencyProblemView;
    TextView feedbackProblemView;
    TextView myProblemView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws an error.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int resourceId = ResourceUtil.getLayoutId(this,
                "cg_user_customer_activity");
        setContentView(resourceId);

        frequencyProblemView = (TextView) this.findViewById(ResourceUtil.getId(
                UserCustomerActivity.this, "cg_frequency_problem"));
        // The first tab starts with the #36b7f3 background and white text, matching the common
        // fragment opened at the end of onCreate; the other tabs keep the styling from the layout.
        frequencyProblemView.setBackgroundColor(Color.parseColor("#36b7f3"));
        frequencyProblemView.setTextColor(Color.WHITE);

        feedbackProblemView = (TextView) this.findViewById(ResourceUtil.getId(
                UserCustomerActivity.this, "cg_feedback_problem"));
        myProblemView = (TextView) this.findViewById(ResourceUtil.getId(
                UserCustomerActivity.this, "cg_my_problem"));

        frequencyProblemView.setOnClickListener(new CustomerTabCommonListener(this));
        feedbackProblemView.setOnClickListener(new CustomerTabQuestionListener(this));
        myProblemView.setOnClickListener(new CustomerTabSubmitListener(this));

        ImageView backView = (ImageView) this.findViewById(ResourceUtil.getId(
                UserCustomerActivity.this, "cg_back_acount_head"));
        backView.setOnClickListener(new CustomerCloseListener(this));

        ImageView closeView = (ImageView) this.findViewById(ResourceUtil.getId(
                UserCustomerActivity.this, "cg_close_btn"));
        closeView.setOnClickListener(new CustomerCloseListener(this));

        TorveRiaSDK.getInstance().getGameBarManager().dismiss();
        showFragment(new CGCustomerCommonFragement());

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        TorveRiaSDK.getInstance().getGameBarManager().show();
    }

    /**
     * replace removes whatever fragment is in center_layout before adding the new one. commit only
     * schedules the change, so the fragment is not attached yet when this method returns.
     */
    final void showFragment(Fragment fragment) {
        /* 通过FragmentTransaction实现Fragment的加载 */
        FragmentManager manager = this.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(ResourceUtil.getId(this, "center_layout"), fragment);
        transaction.commit();
    }
}
