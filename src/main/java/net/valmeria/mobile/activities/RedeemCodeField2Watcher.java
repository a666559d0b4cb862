/*
 * Keeps the second code field in uppercase, moves focus to the third field once four characters
 * are typed, and passes every change to splitCode.
 */
package net.valmeria.mobile.activities;

import android.text.Editable;
import android.text.TextWatcher;

class RedeemCodeField2Watcher
implements TextWatcher
{
	final RedeemGiftVoucherStep1Activity activity;

	RedeemCodeField2Watcher(RedeemGiftVoucherStep1Activity activity)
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
			// This setText runs the watcher again, but the second pass finds uppercase text and
			// stops rewriting.
			this.activity.codePart2.setText(upperInput);
			this.activity.codePart2.setSelection(upperInput.length());
		}
		// Four characters exactly move focus on; shorter text stays in this field.
		String current = this.activity.codePart2.getText().toString();
		// A complete block of four characters moves on to the next field
		if (current.length() == 4)
		{
			this.activity.codePart2.clearFocus();
			this.activity.codePart3.requestFocus();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		// Runs on every change, ahead of afterTextChanged.
		this.activity.splitCode(text);
	}
}
