/*
 * Receives integer progress updates from whatever reports them.
 */
package net.taltaro.helper;

public interface ProgressListener {

    public void onProgress(int progress);

}
