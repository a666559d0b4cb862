/*
 * Declares release(), which owners call so an implementation can let go of what it holds.
 */
package net.taltaro.helper;

/**
 * Single-method contract: release() frees what the object holds, for example when its activity is
 * destroyed.
 */
public interface Releasable {
	public void release();
}
