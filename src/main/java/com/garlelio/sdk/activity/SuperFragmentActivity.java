/*
 * Gives the same progress dialog and back-key behavior as SuperActivity on a support
 * FragmentActivity, for screens that host fragments. showMPdDialog builds one non-cancelable
 * dialog lazily and never shows it twice, and dismissMPdDialog does nothing until that dialog
 * exists. The back key shows the game bar and finishes the screen, and every key returns false
 * without reaching super.
 */
package com.garlelio.sdk.activity;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.garlelio.sdk.api.TorveRiaSDK;
import com.garlelio.sdk.widget.CustomProgressDialog;

public class SuperFragmentActivity extends FragmentActivity {

    private CustomProgressDialog progressDialog;


    public void showMPdDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissMPdDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TorveRiaSDK.getInstance().getGameBarManager().show();
            finish();
        }
        return false;
    }
}
