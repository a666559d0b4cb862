package net.valmeria.mobile.controllers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.valmeria.mobile.activities.Main;

/**
 * Only button of the unsupported or inactive dialog. It finishes the main activity, then opens the
 * store page, so startup never continues.
 */
class ExitToMarketListener implements DialogInterface.OnClickListener {
	final MainController controller;

	ExitToMarketListener(MainController c) {
		this.controller = c;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		((Main) this.controller.subject).finish();
		Uri myUri = Uri.parse("market://details?id=" + this.controller.getContext().getPackageName());
		Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
		((Main) this.controller.subject).startActivity(myIntent);
	}


}
