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
        } catch (Throwable t) {
            DiagnosticLog.log(2, t.getMessage(), "Thread.run()");
        }
        // Posted also after a throw, which is logged, so the task always finishes.
        task.handler.post(task.finishRunnable);
    }
}
