/*
 * Row listener for the login list that reports this row's position with the select option to the
 * adapter's callback, leaving the action to whoever set that callback.
 */
package com.garlelio.sdk.adapter;

import android.view.View;

import com.garlelio.sdk.util.ConstantUtil;

/**
 * 选中列表项的第一个选项
 */
final class LoginItemSelectListener implements View.OnClickListener {
    /**
     * callback is read through this reference on each click, so a callback swapped in later is the
     * one used.
     */
    final LoginAdapter adapter;
    /**
     * The position is fixed when the listener is made, so a rebound row needs a new listener.
     */
    private final int position;

    LoginItemSelectListener(LoginAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Option index 0; LoginItemDeleteListener sends 1 for the same row.
        adapter.callback.selectItem(position, ConstantUtil.POPWINDOW_ITEM_SELECT);
    }
}
