package com.braronix.medialauncher.helper;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap sizing and stream helpers, and the data API settings.
 */
public final class BitmapScaler {

	// Placeholder: a real key is supplied at build time, never committed.
	public static String apiKey = "YOUR_API_KEY";
	// Base address of the data API; a run here points it at the local stand-in.
	public static String apiBase = "https://www.googleapis.com";

	/**
	 * Scales to exactly width x height, whatever the bitmap's ratio.
	 */
	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Scales to the largest size that fits inside height x width, keeping the bitmap's ratio.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
		float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
				Math.max(1, Math.round(bitmap.getHeight() * ratio)));
	}

	/**
	 * Reads the whole stream as UTF-8 text and closes it.
	 */
	public static String readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int n; (n = inputStream.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
		} finally {
			inputStream.close();
		}
		return out.toString("UTF-8");
	}
}
