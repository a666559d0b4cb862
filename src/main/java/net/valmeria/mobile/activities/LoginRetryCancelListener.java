/*
 * Dialog button handler that cancels the clicked dialog and does nothing else, whichever button
 * was pressed.
 */
package net.valmeria.mobile.activities;

import android.content.DialogInterface;

class LoginRetryCancelListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	LoginRetryCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
