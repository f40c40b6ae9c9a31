/*
 * Loads the audio list behind a modal progress dialog. onPreExecute shows the dialog on the UI
 * thread. doInBackground runs its own query on a worker thread and publishes the result by
 * replacing the static MainActivity.musicItems. onPostExecute, back on the UI thread, dismisses
 * the dialog, binds a fresh adapter over that list and sets the grid's left focus target to the
 * selected side button, so the D-pad leads back to it.
 */
package com.braronix.medialauncher.tasks;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.braronix.medialauncher.LeftListLayout;
import com.braronix.medialauncher.MainActivity;
import com.braronix.medialauncher.R;
import com.braronix.medialauncher.adapter.AudioListAdapter;
import com.braronix.medialauncher.customviews.CustomGridView;
import com.braronix.medialauncher.helper.AudioItem;

import java.util.ArrayList;

/**
 * Queries the audio store with the given projection (id, path, name, duration, album id) off the
 * UI thread into MainActivity.musicItems, then binds them to the grid. The cursor handed in may
 * belong to another section, so it is not read.
 */
public final class MusicLoadTask extends AsyncTask {

	final MainActivity activity;
	private Cursor cursor;
	private final String[] projection;
	private final CustomGridView gridView;
	ProgressDialog progressDialog;

	public MusicLoadTask(MainActivity mainactivity, Cursor cursor1, String[] projection1, CustomGridView customgridview) {
		super();
		activity = mainactivity;
		cursor = cursor1;
		projection = projection1;
		gridView = customgridview;
	}

	@Override
	protected final Object doInBackground(Object... obj) {
		ArrayList<AudioItem> items = new ArrayList<AudioItem>();
		cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null,
				null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				AudioItem audioItem = new AudioItem();
				// Column indexes follow the projection's order: index 0, the id, is skipped, so
				// the projection must keep path, name, duration and album id at indexes 1 to 4.
				audioItem.setPath(cursor.getString(1));
				audioItem.setTitle(cursor.getString(2));
				audioItem.setDuration(cursor.getString(3));
				audioItem.setAlbumId(cursor.getLong(4));
				items.add(audioItem);
			}
			cursor.close();
		}
		// When the query returns no cursor, an empty list rather than null is stored, so the
		// adapter below always gets a list.
		MainActivity.musicItems = items;
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		gridView.setAdapter(new AudioListAdapter(activity, MainActivity.musicItems));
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
