/*
 * Dialog button handler that only cancels the dialog, whichever button was pressed.
 */
package net.valmeria.mobile.activities;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	LoginCancelListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
