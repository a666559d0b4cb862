/*
 * Moves focus from the second redeem-code field to the third when Enter is pressed in it.
 */
package net.valmeria.mobile.activities;

import android.view.KeyEvent;
import android.view.View;

class RedeemCodeField2KeyListener
implements View.OnKeyListener
{
	final RedeemGiftVoucherStep1Activity activity;

	RedeemCodeField2KeyListener(RedeemGiftVoucherStep1Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Enter key pressed down
		if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
		{
			this.activity.codePart2.clearFocus();
			this.activity.codePart3.requestFocus();
			// Only the Enter key-down is consumed; every other key event goes on to the field.
			handled = true;
		}
		return handled;
	}
}
