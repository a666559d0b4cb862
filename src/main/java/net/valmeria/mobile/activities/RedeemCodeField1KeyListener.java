/*
 * Moves focus from the first redeem-code field to the second when Enter is pressed in it.
 */
package net.valmeria.mobile.activities;

import android.view.KeyEvent;
import android.view.View;

class RedeemCodeField1KeyListener
  implements View.OnKeyListener
{
  final RedeemGiftVoucherStep1Activity activity;

  RedeemCodeField1KeyListener(RedeemGiftVoucherStep1Activity activity)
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
      this.activity.codePart1.clearFocus();
      this.activity.codePart2.requestFocus();
      // Only the Enter key-down is consumed; other keys and the Enter release go on to the field.
      handled = true;
    }
    return handled;
  }
}
