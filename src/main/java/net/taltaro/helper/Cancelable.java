/*
 * Contract for anything that can be cancelled through one no-argument call.
 */
package net.taltaro.helper;

public interface Cancelable {
	public void cancel();
}
