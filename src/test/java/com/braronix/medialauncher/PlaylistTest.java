/*
 * Checks the Lumen Videos tab against a PlaylistServer serving a temporary folder. The folder
 * holds a thumbnail and a tab-separated list of id, title, publish time and thumbnail file;
 * BitmapScaler.apiBase points the launcher at the server. Entries without a thumbnail are skipped,
 * so row positions differ from line positions.
 */
package com.braronix.medialauncher;

import static com.braronix.medialauncher.Launcher.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.braronix.medialauncher.helper.BitmapScaler;
import com.braronix.medialauncher.stubs.PlaylistServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** The Lumen Videos tab over the playlist stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

	@Test
	public void rowsShowTitleAndDateWithThumbnailAndOpenTheVideo() throws Exception {
		File folder = Files.createTempDirectory("playlist").toFile();
		Files.copy(Paths.get("stubs/playlist/aurora.png"), new File(folder, "aurora.png").toPath());
		// The middle entry has no medium thumbnail, so it is left out.
		Files.write(new File(folder, "YOUR_PLAYLIST_ID").toPath(), ("a1\tAurora\t2024-01-15T10:00:00Z\taurora.png\n"
				+ "b2\tNo picture\t2024-02-01T00:00:00Z\t\n" + "c3\tCoast\t2024-03-05T16:45:00Z\taurora.png\n").getBytes());
		// Port 0 lets the server take any free port, read back with getListeningPort.
		PlaylistServer server = new PlaylistServer(folder, 0);
		server.start();
		try {
			MainActivity activity = Launcher.start();
			// Set after Launcher.start, which resets apiBase to a port where nothing listens.
			BitmapScaler.apiBase = "http://127.0.0.1:" + server.getListeningPort();
			Launcher.tab(activity, "Lumen Videos");
			// Each row reads the title, "Published on" and the time as sent.
			assertEquals(Arrays.asList("Aurora Published on 2024-01-15T10:00:00Z", "Coast Published on 2024-03-05T16:45:00Z"),
					rows(activity.gridView));
			View row = activity.gridView.getChildAt(1);
			assertEquals(View.GONE, row.findViewById(R.id.progress).getVisibility());
			// The loaded thumbnail, scaled by the row's callback, replaces the layout's default.
			assertEquals(200, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getBitmap().getHeight());

			// Row 1 is the third entry since the second was left out, so it opens video id c3.
			Launcher.clickRow(activity.gridView, 1);
			assertEquals("https://www.youtube.com/watch?v=c3", shadowOf(activity).getNextStartedActivity().getDataString());
		} finally {
			// Stopped even when an assert fails, freeing the port.
			server.stop();
		}
	}

	@Test
	public void unreachableAddressLeavesAnEmptyGrid() {
		MainActivity activity = Launcher.start();
		Launcher.tab(activity, "Lumen Videos");
		// With nothing listening at the default address the grid stays empty and the activity does
		// not finish.
		assertEquals(0, activity.gridView.getAdapter().getCount());
		assertTrue(!activity.isFinishing());
	}
}
