package com.garlelio.sdk.fragement;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardListener implements View.OnClickListener {

    final CGForgetPwdragement fragment;

    HideKeyboardListener(CGForgetPwdragement fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
        ((InputMethodManager) fragment.activity.getSystemService("input_method")).hideSoftInputFromWindow(fragment.activity.getCurrentFocus().getWindowToken(), 2);
	}

}
