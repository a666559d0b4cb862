package net.taltaro.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * This class represents a task whose work runs on a background thread and is
 * finished on the handler's thread.
 *
 * It is possible to enqueue processes using the BackgroundQueue class
 *
 * @see BackgroundQueue
 */
public abstract class BackgroundTask {

    private BackgroundQueue queue;
    /**
     * Becomes false in onPreExecute and true again in finish.
     */
    private boolean done = true;
    protected Handler handler = null;
    private boolean ownsLooper = false;
    Runnable finishRunnable = new FinishRunnable(this);

    /**
     * Gets a handler, calls onPreExecute on the calling thread, then runs doInBackground on a new
     * thread. On failure, finish still runs so the queue's active count drops.
     */
    private final void startTask()
    {
        try {
            try {
                if (handler == null) {
                    //handler is lazy constructed since we may not need it
                    //in the case of runOn
                    handler = new Handler();
                }
            } catch (RuntimeException ex) {
                //We got called from a thread without a Looper
                //So obtain a handler by preparing the Looper
                Looper.prepare();
                ownsLooper = true;
                handler = new Handler();
                Looper.loop();
            }
            onPreExecute();

            new Thread(new WorkRunnable(this)).start();
            //NOTE: this will be decremented by taskFinished on queue
            //(if on queue)
        } catch (Throwable t) {
            finish();
            DiagnosticLog.log(2, t.getMessage(), "BackgroundTask.start()");
        }
    }

    public void onPreExecute()
    {
        done = false;
    }

    public final void runOn(BackgroundQueue outer)
    {
        queue = outer;
        // finish runs on this handler's thread and reports back to the queue.
        handler = queue.getHandler();
        startTask();
    }

    abstract public void doInBackground();

    /**
     * Quits the handler's Looper only if it was prepared for this task and is not the main Looper,
     * so a shared Looper keeps running.
     */
    protected void finish()
    {
        if (ownsLooper && !handler.getLooper().equals(Looper.getMainLooper())) {
            handler.getLooper().quit();
        }
        done = true;
        if (queue != null) {
            queue.taskFinished();
        }
    }
}
