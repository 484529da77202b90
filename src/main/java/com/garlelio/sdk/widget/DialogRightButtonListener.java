/*
 * Click handler for a DialogUtil dialog's right button. It reports index 1 to an optional listener
 * while the dialog is still open and then dismisses it. The dialog and listener are fixed at
 * construction, tying one handler to one dialog.
 */
package com.garlelio.sdk.widget;

import android.app.Dialog;
import android.view.View;

/**
 * DialogUtil 的右按钮: 通知 listener (which = 1) 后关闭对话框
 */
final class DialogRightButtonListener implements View.OnClickListener {
	final Dialog dialog;
	final DialogUtil.DialogListener listener;

	DialogRightButtonListener(Dialog dialog, DialogUtil.DialogListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		if (listener != null) {
			listener.onDialogButtonClick(dialog, 1);
		}
		dialog.dismiss();
	}
}
