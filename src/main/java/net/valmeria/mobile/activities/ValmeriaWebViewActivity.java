/*
 * Shows an HTML fragment from the "content" intent extra in a WebView. The fragment is wrapped in
 * a page that loads jQuery and a script for collapsible blocks. onCreate shows the
 * BaseController's progress indicator and hands a PageWebViewClient this activity as its page
 * listener. refresh, the Refreshable callback, is what hides the indicator. Without the extra,
 * nothing is loaded and the indicator stays shown.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.view.PageWebViewClient;
import net.valmeria.mobile.view.Refreshable;

public class ValmeriaWebViewActivity extends ActivityGroup implements ActivityHost, Refreshable
{
	private BaseController loader;
	private Dealer adapter;
	/**
	 * encoding and mimeType are the values passed to loadDataWithBaseURL.
	 */
	private final String encoding = "UTF-8";
	private final String mimeType = "text/html";
	private PageWebViewClient webViewClient;
	private ResourceCache stringProvider;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ApplicationHost app = (ApplicationHost)this.getApplication();
		this.stringProvider = app.getDeviceService();
		this.loader = new BaseController(app, this);
		this.loader.setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
		this.loader.setTitle(null);
        setContentView(R.layout.lyonesswebview);
        this.webViewClient = new PageWebViewClient((ApplicationHost)this.getApplication(), AppHelper.getRootActivity(this));
		this.webViewClient.setPageListener(this);
		
		// The message is set again and the null title is replaced with an empty string before
		// progress is shown.
		loader.setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
		loader.setTitle("");
		loader.showProgress();
		String content = null;
			
		// content stays null when the extra is missing, which skips all WebView setup below.
		if(getIntent().hasExtra("content"))
				content = getIntent().getStringExtra("content");
			
		if(content != null)
		{
			//html header settings  
			WebView webviewMain= (WebView) findViewById(R.id.webview);
			WebSettings webSettings = webviewMain.getSettings();
			// JavaScript must be on for the jQuery script tag and the collapse script to run.
			webSettings.setJavaScriptEnabled(true); 
		
			String libPath="https://ajax.googleapis.com/ajax/libs/jquery/1.7.2/jquery.min.js";
			StringBuilder tmpString = new StringBuilder();

			tmpString.append("<script type=\"text/javascript\" src=\"");
			tmpString.append(libPath);
			tmpString.append("\"></script>");

			String jquery=tmpString.toString();
			// lyoCollapse binds each a.collapse link under #Col1 and #Col2. A click toggles the
			// .CollapseBlock at the same index among all matching blocks on the page. For example,
			// the second link in either column toggles the second block found overall.
			String javascriptBase = "<SCRIPT LANGUAGE=\"JavaScript\" TYPE=\"text/javascript\">"
					+ "$.fn.lyoCollapse = function (option) {"
					+ "$('#Col1 .CollapseColums .CollapseItem a.collapse').each(function (index) {"
					+ "$(this).click(function () {"
					+ "$(\".CollapseColums .CollapseItem .CollapseBlock\").eq(index).slideToggle('slow', function () {"
					+ "});"
					+ "});"
					+ "});"
					+ "$('#Col2 .CollapseColums .CollapseItem a.collapse').each(function (index) {"
					+ "$(this).click(function () {"
					+ "$(\".CollapseColums .CollapseItem .CollapseBlock\").eq(index).slideToggle('slow', function () {"
					+ "});"
					+ "});"
					+ "});"
					+ "};" 
					+ "</SCRIPT>"; 
		
			// This runs lyoCollapse when the document is ready, so the links in the fragment are
			// bound after it has loaded.
			String postJavascriptBase= "<SCRIPT LANGUAGE=\"JavaScript\" TYPE=\"text/javascript\">"
					+ "$(document).ready(function() { "
					+ "$.fn.lyoCollapse(this);"
					+ "});"
					+ "</script>";
		
			// The stylesheet path is relative, so it resolves against the asset folder given as
			// base URL below.
			String htmlpart1 = "<html><head>"+ "<link rel=\"stylesheet\" type=\"text/css\" href=\"valmeria.css\" />"+ jquery + "</head><body>" + javascriptBase;
			String htmlpart2 = postJavascriptBase + "</body></html>";
			
			content=content.trim();

			webviewMain.setBackgroundColor(0xffffffff);
			webviewMain.setClickable(true);
			webviewMain.setHorizontalScrollBarEnabled(false);
			webviewMain.setHorizontalFadingEdgeEnabled(false);  
			webviewMain.setWebViewClient(webViewClient);
			// The page is head, scripts and collapse definition, then the trimmed fragment, then
			// the ready handler and closing tags.
			String dealerWebDescription= htmlpart1+content+htmlpart2; 
     
	        //add html into the WebView and set the mime type  
			webviewMain.loadDataWithBaseURL("file:///android_asset/", dealerWebDescription, mimeType, encoding, null); 
		}
	}

	public CallbackHost getCallbackHost() 
	{
		return this.loader;
	}
	
	public Object getData()
	{
		return this.getAdapter();
	}

	public void setCallbackHost(CallbackHost callbackHost) 
	{
		// Any other CallbackHost is ignored, and the loader created in onCreate stays in place.
		if(callbackHost instanceof BaseController)
		{
			this.loader = (BaseController)callbackHost;
		}
	}

	public void setData(Object adapter) 
	{
	}
	
	public void onPause2()
	{
		
	}
	
	public void onResume2()
	{
			
	}

	public void showProgress() 
	{
		this.onResume();
	}

	public void hideProgress()
	{
		this.onPause();
	}

	public Activity getActivity2() 
	{
		return this;
	}
	
	public Dealer getAdapter() 
	{
		return adapter;
	}

	public void onResult(Object args) 
	{	
		
	}

	public void onActivityResult2(int requestCode, Intent data) 
	{

	}

	public void refresh()
	{
		// Called through Refreshable by the page client that holds this activity as listener, and
		// it closes the indicator shown in onCreate.
		this.loader.hideProgress();
	}
	
	/**
	 * Overriding without calling super means the back key does not finish this activity.
	 */
	public void onBackPressed()
	{
	
	}
}
