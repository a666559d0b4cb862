/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button index is passed.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final MainController controller;

	CancelClickListener(MainController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.cancel();
	}

}
