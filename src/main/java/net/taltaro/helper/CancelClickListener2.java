/*
 * Dialog button handler that does nothing except cancel the dialog it was clicked in.
 */
package net.taltaro.helper;

import android.content.DialogInterface;

final class CancelClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
