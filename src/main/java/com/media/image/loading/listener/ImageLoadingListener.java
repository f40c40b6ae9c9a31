package com.media.image.loading.listener;

import android.graphics.Bitmap;

/**
 * Listener for the stages of loading an image.
 */
public interface ImageLoadingListener {
	
	/**
	 * Called when loading stops before a bitmap is delivered.
	 */
	void onLoadCancel();
	/**
	 * Receives the bitmap once loading has finished.
	 */
	void onLoadComplete(Bitmap bitmap);
	void onLoadStart();
	
}
