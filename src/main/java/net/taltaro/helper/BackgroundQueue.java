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
    boolean paused = false;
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
     * Starts at most one runner thread while running is true. Further calls have no effect except
     * that a paused queue resumes.
     */
    public synchronized void start()
    {
        paused = false;
        if (!running) {
            final BackgroundQueue instance = this;

            running = true;
            new Thread(new QueueRunner(instance)).start();
        }
    }

    public synchronized void add(BackgroundTask task)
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

    /**
     * Holds back the queued tasks that have not started yet, until resume or start.
     */
    public synchronized void pause()
    {
        paused = true;
    }

    public synchronized void resume()
    {
        paused = false;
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
        start();
    }
}
