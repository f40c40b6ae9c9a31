/*
 * A plain mutable holder that validates nothing: every field starts null or zero, and each setter
 * overwrites its field. The grid click listener starts the stored launch intent as it is when the
 * item is clicked.
 */
package com.braronix.medialauncher.helper;

import android.content.Intent;

/**
 * One launchable app: its package, label, launch intent and icon resource id.
 */
public class AppItem {

	private String packageName;
	private String name;
	private Intent launchIntent;
	private int icon;

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Intent getLaunchIntent() {
		return launchIntent;
	}

	public void setLaunchIntent(Intent launchIntent) {
		this.launchIntent = launchIntent;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
