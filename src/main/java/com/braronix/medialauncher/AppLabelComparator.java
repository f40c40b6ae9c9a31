/*
 * Orders AppItem objects alphabetically by their name, ignoring case, so "camera" sorts before
 * "Maps".
 */
package com.braronix.medialauncher;

import com.braronix.medialauncher.helper.AppItem;

import java.util.Comparator;

final class AppLabelComparator implements Comparator {

	final ApplicationChangesReceiver receiver;

	AppLabelComparator(ApplicationChangesReceiver applicationchangesreceiver) {
		super();
		receiver = applicationchangesreceiver;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		// Both arguments must be AppItem objects; anything else throws ClassCastException, and a
		// null name throws NullPointerException.
		AppItem app1 = (AppItem) obj1;
		AppItem app2 = (AppItem) obj2;
		return app1.getName().compareToIgnoreCase(app2.getName());
	}
}
