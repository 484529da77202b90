/*
 * Removes one saved account from the login screen's list. The entry at the position fixed at
 * construction is deleted from the database by user id and dropped from userList, and then the
 * adapter is refreshed. The form is refilled from the first remaining entry, or cleared with
 * popButton hidden when none remain.
 */
package com.garlelio.sdk.activity;

import android.view.View;

final class LoginDeleteAccountClickListener implements View.OnClickListener {
    final CGLoginActivity loginActivity;
    private final int position;

    LoginDeleteAccountClickListener(CGLoginActivity activity, int position) {
        this.loginActivity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        loginActivity.dbHelper.deleteUser(loginActivity.userList.get(position)
                .getUserId());
        loginActivity.userList.remove(position);
        loginActivity.loginAdapter.notifyDataSetChanged();
        if (loginActivity.userList.size() == 0) {
            loginActivity.usernameEdit.setText("");
            loginActivity.passwordEdit.setText("");
            loginActivity.popButton.setVisibility(View.GONE);

        } else {
            // The name is set before the password, so a watcher that clears the password on name
            // changes, as LoginAccountTextWatcher does, cannot wipe the refilled password.
            loginActivity.usernameEdit.setText(loginActivity.userList.get(0)
                    .getUserName());
            loginActivity.passwordEdit.setText(loginActivity.userList.get(0)
                    .getUserPassword());
            loginActivity.popButton.setVisibility(View.VISIBLE);
        }

    }
}
