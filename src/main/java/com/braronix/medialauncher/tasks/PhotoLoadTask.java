/*
 * Fills the photo list behind a progress dialog. The dialog shows on the UI thread, then
 * doInBackground walks the supplied cursor on a worker thread and appends to the shared static
 * list. onPostExecute dismisses the dialog, binds an adapter over that list and points the grid's
 * left focus at the selected side button.
 */
package com.braronix.medialauncher.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.AsyncTask;

import com.braronix.medialauncher.LeftListLayout;
import com.braronix.medialauncher.MainActivity;
import com.braronix.medialauncher.R;
import com.braronix.medialauncher.adapter.RemoteImageAdapter;
import com.braronix.medialauncher.customviews.CustomGridView;
import com.braronix.medialauncher.helper.ImageItem;

/**
 * Reads the picture rows of the given cursor (id, path, name) off the UI thread into the
 * MainActivity.photoItems list created before this task, then binds it to the grid.
 */
public final class PhotoLoadTask extends AsyncTask {

	final Activity activity;
	private final Cursor cursor;
	private final CustomGridView gridView;
	ProgressDialog progressDialog;

	public PhotoLoadTask(Activity activity1, Cursor cursor1, CustomGridView customgridview) {
		super();
		activity = activity1;
		cursor = cursor1;
		gridView = customgridview;
	}

	@Override
	protected final Object doInBackground(Object... obj) {
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageItem imageItem = new ImageItem();
				// Index 0 is the id and is not read, so the cursor's columns must put path and
				// name at indexes 1 and 2.
				imageItem.setPath(cursor.getString(1));
				imageItem.setName(cursor.getString(2));
				// Appends to the existing list rather than replacing it, so whatever photoItems
				// held before the run stays ahead of these rows.
				MainActivity.photoItems.add(imageItem);
			}
			cursor.close();
		}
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

		gridView.setAdapter(new RemoteImageAdapter(activity, MainActivity.photoItems));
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
