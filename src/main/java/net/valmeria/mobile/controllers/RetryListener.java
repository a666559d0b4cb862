/*
 * Closes the dialog and re-runs the controller's initView, so startup continues with the installed
 * version.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

class RetryListener implements DialogInterface.OnClickListener {
	final MainController controller;

	RetryListener(MainController c) {
		this.controller = c;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.controller.initView();		
	}
}
