/*
 * Thin layer over ViewController that mostly passes calls straight to the superclass and adds
 * alias methods for the loading, progress, title, message and alert calls. Its own behavior sits
 * in two overrides: any observer notification calls subject.onResume2, and doWork calls
 * subject.onPause2, which subclasses replace.
 */
package net.valmeria.mobile.controllers;

import android.content.DialogInterface;

import java.util.Observable;

import net.taltaro.helper.ViewController;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ActivityHost;

public class BaseController extends ViewController 
{
	public BaseController(RequestContext model, ActivityHost subject)
	{
		super(model, subject);
	}

	@Override
	public void setMessage(String message)
	{
		super.setMessage(message);
	}
	
	@Override
	public void showDialog(String title, String message, String buttonTitle) 
	{
		super.showDialog(title, message, buttonTitle);
	}

	@Override
	public void showDialogWithListener(String title, String message, String buttonTitle, DialogInterface.OnClickListener listener) 
	{
		super.showDialogWithListener(title, message, buttonTitle, listener);
	}
	
	@Override
	public void setTitle(String title) 
	{
		super.setTitle(title);
	}
	
	/**
	 * Ignores which object changed and the data passed, so a notification from any observable this
	 * controller is registered with resumes the subject.
	 */
	@Override
	public void update(Observable observable, Object data) 
	{
		subject.onResume2();
	}

	/**
	 * Default work step; ImageGalleryViewController and ImageViewController override it to load
	 * their own data.
	 */
	@Override
	protected void doWork() {
		subject.onPause2();
	}
	
	@Override
	public void showProgress() {
		super.showProgress();
	}

	@Override
	public void hideProgress() {
		super.hideProgress();
	}

	// The names the activities call for execute, the progress dialog and showDialog.

	public void load() {
		execute();
	}

	public void showLoading() {
		showProgress();
	}

	public void hideLoading() {
		hideProgress();
	}

	public void setLoadingTitle(String title) {
		setTitle(title);
	}

	public void setLoadingMessage(String message) {
		setMessage(message);
	}

	public void showAlert(String title, String message, String buttonTitle) {
		showDialog(title, message, buttonTitle);
	}
}
