/*
 * Abstract FragmentActivity base that implements ActivityHost for screens driven by a
 * BaseController presenter. A presenter is attached through setCallbackHost and returned by
 * getCallbackHost. Results arrive through onResult, which casts them to Event and passes them to
 * onEventReceived. showProgress and hideProgress call the activity's own onResume and onPause, and
 * onPause2 forwards to onResume2.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.controllers.BaseController;

@SuppressWarnings({ "unused", "deprecation"})
public abstract class BaseActivity extends FragmentActivity implements ActivityHost {
	protected ApplicationHost app;
	protected BaseController presenter;
	protected ResourceCache strings;
	protected ConfigurationService fonts;
	protected ImageView iconView = null;
	protected TextView titleView = null;
	
    public void onActivityResult2(final int requestCode, final Intent outdata) {
    }

	@Override
	public void onResult(final Object data) {
		// Anything passed here that is not an Event throws ClassCastException.
		onEventReceived((Event)data);
	}

	public void onEventReceived(final Event eventArgs) {
		MethodFinishedActionEventArgs e = (MethodFinishedActionEventArgs)eventArgs.getValue();
	}

	public void setCallbackHost(final CallbackHost host) {
		// A host that is not a BaseController is ignored, so presenter keeps its previous value,
		// which is null until a controller is set.
		if (host instanceof BaseController) {
			this.presenter = (BaseController)host;
		}
	}

	@Override
	public CallbackHost getCallbackHost() {
		return this.presenter;
	}
	
	@Override
	public void onPause2() {
		this.onResume2();
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void showProgress() {
		this.onResume();
	}

	@Override
	public void hideProgress() {
		this.onPause();
	}
	
	// Back presses are swallowed: the body is empty and the superclass is not called, so the back
	// key does not finish the activity.
	@Override
	@SuppressWarnings("MissingSuperCall")  
	public void onBackPressed() {
	}
}
