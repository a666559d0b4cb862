package net.taltaro.helper;

import android.content.Context;

/**
 * Callback2 receiver that also exposes its RequestContext and Context.
 */
public interface CallbackHost extends Callback2 {

	RequestContext getRequestContext();

	Context getContext();

	void clear2();

}
