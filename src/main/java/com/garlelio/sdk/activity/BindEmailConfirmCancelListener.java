package com.garlelio.sdk.activity;

import android.view.View;

final class BindEmailConfirmCancelListener implements View.OnClickListener {
    final BindEmailConfirmSubmitListener owner;

    BindEmailConfirmCancelListener(BindEmailConfirmSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // 取消绑定，对话框自行关闭
    }
}
