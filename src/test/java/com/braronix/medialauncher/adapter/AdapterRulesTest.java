/*
 * Tests VideoListAdapter and AudioListAdapter directly on a plain Activity, without the launcher.
 * Durations in milliseconds become text with leading zero hour and minute fields left out and each
 * field padded to two digits. Rows load pictures through AsyncTasks; the thumbnail cache is keyed
 * by file path, and a recycled row must end up with its new item's picture whatever order the
 * tasks finish in. A test-only shadow makes the media store fail for album art, so a track without
 * art gets a default picture.
 */
package com.braronix.medialauncher.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braronix.medialauncher.R;
import com.braronix.medialauncher.helper.AudioItem;
import com.braronix.medialauncher.helper.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The row rules the media tabs rest on: duration text, row pictures and the thumbnail cache. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	/**
	 * A fresh activity per test, since JUnit makes a new instance for each test.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Binds a one-item adapter with no view to recycle and reads the duration text; the path names
	 * no real file.
	 */
	private String videoDuration(String ms) {
		VideoItem item = new VideoItem();
		item.setPath("/none.mp4");
		item.setDuration(ms);
		ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		items.add(item);
		return ((TextView) new VideoListAdapter(activity, items).getView(0, null, new FrameLayout(activity))
				.findViewById(R.id.textView2)).getText().toString();
	}

	private String audioDuration(String ms) {
		AudioItem item = new AudioItem();
		item.setPath("/none.wav");
		item.setDuration(ms);
		ArrayList<AudioItem> items = new ArrayList<AudioItem>();
		items.add(item);
		return ((TextView) new AudioListAdapter(activity, items).getView(0, null, new FrameLayout(activity))
				.findViewById(R.id.textView2)).getText().toString();
	}

	@Test
	public void durationTextLeavesLeadingZeroFieldsOutAndPadsUnderTen() {
		// 3725000 ms is 3725 s, 1 h 2 min 5 s, so "01:02:05"; 65000 ms has no hours, so "01:05";
		// 3605000 ms keeps its zero minutes between hours and seconds; 999 ms truncates to "00".
		String[][] cases = { { "3725000", "01:02:05" }, { "65000", "01:05" }, { "5000", "05" }, { "3605000", "01:00:05" },
				{ "120000", "02:00" }, { "45296000", "12:34:56" }, { "999", "00" } };
		for (String[] c : cases) {
			// The input is the message, naming the case that fails.
			assertEquals(c[0], c[1], videoDuration(c[0]));
			assertEquals(c[0], c[1], audioDuration(c[0]));
		}
		// Not a number: the music row stays empty, the video row lets the failure out.
		assertEquals("", audioDuration("unknown"));
		// The video adapter lets NumberFormatException out of getView.
		try {
			videoDuration("unknown");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	/**
	 * The bitmap shown in a row's picture view; the cast expects a BitmapDrawable.
	 */
	private static Bitmap shown(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
	}

	/** A device's media store answers not found for an album without art (Robolectric's makes a picture). */
	@Implements(MediaStore.Images.Media.class)
	public static class NoAlbumArt {
		/**
		 * Every call throws, so each album-art lookup in the test fails as it does for a track
		 * with no art.
		 */
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			throw new FileNotFoundException(uri.toString());
		}
	}

	@Test
	@Config(shadows = NoAlbumArt.class)
	public void aRecycledRowShowsOnlyItsNewItemsPictureAndMissingArtShowsTheDefault() {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Background work of each AsyncTask is queued in the list instead of run, so the test
		// chooses the finish order.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
		ArrayList<AudioItem> audios = new ArrayList<AudioItem>();
		for (String name : new String[] { "/a", "/b" }) {
			VideoItem video = new VideoItem();
			video.setPath(name + ".mp4");
			video.setDuration("1000");
			videos.add(video);
			AudioItem audio = new AudioItem();
			audio.setPath(name + ".wav");
			audio.setDuration("1000");
			audios.add(audio);
		}
		VideoListAdapter videoAdapter = new VideoListAdapter(activity, videos);
		AudioListAdapter audioAdapter = new AudioListAdapter(activity, audios);
		Bitmap a = Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888);
		Bitmap b = Bitmap.createBitmap(9, 7, Bitmap.Config.ARGB_8888);
		ImageView elsewhere = new ImageView(activity);
		// The thumbnails are cached under the item paths but shown in a view outside any row, so
		// rows only get them through their own tasks.
		videoAdapter.cache.cacheAndShow(a, "/a.mp4", elsewhere, activity);
		videoAdapter.cache.cacheAndShow(b, "/b.mp4", elsewhere, activity);
		// Track b has no album art.
		audioAdapter.cache.cacheAndShow(a, "/a.wav", elsewhere, activity);

		// Each row view is bound to item 0, then recycled for item 1; item 0's task ends last.
		View videoRow = videoAdapter.getView(1, videoAdapter.getView(0, null, new FrameLayout(activity)), null);
		View audioRow = audioAdapter.getView(1, audioAdapter.getView(0, null, new FrameLayout(activity)), null);
		// Item 1's task runs before item 0's in each adapter, so the stale result comes last.
		for (int i : new int[] { 1, 0, 3, 2 }) {
			tasks.get(i).run();
		}
		// Idling delivers the task results to the main thread, where rows are updated.
		shadowOf(Looper.getMainLooper()).idle();
		// The row shows b, not the later-finishing a of item 0.
		assertSame(b, shown(videoRow));
		// The failed lookup still leaves a default picture cached for "/b.wav", and the row shows
		// that same bitmap.
		assertNotNull(audioAdapter.cache.get("/b.wav"));
		assertSame(audioAdapter.cache.get("/b.wav"), shown(audioRow));
	}

	@Test
	public void cachedThumbnailIsShownWithoutMakingAnother() throws Exception {
		VideoItem item = new VideoItem();
		item.setPath("/cached.mp4");
		item.setDuration("1000");
		ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		items.add(item);
		VideoListAdapter adapter = new VideoListAdapter(activity, items);
		Bitmap cached = Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888);
		adapter.cache.cacheAndShow(cached, "/cached.mp4", new ImageView(activity), activity);
		// cacheAndShow stores the bitmap under its path, so the row below should find it.
		assertSame(cached, adapter.cache.get("/cached.mp4"));

		ImageView icon = (ImageView) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.imageView1);
		// Sleeps and idles the main looper, up to 200 times 10 ms, until the row shows the cached
		// bitmap, giving the row's task time to finish.
		for (int i = 0; i < 200 && !(icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap() == cached); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The same object, not a new thumbnail, must be shown.
		assertSame(cached, ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}
}
