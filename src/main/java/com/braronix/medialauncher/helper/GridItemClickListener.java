/*
 * Turns a click on the content grid into an Intent, chosen by the runtime type of the clicked
 * item, and starts it from the main activity. Video and audio files open through a view intent
 * with a file URI and a wildcard MIME type. Pictures open the app's image screen with their
 * position. Apps start their stored launch intent. Feed entries open a watch page built from the
 * video id. Integer tiles are drawable ids mapped to fixed site addresses. Any other type starts
 * nothing.
 */
package com.braronix.medialauncher.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.braronix.medialauncher.ImageActivity;
import com.braronix.medialauncher.MainActivity;
import com.braronix.medialauncher.R;

import java.io.File;

/**
 * One listener for the content grid: acts on the clicked item by its type.
 */
public final class GridItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	public GridItemClickListener(MainActivity mainactivity) {
		activity = mainactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// getItemAtPosition asks the grid's current adapter, so the branch follows whichever
		// adapter the last load task bound.
		Object item = adapterview.getItemAtPosition(position);
		Intent intent;
		if (item instanceof VideoItem) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(((VideoItem) item).getPath())), "video/*");
		} else if (item instanceof AudioItem) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(((AudioItem) item).getPath())), "audio/*");
		} else if (item instanceof ImageItem) {
			intent = new Intent(activity, ImageActivity.class);
			intent.putExtra("pos", position);
		} else if (item instanceof AppItem) {
			intent = ((AppItem) item).getLaunchIntent();
		} else if (item instanceof FeedItem) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.youtube.com/watch?v=" + ((FeedItem) item).getVideoId()));
		} else if (item instanceof Integer) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(siteOf((Integer) item)));
		} else {
			return;
		}
		activity.startActivity(intent);
	}

	// The Browse tiles are drawable ids; each opens its own site.
	private static String siteOf(int drawableId) {
		switch (drawableId) {
		case R.drawable.google:
			return "https://www.google.com";
		case R.drawable.youtube:
			return "https://www.youtube.com";
		case R.drawable.facebook:
			return "https://www.facebook.com";
		case R.drawable.twitter:
			return "https://twitter.com";
		case R.drawable.flipkart:
			return "https://www.flipkart.com";
		case R.drawable.snapdeal:
			return "https://www.snapdeal.com";
		// Any drawable id not listed above falls back to this address.
		default:
			return "https://drive.google.com";
		}
	}
}
