package net.valmeria.mobile.controllers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.valmeria.mobile.activities.Main;

/**
 * OK button of the still-supported update dialog. It continues startup, then opens the store page
 * for this package name.
 */
class MarketRedirectListener implements DialogInterface.OnClickListener {
	final MainController controller;

	MarketRedirectListener(MainController c) {
		this.controller = c;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		this.controller.initView();
		Uri myUri = Uri.parse("market://details?id=" + this.controller.getContext().getPackageName());
		Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);
		((Main) this.controller.subject).startActivity(myIntent);
	}


}
