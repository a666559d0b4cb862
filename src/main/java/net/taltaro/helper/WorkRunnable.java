package net.taltaro.helper;

class WorkRunnable implements Runnable
{
    final BackgroundTask task;

    WorkRunnable(BackgroundTask t)
    {
        task = t;
    }

    @Override
    public void run()
    {
        try {
            task.doInBackground();

            // Posted only if doInBackground returns. A throw is only logged.
            task.handler.post(task.finishRunnable);
        } catch (Throwable t) {
            DiagnosticLog.log(2, t.getMessage(), "Thread.run()");
        }
    }
}
