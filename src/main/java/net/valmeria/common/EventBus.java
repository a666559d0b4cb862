/*
 * Being a Refreshable itself, it can be handed out once while the listener behind it changes.
 */
package net.valmeria.common;

import net.valmeria.mobile.view.Refreshable;

/**
 * Passes a settings change on to the one registered listener. Registering null removes it.
 */
public class EventBus implements Refreshable {

	private Refreshable listener;

	public void register(Refreshable listener) {
		this.listener = listener;
	}

	@Override
	public void refresh() {
		// Calls made while nothing is registered are dropped, not saved for later.
		if (listener != null) {
			listener.refresh();
		}
	}
}
