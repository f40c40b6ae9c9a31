/*
 * Builds the launcher's app list off the UI thread and then shows it in the main grid.
 * onPreExecute shows a progress dialog. doInBackground replaces MainActivity.appItems with each
 * installed package that has a launch intent, sorted by label. onPostExecute dismisses the dialog
 * and binds the list to the grid through AppListAdapter. The list is static and shared with
 * MainActivity, which reuses it on later visits instead of loading again.
 */
package com.braronix.medialauncher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.braronix.medialauncher.adapter.AppListAdapter;
import com.braronix.medialauncher.helper.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppLoadTask extends AsyncTask {

	final MainActivity activity;
	ProgressDialog progressDialog;

	AppLoadTask(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	protected final Object doInBackground(Object... obj) {

		// The package receiver rebuilds the same list on the UI thread; one rebuild runs at a time.
		synchronized (MainActivity.class) {
			MainActivity.appItems = new ArrayList<AppItem>();
			PackageManager mPkgManager = activity.getPackageManager();
			List<ApplicationInfo> installedAppsInfo = mPkgManager.getInstalledApplications(0);

			for (ApplicationInfo appInfo : installedAppsInfo) {
				AppItem localAppItem = new AppItem();
				String packageName = appInfo.packageName;
				Intent launchIntent = mPkgManager.getLaunchIntentForPackage(packageName);
				// Packages without a launcher entry return null here and are left out of the list.
				if (launchIntent != null) {
					localAppItem.setPackageName(packageName);
					String appLabel = appInfo.loadLabel(mPkgManager).toString();
					localAppItem.setName(appLabel);
					localAppItem.setLaunchIntent(launchIntent);
					// The icon is stored as a resource id of that package, not as a drawable; 0
					// means the app declares none.
					int appIcon = appInfo.icon;
					localAppItem.setIcon(appIcon);
					MainActivity.appItems.add(localAppItem);
				}

			}

			Collections.sort(MainActivity.appItems, new AppNameComparator(this));
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		try {
			// A failure while dismissing is only printed, so the grid is still filled.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.gridView.setAdapter(new AppListAdapter(activity, MainActivity.appItems));

		// Pressing left from the grid moves focus back to the selected tab button.
		activity.gridView.setNextFocusLeftId(activity.leftListLayout.getSelectedButtonId());
		activity.gridView.startLayoutAnimation();

	}

	@Override
	protected final void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Loading");
		progressDialog.show();

	}
}
