package net.taltaro.helper;

class QueueRunner implements Runnable
{
    final BackgroundQueue owner;

    QueueRunner(BackgroundQueue outer)
    {
        owner = outer;
    }

    @Override
    public void run()
    {
        try {
            while (owner.running) {
                // A task starts only while fewer than three are active and the queue is not
                // paused. The check repeats every 250 ms.
                while ((owner.activeCount > 2) || owner.tasks.isEmpty() || owner.paused) {
                    Thread.sleep(250);
                    //dont make it too fast or it will hog the CPU
                }
                // taskFinished lowers this count when the task ends.
                owner.incrementActive();
                ((BackgroundTask) owner.tasks.poll()).runOn(owner);
            }
        } catch (Throwable t) {
            DiagnosticLog.log(2, "Thread.run()", t.getMessage());
        }
    }
}
