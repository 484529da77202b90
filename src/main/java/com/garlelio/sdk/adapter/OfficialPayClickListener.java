/*
 * Click listener tied to one list row: a click passes the row's stored position to the adapter's
 * callback, which starts official payment for that row.
 */
package com.garlelio.sdk.adapter;

import android.view.View;

/**
 * 点击后按列表位置发起官方支付
 */
final class OfficialPayClickListener implements View.OnClickListener {
    final OffcialPayFragentAdapter adapter;
    private final int position;

    OfficialPayClickListener(OffcialPayFragentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.callback.officialPay(position);
    }
}
