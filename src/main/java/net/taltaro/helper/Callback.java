/*
 * Declares a single no-argument, no-result callback that callers run through execute().
 */
package net.taltaro.helper;

public interface Callback {

    public void execute();

}
