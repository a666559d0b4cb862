/*
 * Single-method callback that hands an untyped result object to its implementer.
 */
package net.taltaro.helper;

public interface Callback2 {
	public void onResult(Object obj);
}
