/*
 * Logs the button press, refreshes the settings screen through onResume2, and then closes the
 * dialog, without logging the user out.
 */
package net.valmeria.mobile.activities;

import android.content.DialogInterface;

import net.taltaro.helper.DiagnosticLog;

class SettingsLogoutFinishListener
  implements DialogInterface.OnClickListener
{
  final SettingsActivity activity;

  SettingsLogoutFinishListener(SettingsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    DiagnosticLog.log(3, "LOGOUT Pressed", "Alert");
    this.activity.onResume2();
    dialog.cancel();
  }
}
