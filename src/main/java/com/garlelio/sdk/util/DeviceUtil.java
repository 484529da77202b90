/*
 * Reads device and package details: the Wi-Fi MAC address, the telephony device id, the app's
 * version name, and two integer and string values from the manifest meta-data. Each static method
 * works on its own. The three package-manager readers catch any exception and return a default,
 * while the first two have no such guard.
 */
package com.garlelio.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	public static String getLocalMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	/**
	 * 获取设备唯一码
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	public static String getVersion(Context context) {
		String version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (Exception e) {
		}
		// Left as "" if the package lookup throws.
		return version;
	}
	
	public static int getChannelID(Context context) {
		int channelID = -1;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// When the manifest has no meta-data, metaData is null, the exception is caught, and
			// -1 is returned. A bundle that lacks the channelID key yields 0.
			channelID = appInfo.metaData.getInt("channelID");
		} catch (Exception e) {
		}
		return channelID;
	}

	public static String getAdvChannel(Context context) {
		String advChannel = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing advChannel key makes getString return null rather than the "" default.
			advChannel = appInfo.metaData.getString("advChannel");
		} catch (Exception e) {
		}
		return advChannel;
	}
}
