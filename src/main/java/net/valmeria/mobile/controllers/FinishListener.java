/*
 * Dialog click handler that closes the dialog and then finishes the Main activity; MainController
 * uses it when startup cannot reach the server.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

import net.valmeria.mobile.activities.Main;

class FinishListener implements DialogInterface.OnClickListener {
	final MainController controller;

	FinishListener(MainController c) {
		this.controller = c;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		((Main)this.controller.subject).finish();
	}
}
