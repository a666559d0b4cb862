/*
 * After each edit, writes the field's complete text into the activity's dataModel. By default it
 * goes in as search text, or through setAreaCode when the watcher was made for the place field.
 * The two other TextWatcher callbacks do nothing.
 */
package net.valmeria.mobile.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the keywords field of DealsToPurchaseSearchActivity into the search model on every edit;
 * the controller's search() reads it from there as the search text. Made for the place field, it
 * copies that field into the model's location text instead.
 */
class KeywordsTextWatcher
implements TextWatcher
{
	final DealsToPurchaseSearchActivity activity;
	/**
	 * Fixed at construction; true routes the text to setAreaCode instead of setSearchText.
	 */
	final boolean place;

	/**
	 * The form for the keywords field, the same as passing false.
	 */
	KeywordsTextWatcher(DealsToPurchaseSearchActivity activity)
	{
		this(activity, false);
	}

	KeywordsTextWatcher(DealsToPurchaseSearchActivity activity, boolean place)
	{
		this.activity = activity;
		this.place = place;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		// The controller sets the model (setData) before the layout with this field is built.
		if (this.place)
			this.activity.dataModel.setAreaCode(editable.toString());
		else
			this.activity.dataModel.setSearchText(editable.toString());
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
