package net.taltaro.helper;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Used by showProgress, which also makes the dialog non-cancelable.
 */
class BlockingProgressDialog extends ProgressDialog
{
    final ViewController owner;

    BlockingProgressDialog(ViewController outer, Context context)
    {
        super(context);
        owner = outer;
    }

    //the search key is ignored while the dialog is shown
    @Override
    public boolean onSearchRequested()
    {
        return false;
    }
}
