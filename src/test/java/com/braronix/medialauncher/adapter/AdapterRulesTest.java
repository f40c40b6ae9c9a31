package com.braronix.medialauncher.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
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

import java.util.ArrayList;

/** The row rules the media tabs rest on: duration text and the thumbnail cache. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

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
	public void durationTextLeavesZeroFieldsOutAndPadsUnderTen() {
		String[][] cases = { { "3725000", "01:02:05" }, { "65000", "01:05" }, { "5000", "05" }, { "3605000", "01:05" },
				{ "600000", "10:" }, { "45296000", "12:34:56" }, { "999", "" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], videoDuration(c[0]));
			assertEquals(c[0], c[1], audioDuration(c[0]));
		}
		// Not a number: the music row stays empty, the video row lets the failure out.
		assertEquals("", audioDuration("unknown"));
		try {
			videoDuration("unknown");
			fail();
		} catch (NumberFormatException expected) {
		}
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
		assertSame(cached, adapter.cache.get("/cached.mp4"));

		ImageView icon = (ImageView) adapter.getView(0, null, new FrameLayout(activity)).findViewById(R.id.imageView1);
		for (int i = 0; i < 200 && !(icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap() == cached); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertSame(cached, ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}
}
