/*
 * Dialog button listener that cancels the clicked dialog and then lowers its owner's progress
 * count through hideProgress.
 */
package net.taltaro.helper;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final ViewController owner;

    CancelClickListener(ViewController outer)
    {
        owner = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
        owner.hideProgress();
    }
}
