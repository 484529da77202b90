/*
 * Click handler that closes the soft keyboard in the fragment's host activity by asking the
 * InputMethodManager to hide input for the window of the currently focused view.
 */
package com.garlelio.sdk.fragement;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardListener implements View.OnClickListener {

    final CGForgetPwdragement fragment;

    HideKeyboardListener(CGForgetPwdragement fragment) {
        this.fragment = fragment;
    }

	@Override
	public final void onClick(View v) {
        View focus = fragment.activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            ((InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
	}

}
