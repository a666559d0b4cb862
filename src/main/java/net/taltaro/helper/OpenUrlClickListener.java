/*
 * Dialog button handler that closes the dialog, then opens the stored URL through an ACTION_VIEW
 * intent, logging any failure instead of throwing it.
 */
package net.taltaro.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlClickListener implements DialogInterface.OnClickListener {

	final String url;
	final Context context;

	OpenUrlClickListener(final String pUrl, final Context pContext) {
		url = pUrl;
		context = pContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();

		// The context must be an Activity; otherwise the cast fails and the error is only logged
		// with the URL.
		try {
			Uri uriUrl = Uri.parse(url);
			Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
			((Activity) context).startActivity(launchBrowser);
		} catch (Exception e) {
			DiagnosticLog.log(2, e.getMessage(),
					"openExternUrl(" + url + ")");
		}
	}
}
