/*
 * Declares one no-argument refresh method for types to implement.
 */
package net.valmeria.mobile.view;

public interface Refreshable {
	void refresh();
}
