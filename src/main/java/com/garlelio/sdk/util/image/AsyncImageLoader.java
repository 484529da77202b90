/*
 * Loads remote images into ImageViews through three tiers: the shared LruCache, an optional file
 * in the cache directory named by CryptogramUtil.encryptMD5 of the URL, and an HTTP download on a
 * three-thread pool. Downloads are decoded on the worker, which fills the memory cache (and the
 * file when asked) and then posts the bitmap to the main thread. destroy stops new work and
 * suppresses pending image sets, while the caches, being passed in, outlive the loader.
 */
package com.garlelio.sdk.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.garlelio.sdk.util.CryptogramUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片: 先查内存缓存和文件缓存, 没有则在后台线程下载, 完成后在主线程设置到 ImageView
 */
public class AsyncImageLoader {

	private final LruCache<String, Bitmap> memoryCache;
	private final File fileCache;
	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because worker threads and main-thread posts read it while destroy writes it.
	 */
	private volatile boolean destroyed;

	public AsyncImageLoader(Context context, LruCache<String, Bitmap> memoryCache, File fileCache) {
		this.memoryCache = memoryCache;
		this.fileCache = fileCache;
	}

	/**
	 * @param saveToFile 是否使用文件缓存 (读取并保存)
	 * @return 已缓存的图片 (同时设置到 imageView); 没有缓存时返回 null, 下载完成后图片直接设置到 imageView
	 */
	public Bitmap loadBitmap(ImageView imageView, String url, boolean saveToFile) {
		// A memory hit returns at once without touching the disk.
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return bitmap;
		}
		File file = new File(fileCache, CryptogramUtil.encryptMD5(url));
		// A file that fails to decode falls through to a fresh download, which rewrites the file
		// because saveToFile is true on this path.
		if (saveToFile && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
				imageView.setImageBitmap(bitmap);
				return bitmap;
			}
		}
		// After destroy the executor is shut down, and execute would throw
		// RejectedExecutionException; the flag avoids calling it.
		if (!destroyed) {
			// Passing null as the file tells the task not to save to disk.
			executor.execute(new DownloadTask(imageView, url, saveToFile ? file : null));
		}
		return null;
	}

	/**
	 * 停止下载, 之后到达的图片不再设置
	 */
	public void destroy() {
		destroyed = true;
		executor.shutdownNow();
	}

	private final class DownloadTask implements Runnable {
		final ImageView imageView;
		final String url;
		final File file;

		DownloadTask(ImageView imageView, String url, File file) {
			this.imageView = imageView;
			this.url = url;
			this.file = file;
		}

		@Override
		public void run() {
			byte[] data = download(url);
			// A failed download or undecodable data is dropped with no callback, and the view
			// keeps whatever it showed.
			if (data == null) {
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap == null) {
				return;
			}
			// The bitmap is cached before the disk write, so a request for the same URL during the
			// write is served from memory.
			memoryCache.put(url, bitmap);
			if (file != null) {
				save(file, data);
			}
			// Views may be changed only on the main thread, so the result is posted there.
			mainHandler.post(new SetImageRunnable(imageView, bitmap));
		}
	}

	private final class SetImageRunnable implements Runnable {
		final ImageView imageView;
		final Bitmap bitmap;

		SetImageRunnable(ImageView imageView, Bitmap bitmap) {
			this.imageView = imageView;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			// Checked when the post runs, so an image queued before destroy is still not set after
			// it.
			if (!destroyed) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	private static byte[] download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second connect and read timeouts bound how long one worker can be held.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 yields null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole image is read into memory in 4 KB chunks before decoding.
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			// Disconnecting in finally releases the connection on every path, including the early
			// null return.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Write errors are swallowed, so the disk cache is best-effort and never fails the load.
	 */
	private static void save(File file, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (IOException e) {
		}
	}
}
