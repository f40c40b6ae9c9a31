/*
 * Clears the activity's backPressed flag; MainActivity posts it 2000 ms after a first BACK press,
 * which ends the exit window.
 */
package com.braronix.medialauncher;

final class BackPressResetTask implements Runnable {

	final MainActivity activity;

	BackPressResetTask(MainActivity mainactivity) {
		super();
		activity = mainactivity;
	}

	@Override
	public final void run() {
		activity.backPressed = false;
	}
}
