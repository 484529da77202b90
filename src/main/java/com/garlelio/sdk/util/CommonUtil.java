/*
 * Static helpers: a click debouncer shared by all callers, extraction of a zip file from the app's
 * assets into a directory, and lookup of the external storage root.
 */
package com.garlelio.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CommonUtil {

	private static long lastClickTime;

	/**
	 * lastClickTime is static and only moves on an accepted click. Example: after a click accepted
	 * at 5000 ms, a tap at 5600 returns true. A tap at 6100 (elapsed 1100) returns false and
	 * becomes the new reference. A tap in the same millisecond (elapsed 0) is accepted.
	 */
	public static boolean isFastDoubleClick() {
		boolean flag;
		long now = System.currentTimeMillis();
		long elapsed = now - lastClickTime;
		if (0L < elapsed && elapsed < 1000L) {
			flag = true;
		} else {
			flag = false;
			lastClickTime = now;
		}
		return flag;
	}

	/**
	 * @throws IOException
	 */
	public static void unZip(Context context, String zipname, String dest) throws IOException {
		File file = new File(dest);

		if (!file.exists()) {
			file.mkdirs();
		}

		InputStream is = context.getAssets().open(zipname);
		ZipInputStream zis = new ZipInputStream(is);
		FileOutputStream fout;

		ZipEntry zipE = zis.getNextEntry();
		byte[] buffer = new byte[1024 * 1024];
		int readNum = 0;
		while (zipE != null) {
			if (!zipE.isDirectory()) {
				// Entry names are appended to dest as they stand. Parent folders are created first
				// because a file entry can come before its directory entry.
				File newFile = new File(dest + File.separator + zipE.getName());
				newFile.getParentFile().mkdirs();
				newFile.createNewFile();
				fout = new FileOutputStream(newFile);
				// read returns -1 at the end of the current entry, so this loop copies exactly one
				// file.
				while ((readNum = zis.read(buffer)) > 0) {
					fout.write(buffer, 0, readNum);
				}
				fout.close();
			} else {
				File newFile = new File(dest + File.separator + zipE.getName());
				newFile.mkdir();
			}
			// 开始下一条记录
			zipE = zis.getNextEntry();
		}
		zis.close();
	}
	
	/**
	 * 获取SD卡的根目录。
	 */
	public static String getSDPath() {
		// 判断sd卡是否存在
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		File sdDir = null;
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		// Returns null when external storage is not mounted.
		return sdDir == null ? null : sdDir.toString();

	}
}
