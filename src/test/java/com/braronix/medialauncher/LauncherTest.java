/*
 * Checks the launcher's start-up layout and switching between its sections. Each tab click changes
 * the heading, shows one section's views while hiding the others, and points the content's left
 * focus at the tab that opened it, so D-pad LEFT returns to that tab. Moving focus onto a tab
 * switches sections just as a click does.
 */
package com.braronix.medialauncher;

import static com.braronix.medialauncher.Launcher.heading;
import static com.braronix.medialauncher.Launcher.tab;
import static com.braronix.medialauncher.Launcher.view;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher opens on Home with its tab column; tabs switch sections. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * At xhdpi the density is not 1, so a text size scaled twice would no longer equal the
	 * dimension's pixels.
	 */
	@Test
	@Config(qualifiers = "xhdpi")
	public void opensWithTabColumnAndHomeSection() {
		MainActivity activity = Launcher.start();
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < activity.leftListLayout.getChildCount(); i++) {
			TextView button = (TextView) activity.leftListLayout.getChildAt(i);
			tabs.add(button.getText().toString());
			// Index 1 of the compound drawables is the top one: each tab carries an icon above its
			// label.
			assertEquals(true, button.getCompoundDrawables()[1] != null);
			// The dimension's pixels, not scaled once more for the screen's density.
			assertEquals(activity.getResources().getDimension(R.dimen.text_size), button.getTextSize(), 0f);
		}
		// Tabs appear in this fixed order, Home first.
		assertEquals(Arrays.asList("Home", "Videos", "Music", "Photos", "Apps", "Network", "Lumen Videos", "Browse"), tabs);
		assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
		// Home shows the search layout with the grid hidden.
		assertEquals(View.GONE, activity.gridView.getVisibility());
		assertEquals(R.id.id_button_home, activity.gridView.getNextFocusLeftId());
	}

	@Test
	public void tabsSwitchSectionsAndLeadFocusBack() {
		MainActivity activity = Launcher.start();
		tab(activity, "Network");
		assertEquals("Shared Network Files", heading(activity));
		assertEquals(View.VISIBLE, activity.networkLayout.getVisibility());
		assertEquals(View.GONE, activity.gridView.getVisibility());
		// The network form leads left focus back to the Network tab.
		assertEquals(R.id.id_button_network, activity.networkLayout.getNextFocusLeftId());

		tab(activity, "Browse");
		assertEquals("Quick Links", heading(activity));
		assertEquals(View.GONE, activity.networkLayout.getVisibility());
		// Browse fills the grid with its seven quick links.
		assertEquals(7, activity.gridView.getAdapter().getCount());
		assertEquals(R.id.id_button_browse, activity.gridView.getNextFocusLeftId());

		// The tab named in MainActivity's list gets the id that opens section 6.
		tab(activity, "Lumen Videos");
		assertEquals("Lumen Uploads", heading(activity));

		// D-pad focus on a tab switches as a click does.
		activity.leftListLayout.getChildAt(0).requestFocus();
		assertEquals("Search you want!!", heading(activity));
		assertEquals(View.VISIBLE, view(activity, "searchlayout").getVisibility());
		assertEquals(View.VISIBLE, activity.webView.getVisibility());
		assertEquals(R.id.id_button_home, activity.webView.getNextFocusLeftId());
	}
}
