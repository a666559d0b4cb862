/*
 * Closes the settings dialog without any other action.
 */
package net.valmeria.mobile.activities;

import android.content.DialogInterface;

class SettingsCancelListener
implements DialogInterface.OnClickListener
{
	final SettingsActivity activity;

	SettingsCancelListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
