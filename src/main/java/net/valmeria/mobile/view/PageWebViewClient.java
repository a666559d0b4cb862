package net.valmeria.mobile.view;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.taltaro.helper.AppHelper;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;

/**
 * Web view client that keeps every link out of the WebView and routes it to the leave-app dialog
 * instead.
 */
public class PageWebViewClient extends WebViewClient {

	/**
	 * Current application host
	 */
	ApplicationHost app;

	/**
	 * Resource cache passed to the leave-app dialog
	 */
	ResourceCache prefs;

	/**
	 * Current context
	 */
	Context context;

	/**
	 * Optional callback after page was finished loading
	 */
	private Refreshable pageListener;

	public PageWebViewClient(ApplicationHost app, Context context){
		super();

		this.context = context;
		this.app = app;
		this.prefs = app.getDeviceService();
	}

	/**
	 * @param listener 
	 * 			Listener to set.
	 */
	public void setPageListener(Refreshable listener){
		this.pageListener = listener;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);


		// The listener is optional, and its refresh runs after every finished page.
		if(pageListener != null)
			pageListener.refresh();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		
		AppHelper.showLeaveAppDialog(context, url, prefs);
		// Returning true cancels the WebView's own load, so the current page stays shown whatever
		// the dialog does.
		return true;
	}
}
