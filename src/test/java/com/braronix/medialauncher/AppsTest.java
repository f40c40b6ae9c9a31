/*
 * Checks the Apps tab against Robolectric's package manager: each test starts the launcher,
 * registers packages through install, then reads either the grid's rows or the static
 * MainActivity.appItems list. Names come out in case-insensitive order, so "alpha" sorts before
 * "Media Launcher" and "Zebra" although plain character order would put it last, and the
 * launcher's own entry is listed too. A package registered as not launchable never shows.
 * Package-added and package-removed broadcasts each give a toast naming the package and rebuild
 * appItems.
 */
package com.braronix.medialauncher;

import static com.braronix.medialauncher.Launcher.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.braronix.medialauncher.helper.AppItem;
import com.braronix.medialauncher.start.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Apps tab lists launchable apps by name; package broadcasts rebuild the list. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {

	/**
	 * Goes through the activity's application so the package lands in the same Robolectric package
	 * manager the activity uses.
	 */
	private static void install(MainActivity activity, String pkg, String label, boolean launchable) {
		Session.install(activity.getApplication(), pkg, label, launchable);
	}

	/**
	 * Reads the static list rather than the grid, so it sees a rebuild even when the Apps tab is
	 * not the one showing.
	 */
	private static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (AppItem item : MainActivity.appItems) {
			names.add(item.getName());
		}
		return names;
	}

	@Test
	public void appsTabListsLaunchableAppsByNameAndStartsOne() {
		MainActivity activity = Launcher.start();
		install(activity, "org.example.zebra", "Zebra", true);
		install(activity, "org.example.alpha", "alpha", true);
		install(activity, "org.example.service", "Background", false);
		// An adaptive icon, as current devices give, is drawn like a bitmap one.
		shadowOf(activity.getPackageManager()).setApplicationIcon("org.example.zebra",
				new AdaptiveIconDrawable(new ColorDrawable(Color.BLUE), new ColorDrawable(Color.YELLOW)));
		Launcher.tab(activity, "Apps");
		assertEquals("All Apps", Launcher.heading(activity));
		assertEquals(Arrays.asList("alpha", "Media Launcher", "Zebra"), rows(activity.gridView));

		// Position 2 in the sorted order is "Zebra", so the started intent must name its package.
		Launcher.clickRow(activity.gridView, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertEquals("org.example.zebra", started.getComponent().getPackageName());
	}

	@Test
	public void packageBroadcastsToastAndRebuildTheSortedList() {
		MainActivity activity = Launcher.start();
		install(activity, "org.example.zebra", "Zebra", true);
		install(activity, "org.example.alpha", "alpha", true);
		// Sent while both packages are already installed; settle lets the receiver run and show
		// its toast before the asserts.
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example.alpha")));
		Launcher.settle();
		assertEquals("package added: org.example.alpha", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("alpha", "Media Launcher", "Zebra"), names());

		// The package leaves the package manager before the broadcast, so the rebuild the
		// broadcast starts no longer finds it.
		shadowOf(activity.getPackageManager()).removePackage("org.example.alpha");
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:org.example.alpha")));
		Launcher.settle();
		assertEquals("package removed: org.example.alpha", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Media Launcher", "Zebra"), names());
	}
}
