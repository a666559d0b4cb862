/*
 * Single-method contract with a no-argument, no-result refresh call.
 */
package net.taltaro.helper;

public interface Refreshable {

	void refresh();
}
