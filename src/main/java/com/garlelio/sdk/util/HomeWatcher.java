/*
 * Turns the system's close-system-dialogs broadcast into Home-key callbacks. startWatch registers
 * an inner receiver with the stored context, and each broadcast's "reason" extra is mapped to one
 * of the two listener methods. The listener can be set before or after startWatch, because the
 * receiver reads the field when each broadcast arrives.
 */
package com.garlelio.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听 Home 键: 系统按下 Home / 最近任务键时发出 ACTION_CLOSE_SYSTEM_DIALOGS, reason 区分两者
 */
public class HomeWatcher {

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}

	private final Context context;
	private final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private OnHomePressedListener listener;
	private final BroadcastReceiver receiver = new HomeReceiver();

	public HomeWatcher(Context context) {
		this.context = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.listener = listener;
	}

	public void startWatch() {
		context.registerReceiver(receiver, filter);
	}

	private final class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a reason, or arriving while no listener is set, are ignored.
			// Reasons other than the two matched ones fall through with no callback.
			String reason = intent.getStringExtra("reason");
			if (listener == null || reason == null) {
				return;
			}
			if (reason.equals("homekey")) {
				listener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				listener.onHomeLongPressed();
			}
		}
	}
}
