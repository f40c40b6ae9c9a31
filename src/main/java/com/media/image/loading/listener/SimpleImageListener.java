package com.media.image.loading.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Listener that ignores every loading event.
 */
public class SimpleImageListener implements ImageLoadingListener,
		com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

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

	// The image loader's events, handed to the three callbacks above.
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		onLoadStart();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onLoadCancel();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// An empty address completes at once with no bitmap: loading stopped before delivering one.
		if (loadedImage == null) {
			onLoadCancel();
		} else {
			onLoadComplete(loadedImage);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		onLoadCancel();
	}

}
