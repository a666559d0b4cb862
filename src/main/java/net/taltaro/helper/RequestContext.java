/*
 * Supplies two background queues, an Android Context, and a reset hook.
 */
package net.taltaro.helper;

import android.content.Context;

public interface RequestContext {

	BackgroundQueue getTaskManager();
	BackgroundQueue getImageLoader();
	Context getContext();
	void reset();	
}
