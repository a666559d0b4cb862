/*
 * Abstract controller tied to a BaseMapActivity. The constructor registers it as the view's
 * callback host and keeps the application host and two of its services. initialize runs the
 * subclass's onCreateView timed by a StopWatch named ViewController. getRequestContext hands back
 * the application host, and getContext resolves the root activity of the view.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.StopWatch;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.activities.BaseMapActivity;

public abstract class BaseViewController implements CallbackHost {
	protected BaseMapActivity view;
	private CharSequence title;
	private CharSequence message;
	private StopWatch tracer = new StopWatch();
	protected final ApplicationHost app;
	private boolean initialized = false;
	private ConfigurationService appSettings;
	private ResourceCache stringProvider;

	public BaseViewController(ApplicationHost model, BaseMapActivity subject) {
		this.view = subject;
		// Registration happens inside the constructor, so the view holds this controller before
		// any subclass constructor body has run.
		this.view.setCallbackHost(this);
		this.app = model;
		appSettings = model.getRequestManager();
		stringProvider = model.getDeviceService();
	}

	protected abstract void onCreateView();

	protected int state = 0;

	protected void setMessage(String message) {
		this.message = message;
	}

	protected void setTitle(String title) {
		this.title = title;
	}

	public ApplicationHost getApp() {
		return this.app;
	}

	/**
	 * Final, so subclasses hook in only through onCreateView and cannot drop the timing around it.
	 */
	public final void initialize() {
		tracer.restart();
		tracer.setName("ViewController");
		onCreateView();
		tracer.stop();
	}

	@Override
	public RequestContext getRequestContext() {
		return getApp();
	}

	@Override
	public Context getContext() {
		// The view must also implement ActivityHost; the cast fails otherwise.
		return AppHelper.getRootActivity((ActivityHost) view);
	}
}
