/*
 * Closes the settings dialog and then refreshes the settings screen through its onResume2.
 */
package net.valmeria.mobile.activities;

import android.content.DialogInterface;

class SettingsCloseListener
implements DialogInterface.OnClickListener
{
	final SettingsActivity activity;

	SettingsCloseListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		this.activity.onResume2();
	}
}
