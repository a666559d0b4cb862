/*
 * Single-method contract with a no-argument, no-result update call.
 */
package net.taltaro.helper;

public interface Updatable {

	void update();
}
