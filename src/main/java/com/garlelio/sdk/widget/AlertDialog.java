/*
 * Builds a themed dialog from a layout looked up by name and offers chainable setters. builder()
 * must be called first, because it inflates the view and assigns every field the setters and show
 * use. A button becomes visible once its setter gives it text and a click handler. show() sets the
 * divider from the buttons' visibility, so it must come after the button setters.
 */
package com.garlelio.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

/**
 * 提示对话框 (布局 view_alertdialog): new AlertDialog(ctx).builder().setTitle(..).setMsg(..)
 * .setPositiveButton(..).setNegativeButton(..).show(); 点击按钮先执行监听再关闭对话框
 */
public class AlertDialog {
	private final Context context;
	private Dialog dialog;
	private TextView txtTitle;
	private TextView txtMsg;
	private Button btnNeg;
	private Button btnPos;
	private View imgLine;

	public AlertDialog(Context context) {
		this.context = context;
	}

	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "view_alertdialog"), null);
		LinearLayout layoutBg = (LinearLayout) view.findViewById(ResourceUtil.getId(context, "lLayout_bg"));
		txtTitle = (TextView) view.findViewById(ResourceUtil.getId(context, "txt_title"));
		txtMsg = (TextView) view.findViewById(ResourceUtil.getId(context, "txt_msg"));
		btnNeg = (Button) view.findViewById(ResourceUtil.getId(context, "btn_neg"));
		btnPos = (Button) view.findViewById(ResourceUtil.getId(context, "btn_pos"));
		imgLine = view.findViewById(ResourceUtil.getId(context, "img_line"));

		// If the style name is missing, id 0 makes Dialog fall back to the context's default
		// dialog theme.
		dialog = new Dialog(context, ResourceUtil.getStyleId(context, "AlertDialogStyle"));
		dialog.setContentView(view);
		// 对话框宽度为屏幕宽度的 85%
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// FrameLayout params match the dialog's content parent. Example: a 1080-pixel-wide screen
		// gives a 918-pixel card, and the int cast truncates any fraction.
		layoutBg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));
		return this;
	}

	public AlertDialog setTitle(String title) {
		txtTitle.setText(title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txtMsg.setText(msg);
		return this;
	}

	/**
	 * Each call replaces the previous handler. A null listener still shows the button, which then
	 * just dismisses the dialog.
	 */
	public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		btnPos.setText(text);
		btnPos.setVisibility(View.VISIBLE);
		btnPos.setOnClickListener(new ButtonClickListener(listener));
		return this;
	}

	public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		btnNeg.setText(text);
		btnNeg.setVisibility(View.VISIBLE);
		btnNeg.setOnClickListener(new ButtonClickListener(listener));
		return this;
	}

	public void show() {
		// 两个按钮都有时才显示中间的分隔线
		imgLine.setVisibility(btnPos.getVisibility() == View.VISIBLE
				&& btnNeg.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	private final class ButtonClickListener implements View.OnClickListener {
		final View.OnClickListener listener;

		ButtonClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}

		@Override
		public final void onClick(View v) {
			// The caller's listener runs before dismiss, so it can still read the dialog's views;
			// the dialog closes even when no listener was given.
			if (listener != null) {
				listener.onClick(v);
			}
			dialog.dismiss();
		}
	}
}
