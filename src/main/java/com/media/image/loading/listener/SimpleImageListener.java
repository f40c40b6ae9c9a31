package com.media.image.loading.listener;

import android.graphics.Bitmap;

/**
 * Listener that ignores every loading event.
 */
public class SimpleImageListener implements ImageLoadingListener {

	/**
	 * Every callback is empty, so a subclass overrides only the events it needs.
	 */
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadComplete(Bitmap bitmap) {
	}

	@Override
	public void onLoadCancel() {
	}

}
