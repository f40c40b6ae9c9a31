/*
 * Sorts AppItem objects by name without regard to case; AppLoadTask uses it to order the app list
 * before showing it.
 */
package com.braronix.medialauncher;

import com.braronix.medialauncher.helper.AppItem;

import java.util.Comparator;

final class AppNameComparator implements Comparator {

	final AppLoadTask task;

	AppNameComparator(AppLoadTask appLoadTask) {
		super();
		task = appLoadTask;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		AppItem app1 = (AppItem) obj1;
		AppItem app2 = (AppItem) obj2;
		// A null name on either item throws NullPointerException here.
		return app1.getName().compareToIgnoreCase(app2.getName());
	}
}
