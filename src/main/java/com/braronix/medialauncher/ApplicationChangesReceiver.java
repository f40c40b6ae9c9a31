/*
 * Reacts to package broadcasts by showing a toast when a package is added or removed. Then, for
 * every broadcast it receives, it rebuilds MainActivity.appItems from scratch: it lists the
 * installed applications, keeps those with a launch intent, wraps each in an AppItem and sorts the
 * list. The rebuild holds the MainActivity class lock so it does not interleave with another
 * rebuild of the same shared list.
 */
package com.braronix.medialauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.braronix.medialauncher.helper.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplicationChangesReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AppItem appItem;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			// The data of these broadcasts is a package: URI, so its scheme-specific part is the
			// bare package name.
			Toast.makeText(context,
					"package added: " + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG)
					.show();
		} else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
			Toast.makeText(context,
					"package removed: " + intent.getData().getSchemeSpecificPart(), Toast.LENGTH_LONG)
					.show();
		}
		// Waits while the Apps tab's load rebuilds the same list on its worker thread.
		synchronized (MainActivity.class) {
			MainActivity.appItems = new ArrayList<AppItem>();
			final PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> packages = pm.getInstalledApplications(0);
			for (ApplicationInfo packageInfo : packages) {

				// only apps that can be launched are listed
				if (pm.getLaunchIntentForPackage(packageInfo.packageName) != null) {

					appItem = new AppItem();

					appItem.setPackageName(packageInfo.packageName);

					appItem.setName(packageInfo.loadLabel(pm).toString());
					appItem.setLaunchIntent(pm.getLaunchIntentForPackage(packageInfo.packageName));
					// Stores the app's icon resource id rather than a loaded drawable.
					appItem.setIcon(packageInfo.icon);
					MainActivity.appItems.add(appItem);
				}

			}
			Collections.sort(MainActivity.appItems, new AppLabelComparator(this));
		}
	}

}
