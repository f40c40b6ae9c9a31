/*
 * Test helpers kept in the launcher's package, which lets them read MainActivity's fields. start
 * resets shared state and builds the activity; the other helpers find views, click tabs and rows,
 * and read the text rows show, settling after each click so work the click posted finishes before
 * the caller asserts.
 */
package com.braronix.medialauncher;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braronix.medialauncher.helper.BitmapScaler;
import com.braronix.medialauncher.start.Session;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the launcher as the manifest does and drives it as the tests need. */
final class Launcher {

	/**
	 * Clears the static item lists so each test loads its own; MediaTest relies on a loaded list
	 * being kept between tab visits.
	 */
	static MainActivity start() {
		MainActivity.videoItems = null;
		MainActivity.musicItems = null;
		MainActivity.photoItems = null;
		MainActivity.appItems = null;
		MainActivity.playlistItems = null;
		// Nothing listens here; a test that needs the playlist stand-in points this at it.
		BitmapScaler.apiBase = "http://127.0.0.1:1";
		Application app = RuntimeEnvironment.getApplication();
		Session.addMimeTypes();
		// Uses the launch intent the package manager gives for the app, and setup runs the
		// activity through create, start and resume.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	static void settle() {
		Session.settle(200);
	}

	/**
	 * Looks ids up by resource name so tests can name views without R fields.
	 */
	static View view(MainActivity activity, String name) {
		return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
	}

	/**
	 * Clicks each tab whose text matches exactly; every child is cast to TextView. With no match
	 * nothing is clicked, but it still settles.
	 */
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

	/**
	 * A TextView gives its text; a group joins its visible children's texts, so a title
	 * "intro.mp4" and a duration "01:05" become "intro.mp4 | 01:05"; hidden children and other
	 * views count as empty.
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder s = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = ((ViewGroup) v).getChildAt(i);
			String t = c.getVisibility() == View.VISIBLE ? texts(c) : "";
			// The separator goes in only when text came before and this piece is non-empty, so
			// empty children leave no stray " | ".
			s.append(s.length() > 0 && !t.isEmpty() ? " | " : "").append(t);
		}
		return s.toString();
	}

	static void clickRow(AdapterView<?> list, int position) {
		// Children exist only for visible rows, so the child index is the position less the first
		// visible one.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
		settle();
	}
}
