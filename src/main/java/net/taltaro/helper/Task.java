/*
 * Single-method contract for a no-argument unit of work.
 */
package net.taltaro.helper;

public interface Task {

	public void run(); 
}
