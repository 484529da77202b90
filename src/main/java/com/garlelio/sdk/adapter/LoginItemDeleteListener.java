/*
 * Row listener for the login list that reports this row's position with the delete option to the
 * adapter's callback, leaving the action to whoever set that callback.
 */
package com.garlelio.sdk.adapter;

import android.view.View;

import com.garlelio.sdk.util.ConstantUtil;

/**
 * 选中列表项的第二个选项
 */
final class LoginItemDeleteListener implements View.OnClickListener {
    /**
     * callback is read through this reference at click time, so a callback replaced later is the
     * one used.
     */
    final LoginAdapter adapter;
    private final int position;
    /**
     * The position is fixed at construction; set a fresh listener when the row shows another item.
     */
    LoginItemDeleteListener(LoginAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Option index 1; LoginItemSelectListener sends 0 for the same row.
        adapter.callback.selectItem(position, ConstantUtil.POPWINDOW_ITEM_DELETE);
    }
}
