/*
 * Covers the Videos, Music and Photos tabs over a sample folder served by MediaStoreProvider.
 * setUp points the provider at the folder and registers it under the "media" authority before
 * starting the launcher, so the tabs' queries reach it. Video and audio rows show name and
 * duration and play through a view intent with a wildcard type; photo rows open ImageActivity at
 * the picked position.
 */
package com.braronix.medialauncher;

import static com.braronix.medialauncher.Launcher.rows;
import static com.braronix.medialauncher.Launcher.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.braronix.medialauncher.stubs.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/** The Videos, Music and Photos tabs over the sample folder stubs/media (two files of each kind). */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

	/**
	 * Absolute, since played URIs are built from this path and compared as text.
	 */
	private static final File FOLDER = new File("stubs/media").getAbsoluteFile();
	private MainActivity activity;

	@Before
	public void setUp() {
		MediaStoreProvider.folder = FOLDER;
		Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
		activity = Launcher.start();
	}

	/**
	 * Clicks a row and expects a file URI for that file in the folder, with the given type.
	 */
	private void assertPlays(int row, String file, String type) {
		Launcher.clickRow(activity.gridView, row);
		Intent played = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, played.getAction());
		assertEquals("file://" + new File(FOLDER, file), played.getDataString());
		assertEquals(type, played.getType());
	}

	@Test
	public void videosTabListsTitlesAndDurationsAndPlaysOne() {
		tab(activity, "Videos");
		assertEquals("Stored Videos", Launcher.heading(activity));
		// Durations leave out zero hour fields: one file runs over an hour, the other not.
		assertEquals(Arrays.asList("intro.mp4 | 01:05", "movie.mp4 | 01:02:05"), rows(activity.gridView));
		assertEquals(R.id.id_button_videos, activity.gridView.getNextFocusLeftId());
		assertPlays(1, "movie.mp4", "video/*");

		// A second visit to Videos reuses the loaded list object instead of querying again, still
		// with two rows.
		Object loaded = MainActivity.videoItems;
		tab(activity, "Home");
		tab(activity, "Videos");
		assertSame(loaded, MainActivity.videoItems);
		assertEquals(2, activity.gridView.getAdapter().getCount());
	}

	@Test
	public void musicTabListsTitlesAndDurationsAndPlaysOne() {
		tab(activity, "Music");
		// "02" and "03" are the seconds of clips shorter than a minute.
		assertEquals(Arrays.asList("bell.wav | 02", "chime.wav | 03"), rows(activity.gridView));
		assertPlays(1, "chime.wav", "audio/*");
	}

	@Test
	public void photosTabShowsPicturesAndPagerOpensAtTheChosenOne() {
		tab(activity, "Photos");
		assertEquals(Arrays.asList("red.png", "teal.png"), rows(activity.gridView));
		View progress = activity.gridView.getChildAt(0).findViewById(R.id.progress);
		// The progress view is hidden once the row's picture is in.
		assertEquals(View.GONE, progress.getVisibility());

		Launcher.clickRow(activity.gridView, 1);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageActivity.class.getName(), open.getComponent().getClassName());
		// The position goes as the "pos" extra, here 1.
		assertEquals(1, open.getIntExtra("pos", -1));

		// Building ImageActivity from that intent opens the pager on page 1 of 2.
		ImageActivity pager = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
		assertEquals(1, pager.pager.getCurrentItem());
		assertEquals(2, pager.pager.getAdapter().getCount());
		pager.pager.setCurrentItem(0);
		// D-pad LEFT pages on, on the key's press only.
		pager.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
		assertEquals(1, pager.pager.getCurrentItem());
		pager.onBackPressed();
		assertTrue(pager.isFinishing());
	}
}
