/*
 * Runnable that asks the Main activity to show its bottom bar if needed.
 */
package net.valmeria.mobile.activities;

class MainRefreshRunnable implements Runnable {
	final Main activity;

	MainRefreshRunnable(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showBottomBarIfNeeded();
	}
}
