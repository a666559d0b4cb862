package net.taltaro.helper;

/**
 * @brief a simple timing class used to find dall time, it starts counting when
 * it is instantiated. The stop method has to be called in order to obtain the
 * time.
 *
 * @warning This class measures actual time, not CPU use, so other tasks that
 * are being performed by the processor on the same time the StopWatch object
 * "is working/has started" will affect the result or making it harder to
 * interpret.
 *
 */
public class StopWatch
{
    long startTime = System.currentTimeMillis();
    long stopTime = startTime;
    long elapsed = 0;
    String name = "StopWatch";

    /**
     * Records and logs the time once. Later calls do nothing until restart sets elapsed back to 0.
     * A stop in the same millisecond as the start leaves elapsed at 0, so the next stop measures
     * again.
     */
    public void stop()
    {
        //if already stopped, do not measure again
        if (elapsed == 0) {
            stopTime = System.currentTimeMillis();
            elapsed = stopTime - startTime;
            DiagnosticLog.log(3, "Time: " + elapsed + "ms", name + ".stopWatch()");
        }
    }

    /**
     * Before the first stop, renaming also restarts the clock.
     */
    public void setName(String name)
    {
        this.name = name;

        if (elapsed == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    /**
     * Forgets the measured time, so the next stop measures again from the last start.
     */
    public void clear()
    {
        elapsed = 0;
    }

    public void restart()
    {
        startTime = System.currentTimeMillis();
        stopTime = startTime;
        elapsed = 0;
    }
}
