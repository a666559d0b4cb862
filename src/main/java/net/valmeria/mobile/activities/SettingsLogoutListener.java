/*
 * Logs the user out from the settings dialog, then refreshes the screen and closes the dialog.
 */
package net.valmeria.mobile.activities;

import android.content.DialogInterface;

import net.taltaro.helper.DiagnosticLog;

class SettingsLogoutListener
implements DialogInterface.OnClickListener
{
	final SettingsActivity activity;

	SettingsLogoutListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DiagnosticLog.log(3, "LOGOUT Pressed", "Alert");
		// Logout runs before onResume2, so the refresh happens after the user service has logged
		// out.
		this.activity.application.getUserService().logout();
		this.activity.onResume2();
		dialog.cancel();
	}
}
