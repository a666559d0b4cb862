/*
 * Keeps the third code field in uppercase for one to four characters. Unlike the watchers of the
 * first two fields, it moves focus nowhere and does not call splitCode.
 */
package net.valmeria.mobile.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RedeemCodeField3Watcher
  implements TextWatcher
{
  final RedeemGiftVoucherStep1Activity activity;

  RedeemCodeField3Watcher(RedeemGiftVoucherStep1Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    if ((editable.length() <= 0) || (editable.length() > 4))
      return;
    String input = editable.toString();
    String upperCase = input.toUpperCase();
    if (!input.equals(upperCase))
    {
      String upperInput = input.toUpperCase();
      // setText runs this watcher again; the uppercase text stops a second rewrite, and the cursor
      // is put at the end.
      this.activity.codePart3.setText(upperInput);
      this.activity.codePart3.setSelection(upperInput.length());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
