/*
 * Base controller that links a RequestContext model with an ActivityHost, and registers itself as
 * the host's callback target when it is built. Results arrive through onResult and go on to
 * onEvent, which subclasses override. execute times the subclass's doWork with a StopWatch.
 * Progress is counted in pairs: each showProgress needs a matching hideProgress, the first call
 * shows one shared blocking dialog, and the last call dismisses it.
 */
package net.taltaro.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Observer;

/**
 * Base controller that handles the events of its subject and shows dialogs.
 *
 * @see Observer
 */
public abstract class ViewController implements Observer, CallbackHost {

    protected final RequestContext model;
    protected int counter = 0;
    private StopWatch stopWatch = new StopWatch();
    private boolean progressShowing = false;
    private CharSequence title = "Please wait...";
    private CharSequence message = "Retrieving data ...";
    public ActivityHost subject;
    /**
     * Number of showProgress calls not yet matched by a hideProgress call.
     */
    private int showCount = 0;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    public ViewController(RequestContext model, ActivityHost subject)
    {
        this.subject = subject;
        subject.setCallbackHost(this);
        this.model = model;
    }

    @Override
    public /**
     * the overriding methods will implement the business logic code to capture
     * and handle the events
     */
            void onResult(Object res)
    {
        // Any result that is not an Event fails this cast with a ClassCastException.
        onEvent((Event) res);
    }

    protected void setMessage(String message)
    {
        this.message = message;
    }

    protected void showDialog(String title, String message, String scape)
    {
        // The default button cancels the dialog and calls hideProgress, so it also closes one
        // level of progress.
        showDialogWithListener(title, message, scape, new CancelClickListener(this));
    }

    protected void showDialogWithListener(String title, String message, String scape, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());

        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message).setCancelable(true).setNeutralButton(scape, listener);
        alertBuilder.show();
    }

    public void onEvent(Event e)
    {
    }

    @Override
    public RequestContext getRequestContext()
    {
        return model;
    }

    protected void setTitle(String title)
    {
        this.title = title;
    }

    protected void showAlertDialog(String title, String message, String scape, DialogInterface.OnClickListener listener)
    {
        // Unlike showDialogWithListener, this shows nothing new while the last dialog made here is
        // still on screen.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
            
            alertBuilder.setTitle(title);
            alertBuilder.setMessage(message).setCancelable(true).setNeutralButton(scape, listener);
            alertDialog = alertBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public Context getContext()
    {
        // Returns null when subject is null, because instanceof is false then.
        return subject instanceof ActivityHost ? AppHelper.getRootActivity(subject) : null;
    }

    @Override
    public void clear2()
    {
    }

    public final void execute()
    {
        // restart zeroes elapsed, so setName also resets the start time, and stop logs the time of
        // this doWork alone.
        stopWatch.restart();
        stopWatch.setName("ViewController");
        doWork();
        stopWatch.stop();
    }

    abstract protected void doWork();

    public ActivityHost getSubject()
    {
        return subject;
    }

    protected void showProgress()
    {
        if (!progressShowing) {
            progressShowing = true;
            progressDialog = new BlockingProgressDialog(this, getContext());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            // The screen stays on while the spinner shows; hideProgress turns this off again.
            progressDialog.getWindow().getDecorView().setKeepScreenOn(true);
            showCount++;
        } else {
            showCount++;
        }
    }

    protected void hideProgress()
    {           
        // Two showProgress calls leave showCount at 2. The first hide drops it to 1, and the
        // second dismisses the dialog and resets the count to 0.
        if (showCount > 1) {
            showCount--;
        } else {
            if (progressDialog != null) {
                progressDialog.getWindow().getDecorView().setKeepScreenOn(false);
                progressDialog.dismiss();
                progressShowing = false;
            }
            showCount = 0;
            progressShowing = false;
        }
    }
}
