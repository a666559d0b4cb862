/*
 * Keeps the first code field in uppercase, moves focus to the second field once four characters
 * are in it, and passes every change to the activity's splitCode.
 */
package net.valmeria.mobile.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RedeemCodeField1Watcher
  implements TextWatcher
{
  final RedeemGiftVoucherStep1Activity activity;

  RedeemCodeField1Watcher(RedeemGiftVoucherStep1Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    // Empty text and text longer than four characters are left untouched.
    if ((editable.length() <= 0) || (editable.length() > 4))
      return;
    String input = editable.toString();
    String upperCase = input.toUpperCase();
    if (!input.equals(upperCase))
    {
      String upperInput = input.toUpperCase();
      // setText runs this watcher again. The second pass sees uppercase text, so the rewrite
      // happens only once, and the cursor goes back to the end.
      this.activity.codePart1.setText(upperInput);
      this.activity.codePart1.setSelection(this.activity.codePart1.getText().length());
    }
    // Read again after a possible rewrite, so the length check sees the field's current text.
    String current = this.activity.codePart1.getText().toString();
    // A complete block of four characters moves on to the next field
    if (current.length() == 4)
    {
      this.activity.codePart1.clearFocus();
      this.activity.codePart2.requestFocus();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // TextWatcher calls this before afterTextChanged, on every change.
    this.activity.splitCode(text);
  }
}
