/*
 * Gates Log.d behind TorveRiaSDK.debug, which is read on every call, so changing the flag takes
 * effect immediately.
 */
package com.garlelio.sdk.util;

import android.util.Log;

import com.garlelio.sdk.api.TorveRiaSDK;

/**
 * 日志, 仅在 TorveRiaSDK.debug 打开时输出
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (TorveRiaSDK.debug) {
			Log.d(tag, msg);
		}
	}
}
