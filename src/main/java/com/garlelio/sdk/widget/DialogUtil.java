/*
 * Builds and shows an alert dialog from a named layout with a title, a message and up to two
 * buttons. Text arguments may be a string resource id or a String, and the message may be a View
 * instead. A null left label drops the button row, and a null right label drops only the right
 * button.
 */
package com.garlelio.sdk.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garlelio.sdk.util.ResourceUtil;

public class DialogUtil {

	public static interface DialogListener {
		void onDialogButtonClick(Dialog dialog, int which);
	}

	public static Dialog create(Context ctx, Object title, Object message, Object left, Object right, DialogListener listener) {
		Dialog dialog = new AlertDialog.Builder(ctx).create();

		LayoutInflater inflater = LayoutInflater.from(ctx);
		View v = inflater.inflate(ResourceUtil.getLayoutId(ctx, "cg_custom_dialog"), null);

		TextView titleView = (TextView) v.findViewById(ResourceUtil.getId(ctx, "title"));
		titleView.setText(resolveText(ctx, title));

		TextView messageView = (TextView) v.findViewById(ResourceUtil.getId(ctx, "message"));
		// The supplied view is added last in the message's parent, not at the index of the removed
		// text view.
		if (message instanceof View) {
			ViewGroup vg = (ViewGroup) messageView.getParent();
			vg.removeView(messageView);
			vg.addView((View) message);
		} else {
			messageView.setText(resolveText(ctx, message));
		}

		// The right label is ignored here, and the row must be a direct child of the layout's
		// root.
		if (left == null) {
			View buttonsLayout = v.findViewById(ResourceUtil.getId(ctx, "btns_layout"));
			ViewGroup vg = (ViewGroup) v;
			vg.removeView(buttonsLayout);
		} else {
			Button leftButton = (Button) v.findViewById(ResourceUtil.getId(ctx, "left"));
			leftButton.setText(resolveText(ctx, left));
			leftButton.setOnClickListener(new DialogLeftButtonListener(dialog, listener));

			Button rightButton = (Button) v.findViewById(ResourceUtil.getId(ctx, "right"));
			if (right == null) {
				ViewGroup rightWrapper = (ViewGroup) rightButton.getParent();
				ViewGroup buttonsRow = (ViewGroup) rightWrapper.getParent();
				buttonsRow.removeView(rightWrapper);
			} else {
				rightButton.setText(resolveText(ctx, right));
				rightButton.setOnClickListener(new DialogRightButtonListener(dialog, listener));
			}
		}

		// AlertDialog sets up its own content when it is first shown, so the custom view is set
		// after show to replace that content rather than be overwritten by it.
		dialog.show();
		dialog.setContentView(v);

		return dialog;
	}

	public static Dialog create(Context ctx, Object title, Object message, Object left, DialogListener listener) {
		return create(ctx, title, message, left, null, listener);
	}

	public static Dialog create(Context ctx, Object title, Object message) {
		return create(ctx, title, message, null, null, null);
	}

	/**
	 * Integers are read as string resource ids, and anything else, null included, gives null,
	 * which a TextView shows as empty text.
	 */
	private static String resolveText(Context ctx, Object obj) {
		if (obj instanceof Integer) {
			return ctx.getString((Integer) obj);
		} else if (obj instanceof String) {
			return obj.toString();
		} else {
			return null;
		}
	}
}
