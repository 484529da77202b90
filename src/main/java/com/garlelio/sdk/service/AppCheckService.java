/*
 * Unbound service that shows or hides the game bar depending on whether this app is in front and
 * whether a start intent asked for the bar. onCreate starts one worker thread running
 * ForegroundPoller. Once a second, the poller reads the top running task, records whether it
 * belongs to this package, and calls showInternal or dismissInternal on the SDK's game bar
 * manager. onStartCommand only updates the show request, which the poller picks up on its next
 * pass. Polling ends once this package's task is gone or has no activities.
 */
package com.garlelio.sdk.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garlelio.sdk.api.TorveRiaSDK;

import java.util.List;
import java.util.concurrent.Executors;

public class AppCheckService extends Service {

	public static final String TAG = "AppCheckService";

	private ActivityManager activityManager;

	/**
	 * Condition 1: User has requested the game bar to be shown
	 */
	private volatile boolean showRequested;
	/**
	 * Condition 2: Game is in foreground
	 */
	private boolean inForeground;

	/**
	 * Set by the poller on each pass to whether this package still has a task with activities; the
	 * do-while loop exits when it is false.
	 */
	private boolean running;

	// ----------------------------------------------------------------
	// Override methods
	// ----------------------------------------------------------------

	@Override
	public void onCreate() {
		super.onCreate();

		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		Executors.newSingleThreadExecutor().execute(new ForegroundPoller());
	}

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// A null intent arrives when the system restarts a sticky service, so the earlier show
		// request is kept.
		if (null == intent) {
			return START_STICKY;
		}

		// The current value is the default, so an intent without a "show" extra keeps the previous
		// request.
		showRequested = intent.getBooleanExtra("show", showRequested);

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// ----------------------------------------------------------------
	// Classes
	// ----------------------------------------------------------------

	private final class ForegroundPoller implements Runnable {
		@SuppressWarnings("deprecation")
		@Override
		public final void run() {
			do {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ignore) {
				}

				// Both flags start false on each pass. If the task list comes back empty, the bar
				// is dismissed and the loop stops after this pass.
				running = false;
				inForeground = false;

				List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager
						.getRunningTasks(1);
				if (null != taskInfoList && !taskInfoList.isEmpty()) {
					ActivityManager.RunningTaskInfo taskInfo = taskInfoList
							.get(0);
					if (null != taskInfo) {
						inForeground = taskInfo.topActivity.getPackageName()
								.equals(getPackageName());
						// Keep polling while this package's task still has activities
						{
							running = false;
							List<ActivityManager.RunningTaskInfo> infos = activityManager
									.getRunningTasks(Integer.MAX_VALUE);
							if (null != infos) {
								for (int i = 0; i < infos.size(); i++) {
									ActivityManager.RunningTaskInfo task = infos
											.get(i);
									if (null != task
											&& task.baseActivity.getPackageName()
													.equals(getPackageName())) {
										running = task.numActivities != 0;
										break;
									}
								}
							}
						}

					}
				}

				// showRequested is volatile because onStartCommand writes it on the main thread
				// while this worker thread reads it.
				boolean show = inForeground && showRequested;
				if (show) {
					TorveRiaSDK.getInstance().getGameBarManager().showInternal();
				} else {
					TorveRiaSDK.getInstance().getGameBarManager().dismissInternal();
				}
			} while (running);
		}
	}
}
