/*
 * Drives the Home section's search bar, voice button and back handling, and the Browse section's
 * quick links. search types text, picks an engine in the spinner and reads the URL the web view
 * last loaded; voice search is answered by handing the activity a result for the recogniser
 * request it started. BACK finishes the activity only when pressed twice within two seconds; a
 * later second press counts as a new first one.
 */
package com.braronix.medialauncher;

import static com.braronix.medialauncher.Launcher.tab;
import static com.braronix.medialauncher.Launcher.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Web search, voice search, quick links and BACK twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The engine is chosen by its index in the spinner, taken to hold the three engines in the
	 * listed order; the return is null when the click loaded nothing.
	 */
	private static String search(MainActivity activity, String text, String engine) {
		((EditText) view(activity, "searchbar")).setText(text);
		Spinner spinner = (Spinner) view(activity, "searchspinner");
		spinner.setSelection(Arrays.asList("Google", "Yahoo", "Bing").indexOf(engine));
		view(activity, "searchbutton").performClick();
		return shadowOf(activity.webView).getLastLoadedUrl();
	}

	@Test
	public void searchLoadsTheEnginesResultsWithSpacesAsPlus() {
		MainActivity activity = Launcher.start();
		// Spaces become plus signs: "cat videos" is sent as "cat+videos".
		assertEquals("http://www.bing.com/search?q=cat+videos", search(activity, "cat videos", "Bing"));
		assertEquals("https://in.search.yahoo.com/search?p=a+b", search(activity, "a b", "Yahoo"));
		assertEquals("http://www.google.co.in/search?q=tv", search(activity, "tv", "Google"));
	}

	@Test
	public void voiceResultOpensPickerAndSearchesTheChosenPhrase() {
		MainActivity activity = Launcher.start();
		view(activity, "voicebutton").performClick();
		// The recogniser is started for a result with request code 0; the same intent is handed
		// back below.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
		assertEquals(0, request.requestCode);

		Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
				new ArrayList<String>(Arrays.asList("dog videos", "dog vids")));
		// The result carries two phrases, which the activity lists in a dialog.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Search Results", shadowOf(dialog).getTitle());
		// The dialog's content frame holds the list as its first child.
		ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// Settles before reading rows so the list has laid out its children.
		Launcher.settle();
		assertEquals(Arrays.asList("dog videos", "dog vids"), Launcher.rows(list));

		// Picking the second phrase closes the dialog, copies it into the search bar and searches
		// with the spinner's first engine, still selected on a fresh activity.
		Launcher.clickRow(list, 1);
		assertFalse(dialog.isShowing());
		assertEquals("dog vids", ((EditText) view(activity, "searchbar")).getText().toString());
		assertEquals("http://www.google.co.in/search?q=dog+vids", shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void browseTileOpensItsSite() {
		MainActivity activity = Launcher.start();
		tab(activity, "Browse");
		// The order matches grid positions 0 to 6, so each click is checked against its own tile's
		// site.
		String[] sites = { "https://www.google.com", "https://www.youtube.com", "https://www.facebook.com", "https://twitter.com",
				"https://www.flipkart.com", "https://www.snapdeal.com", "https://drive.google.com" };
		for (int i = 0; i < sites.length; i++) {
			Launcher.clickRow(activity.gridView, i);
			Intent opened = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(sites[i], opened.getDataString());
		}
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity activity = Launcher.start();
		// The first press only toasts; the second comes without any clock change, so it falls
		// inside the two-second window.
		activity.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void errorPaths() {
		MainActivity activity = Launcher.start();
		// Empty text: a toast, nothing loads.
		assertNull(search(activity, "", "Google"));
		assertEquals("Please Enter something to search", ShadowToast.getTextOfLatestToast());

		// A cancelled recognition opens nothing.
		view(activity, "voicebutton").performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		// RESULT_CANCELED with no data must not open the picker dialog.
		shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertNull(ShadowDialog.getLatestDialog());

		// No recogniser on the device.
		shadowOf(activity.getApplication()).checkActivities(true);
		view(activity, "voicebutton").performClick();
		assertEquals("No Google Voice Search installed", ShadowToast.getTextOfLatestToast());

		// A BACK press more than 2 s after the first asks again.
		activity.onBackPressed();
		// 2001 ms is one past the two-second window, so the next press asks again instead of
		// leaving.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// Four toasts: the empty search, the missing recogniser and the two BACK prompts; the
		// cancelled result adds none.
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
	}
}
