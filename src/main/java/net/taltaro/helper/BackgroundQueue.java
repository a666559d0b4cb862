package net.taltaro.helper;

import android.os.Handler;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs queued background tasks on a worker thread.
 *
 * @see BackgroundTask
 */
public class BackgroundQueue
{
    /**
     * The Handler is created with the queue, so it binds to the constructing thread's Looper. That
     * thread must have a Looper.
     */
    private Handler handler = new Handler();
    ConcurrentLinkedQueue tasks = new ConcurrentLinkedQueue();
    boolean running = false;
    int activeCount = 0;

    final synchronized void incrementActive()
    {
        activeCount++;
    }

    private synchronized void decrementActive()
    {
        activeCount--;
    }

    /**
     * Starts at most one runner thread while running is true. Further calls have no effect.
     */
    public synchronized void start2()
    {
        if (!running) {
            final BackgroundQueue instance = this;

            running = true;
            new Thread(new QueueRunner(instance)).start();
        }
    }

    public synchronized void enqueue(BackgroundTask task)
    {
        tasks.add(task);
    }

    public synchronized void clearTasks()
    {
        tasks.clear();
    }

    public synchronized void stop()
    {
        running = false;
    }

    public synchronized void taskFinished()
    {
        decrementActive();
    }

    public Handler getHandler()
    {
        return handler;
    }

    /**
     * Drops the pending tasks. Tasks that have already started are not cancelled.
     */
    public synchronized void reset()
    {
        stop();
        clearTasks();
        start2();
    }
}
