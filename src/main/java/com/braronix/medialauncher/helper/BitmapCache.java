package com.braronix.medialauncher.helper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * In-memory bitmap cache keyed by file path, bounded to an eighth of the VM's memory.
 */
public final class BitmapCache {

	private LruCache<String, Bitmap> cache;

	public void init() {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount() / 1024;
			}
		};
	}

	public Bitmap get(String path) {
		return cache.get(path);
	}

	/**
	 * Stores the bitmap under its path and shows it in the row's view on the UI thread.
	 */
	public void cacheAndShow(final Bitmap bitmap, String path, final ImageView imageView, Activity activity) {
		cache.put(path, bitmap);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				imageView.setImageBitmap(bitmap);
			}
		});
	}
}
