/*
 * Centred loading dialog whose style and layout are found by name through ResourceUtil. The focus
 * callback starts the spinner animation, and setMessage fills the message text view.
 */
package com.garlelio.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Only this factory sets the content view, so dialogs made with the plain constructors have no
	 * views for setMessage to find.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog customProgressDialog = new CustomProgressDialog(
				context, ResourceUtil.getStyleId(context, "phone_custom_progress_dialog"));
		customProgressDialog
				.setContentView(ResourceUtil.getLayoutId(context, "cg_common_progress_dialog_view"));
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(ResourceUtil.getId(getContext(), "phone_common_progress_dialog_loading_iv"));
		AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
		animationDrawable.start();
	}

	public CustomProgressDialog setTitile(String strTitle) {
		return this;
	}

	public CustomProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(ResourceUtil.getId(getContext(), "phone_common_progress_dialog_msg_tv"));

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return this;
	}
}
