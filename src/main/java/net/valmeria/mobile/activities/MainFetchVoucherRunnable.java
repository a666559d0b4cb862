/*
 * Runnable that logs, has the Main activity's callback host run checkNearby, then calls
 * scheduleIdleExit. The host must be a MainController or the cast throws.
 */
package net.valmeria.mobile.activities;

import net.taltaro.helper.DiagnosticLog;
import net.valmeria.mobile.controllers.MainController;

class MainFetchVoucherRunnable implements Runnable {
	final Main activity;

	MainFetchVoucherRunnable(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DiagnosticLog.log(3, "Timed fetchMobileVoucherList", "Main");
		((MainController) activity.getCallbackHost()).checkNearby();
		activity.scheduleIdleExit();
	}
}
