/*
 * Clears the password field of CGLoginActivity on every change to the watched text, so a password
 * filled in for one account is not left beside an edited account name. Only onTextChanged does
 * work.
 */
package com.garlelio.sdk.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class LoginAccountTextWatcher implements TextWatcher {
    final CGLoginActivity loginActivity;

    LoginAccountTextWatcher(CGLoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        this.loginActivity.passwordEdit.setText("");
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
