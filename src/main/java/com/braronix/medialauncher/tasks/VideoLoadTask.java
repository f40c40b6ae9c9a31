/*
 * Builds the video list behind a progress dialog. onPreExecute shows the dialog. doInBackground
 * reads the supplied cursor on a worker thread into a new list, which then replaces the static
 * MainActivity.videoItems. onPostExecute, on the UI thread, dismisses the dialog, binds an adapter
 * over the list and sets the grid's left focus to the selected side button.
 */
package com.braronix.medialauncher.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import com.braronix.medialauncher.LeftListLayout;
import com.braronix.medialauncher.MainActivity;
import com.braronix.medialauncher.R;
import com.braronix.medialauncher.adapter.VideoListAdapter;
import com.braronix.medialauncher.customviews.CustomGridView;
import com.braronix.medialauncher.helper.VideoItem;

import java.util.ArrayList;

/**
 * Reads the video rows of the given cursor (path, name, duration) off the UI thread into
 * MainActivity.videoItems, then binds them to the grid.
 */
public final class VideoLoadTask extends AsyncTask {

	final Activity activity;
	private final Cursor cursor;
	private final CustomGridView gridView;
	ProgressDialog progressDialog;

	public VideoLoadTask(Activity activity1, Cursor cursor1, CustomGridView customgridview) {
		super();
		activity = activity1;
		cursor = cursor1;
		gridView = customgridview;
	}

	@Override
	protected final Object doInBackground(Object... obj) {
		ArrayList<VideoItem> items = new ArrayList<VideoItem>();
		// A null cursor (no media store) leaves the list empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				VideoItem videoItem = new VideoItem();
				// Unlike the other load tasks, this cursor has no leading id column, so path,
				// title and duration are read from indexes 0 to 2.
				videoItem.setPath(cursor.getString(0));
				videoItem.setTitle(cursor.getString(1));
				videoItem.setDuration(cursor.getString(2));
				items.add(videoItem);
			}
			cursor.close();
		}
		MainActivity.videoItems = items;
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		// Any exception from the dismiss is printed and swallowed, so the adapter below is still
		// set.
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridView.setAdapter(new VideoListAdapter(activity, MainActivity.videoItems));
		gridView.setNextFocusLeftId(((LeftListLayout) activity.findViewById(R.id.leftListLayout)).getSelectedButtonId());
		gridView.startLayoutAnimation();
	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading");
		progressDialog.show();
	}
}
