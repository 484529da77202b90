/*
 * Click listener that consumes a click and does nothing else; it keeps a reference to the
 * BindEmailConfirmSubmitListener that created it.
 */
package com.garlelio.sdk.activity;

import android.view.View;

/**
 * 点击事件，不做任何操作
 * 
 */
final class BindEmailConfirmCancelListener implements View.OnClickListener {

    /**
     * 持有者
     */
    final BindEmailConfirmSubmitListener host;

    /**
     * 构造函数
     * @param host 持有者
     */
    BindEmailConfirmCancelListener(final BindEmailConfirmSubmitListener host) {
        super();
        this.host = host;
    }

    /**
     * Empty body: a click on the attached view is consumed and nothing happens. The host is stored
     * but not read here.
     */
    @Override
    public final void onClick(final View v) {
        // 取消绑定，对话框自行关闭
    }
}
