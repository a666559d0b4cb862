/*
 * Shows a terms-acceptance block: a checkbox plus a transparent, non-scrolling WebView whose HTML
 * comes from a string resource filled with the terms and cancellation-policy URLs from the app
 * settings. newInstance stores the resource ID in the arguments and onCreate reads it back.
 * onCreateView then gathers the settings, strings and WebView client before setupWebView builds
 * and loads the page. Callers read the checkbox state through isAgbChecked.
 */
package net.valmeria.mobile.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;

import net.taltaro.helper.DiagnosticLog;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.dataobjects.Setting;
import net.valmeria.mobile.view.PageWebViewClient;

public class CheckAgbWebFragment extends Fragment {

	private static final String TAG = CheckAgbWebFragment.class.getSimpleName();
	private static final String argHtmlResourceId = CheckAgbWebFragment.class.getSimpleName() + ".ARG_HTML_RESSOURCE_ID";
	private CheckBox checkBox;
	private WebView webView;
	private PageWebViewClient webClient;
	private final String encoding = "UTF-8";
	private final String mimeType = "text/html";
	private Setting agbData;
	/**
	 * Zero means no resource is given; setupWebView then loads a page with an empty body.
	 */
	private int htmlResourceId = 0;
	private ResourceCache strings; 
	private ApplicationHost app;

	public static CheckAgbWebFragment newInstance(int htmlResourceId) {
		CheckAgbWebFragment fragment = new CheckAgbWebFragment();
		Bundle args = new Bundle();
		args.putInt(argHtmlResourceId, htmlResourceId);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Sets up the web view with the app's rules
	 * 
	 * @param rootView
	 */

	private void setupWebView(View rootView) {
		if (rootView != null) {
			checkBox = (CheckBox) rootView.findViewById(R.id.ckbAGB);
			webView = (WebView) rootView.findViewById(R.id.webAGB);

			if (webView != null) {
				// Disallow that the webview is beeing scrolled and prevents that the item with the webview is scrolled to
				webView.getSettings().setLightTouchEnabled(false);
				webView.setWebViewClient(webClient);
				webView.setBackgroundColor(Color.TRANSPARENT);
				webView.setVisibility(View.VISIBLE);
				webView.setBackgroundDrawable(null);
				webView.setFocusable(false);
				webView.setFocusableInTouchMode(false);
				webView.setVerticalScrollBarEnabled(false);
				webView.setHorizontalScrollBarEnabled(false);
				webView.setHorizontalFadingEdgeEnabled(false);

				String text = "";
				// The resource string is a format that receives the terms URL first and the
				// cancellation-policy URL second. Any failure, such as a format mismatch, is
				// logged and leaves the body empty.
				if (htmlResourceId > 0 && agbData != null) {
					try {
						text = String.format(strings.getResourceString(htmlResourceId), agbData.getShoppingVoucherTermsUrl(),
								agbData.getShoppingVoucherCancellationPolicyUrl());
					} catch (Throwable ex) {
						DiagnosticLog.logException(1, ex, "CheckWebAgbFragment");
					}
				}

				// The inline style makes the page background transparent and sets its margins to
				// zero, so the text sits directly on the native layout behind it.
				String html = "<html><head><style>";
				html += "body{background:transparent; color: #505050; font-size:10pt; font-family:'Arial'; margin: 0 0 0 0;} .smallText {font-size:10pt; font-family:'Arial';} .smallBoldText{font-size:10pt; font-family:'Arial'; font-weight:bold} ";

				html += "</style></head><body>";
				html += text.trim();
				html += "</body></html>";

				webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup parentViewGroup, Bundle argumentsBundle) {

		View inflatedView = layoutInflater.inflate(R.layout.fragmentcheckagbwithlink, parentViewGroup, false);
		// These are fetched before setupWebView because it reads webClient, strings and agbData.
		app = (ApplicationHost) getActivity().getApplication();
		agbData = app.getRequestManager().getSettings();
		strings = app.getDeviceService();
		webClient = new PageWebViewClient(app, getActivity());
		setupWebView(inflatedView);

		return inflatedView;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// onCreate runs before onCreateView, so htmlResourceId is ready when the page is
			// built. Missing arguments are logged and leave the ID at 0.
			htmlResourceId = getArguments().getInt(argHtmlResourceId);
		} catch (Exception ex) {
			DiagnosticLog.log(2, "Could not read arguments!", TAG);
		}
	}

	public boolean isAgbChecked() {
		// Returns false until onCreateView has found the checkbox.
		return checkBox != null ? checkBox.isChecked() : false;
	}
}
