/*
 * Shows the customer-service submit-question page. The host activity captured in onAttach is the
 * context for looking up the page layout by name, and the lifecycle runs onAttach before
 * onCreateView.
 */
package com.garlelio.sdk.fragement;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlelio.sdk.activity.UserCustomerActivity;
import com.garlelio.sdk.util.ResourceUtil;

/**
 * Submit-a-question page. It only inflates cg_fragment_submit_landscape; there is no server call for it.
 */
public class CGCustomerSubmitFragment extends Fragment {
	private UserCustomerActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (UserCustomerActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(ResourceUtil.getLayoutId(activity, "cg_fragment_submit_landscape"), container, false);
	}
}
