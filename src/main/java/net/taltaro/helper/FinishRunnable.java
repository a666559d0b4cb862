/*
 * Run on a task's handler thread to call its finish step there; an exception from finish is
 * printed instead of propagating.
 */
package net.taltaro.helper;

class FinishRunnable implements Runnable
{
    final BackgroundTask task;

    FinishRunnable(BackgroundTask t)
    {
        task = t;
    }

    @Override
    public void run()
    {
        try {
            task.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
