/*
 * Toggles whether both password fields on the register screen show plain text, driven by the
 * checkbox passed in at construction.
 */
package com.garlelio.sdk.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;

final class PasswordVisibilityListener implements View.OnClickListener {
    final CGRegisterActivity activity;
    // 密码是否可见
    private final CheckBox     passwordBox;

    PasswordVisibilityListener(CGRegisterActivity activity, CheckBox passwordBox) {
        this.activity = activity;
        this.passwordBox = passwordBox;
    }

    @Override
    public final void onClick(View v) {
        // 显示或隐藏密码
        if (passwordBox.isChecked()) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.passwordAgainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.passwordAgainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

}
