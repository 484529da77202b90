/*
 * Creates, once per process, the memory cache that all instances share, with a byte budget of one
 * eighth of the VM's maximum heap. Each instance also makes sure the placard directory exists
 * under the app cache dir.
 */
package com.garlelio.sdk.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/**
 * 图片缓存: 进程内共享的内存缓存 (最大内存的 1/8) 和应用缓存目录下的 placard 文件缓存
 */
public class ImageCacheManager {

	private static LruCache<String, Bitmap> memoryCache;
	private final File placardFileCache;

	public ImageCacheManager(Context context) {
		// Locking on the class stops two threads that construct at once from creating two caches.
		synchronized (ImageCacheManager.class) {
			if (memoryCache == null) {
				// Example: a 256 MB heap gives a 32 MB budget, and sizeOf charges each bitmap its
				// byte count against it.
				memoryCache = new BitmapLruCache((int) (Runtime.getRuntime().maxMemory() / 8));
			}
		}
		placardFileCache = new File(context.getCacheDir(), "placard");
		placardFileCache.mkdirs();
	}

	public LruCache<String, Bitmap> getMemoryCache() {
		return memoryCache;
	}

	public File getPlacardFileCache() {
		return placardFileCache;
	}

	private static final class BitmapLruCache extends LruCache<String, Bitmap> {
		BitmapLruCache(int maxBytes) {
			super(maxBytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	}
}
