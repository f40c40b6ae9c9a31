package com.braronix.medialauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braronix.medialauncher.helper.BitmapScaler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** Starts the launcher as the manifest does and drives it as the tests need. */
final class Launcher {

	static MainActivity start() {
		MainActivity.videoItems = null;
		MainActivity.musicItems = null;
		MainActivity.photoItems = null;
		MainActivity.appItems = null;
		MainActivity.playlistItems = null;
		// Nothing listens here; a test that needs the playlist stand-in points this at it.
		BitmapScaler.apiBase = "http://127.0.0.1:1";
		Application app = RuntimeEnvironment.getApplication();
		for (String[] m : new String[][] { { "png", "image/png" }, { "pdf", "application/pdf" }, { "mp4", "video/mp4" } }) {
			shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(m[0], m[1]);
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Runs the main looper until the app's background tasks have been quiet for a while. */
	static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long quiet = 0;
		for (long end = System.currentTimeMillis() + 20000; quiet < 200 && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			quiet = busy ? 0 : quiet + 10;
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View view(MainActivity activity, String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	static void tab(MainActivity activity, String text) {
		ViewGroup tabs = activity.leftListLayout;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (((TextView) tabs.getChildAt(i)).getText().toString().equals(text)) {
				tabs.getChildAt(i).performClick();
			}
		}
		settle();
	}

	static String heading(MainActivity activity) {
		return activity.descriptionText.getText().toString();
	}

	/** The text of each row the list shows: its visible text views joined by " | ". */
	static List<String> rows(AdapterView<?> list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(texts(list.getChildAt(i)));
		}
		return rows;
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = ((ViewGroup) v).getChildAt(i);
			String t = c.getVisibility() == View.VISIBLE ? texts(c) : "";
			s.append(s.length() > 0 && !t.isEmpty() ? " | " : "").append(t);
		}
		return s.toString();
	}

	static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		settle();
	}
}
