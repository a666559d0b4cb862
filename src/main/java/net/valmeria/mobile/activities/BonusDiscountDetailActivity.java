/*
 * Shows one bonus discount in full inside an ActivityGroup and answers the host callbacks of
 * ActivityHost. onCreate takes the services from the application, parses the discount from the
 * "BonusDiscount" JSON extra and starts a BonusDiscountDetailController. onPause2 looks up and
 * styles the views and stores them in fields. onResume2 then fills those views from bonusDiscount,
 * so onPause2 must run first or onResume2 dereferences null view fields. The voucher button either
 * opens the shop URL or starts login under request code 100. When onActivityResult sees that code
 * with a logged-in user, it asks the controller to load the detail again.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.DataService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.controllers.BonusDiscountDetailController;
import net.valmeria.mobile.dataobjects.BonusDiscount;
import net.valmeria.mobile.view.PageWebViewClient;

public class BonusDiscountDetailActivity extends ActivityGroup implements ActivityHost, Animation.AnimationListener, View.OnClickListener {
	private ConfigurationService configuration;
	private ResourceCache resourceCache;
	private DataService dataService;
	private UserService userService;
	private String activityId;
	private BonusDiscount bonusDiscount;
	private Button voucherButton;
	private TextView codeText;
	private PageWebViewClient pageClient;
	private LinearLayout onlineCodeLayout;
	private RelativeLayout offlineImageLayout;
	private ImageView offlineImage;
	private CallbackHost callbackHost;
	private TextView disclaimerText;
	/**
	 * Passed with mimeType to loadDataWithBaseURL, so the description HTML is read as UTF-8
	 * text/html.
	 */
	private final String encoding = "UTF-8";
	private final String mimeType = "text/html";

	/**
	 * Formats the end date with the device's locale date pattern, but in the discount's own time
	 * zone. An unknown zone ID makes TimeZone fall back to GMT. Without an end date the text is empty.
	 */
	private String formatValidTill() {
		if (bonusDiscount.getEndDate() == null) {
			return "";
		}
		@SuppressWarnings("deprecation")
		DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
		dateFormat.setTimeZone(TimeZone.getTimeZone(bonusDiscount.getTimeZone()));

		// The result is the localized label, one space, then the formatted date.
		return resourceCache.getResourceString(net.valmeria.mobile.R.string.BONUSDISCOUNT_VALID_TILL).concat(" ").concat(dateFormat.format(bonusDiscount.getEndDate()));
	}


	@Override
	public CallbackHost getCallbackHost() {
		return callbackHost;
	}


	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}


	@Override
	public void onResult(Object value) {
		// The host must deliver an Event here, since any other type fails the cast with a
		// ClassCastException.
		onEvent((Event) value);
	}


	public void onEvent(Event e) {
		MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs) e.getValue();
		if (args.getStatusCode() == 209) {
		}

	}


	@Override
	public void setCallbackHost(CallbackHost callbackHost) {
		this.callbackHost = callbackHost;
	}

	/**
	 * Sets the discount that onResume2 renders and getData returns. Passing null makes onResume2
	 * leave every view untouched.
	 */
	public void setBonusDiscount(BonusDiscount bonusDiscount) {
		this.bonusDiscount = bonusDiscount;
	}


	@Override
	public Object getData() {
		return getBonusDiscount();
	}


	@Override
	public void setData(Object data) {
		// The cast means only a BonusDiscount or null can be passed. A null makes onResume2 do
		// nothing.
		setBonusDiscount((BonusDiscount) data);

	}


	/**
	 * Looks up the views that onResume2, onClick and onAnimationEnd use later and sets their
	 * fonts. Registering this as the click listener routes voucher button taps to onClick.
	 */
	@Override
	public void onPause2() {
		voucherButton = (Button) findViewById(net.valmeria.mobile.R.id.btnBonusDiscountGetVoucher);
		voucherButton.setTypeface(configuration.getBoldFont());
		voucherButton.setOnClickListener(this);
		codeText = (TextView) findViewById(net.valmeria.mobile.R.id.txtBonusDiscountCode);
		codeText.setTypeface(configuration.getBoldFont());
		disclaimerText = (TextView) findViewById(net.valmeria.mobile.R.id.txtDisclaimer);
		disclaimerText.setTypeface(configuration.getStandardFont());
		TextView label = (TextView) findViewById(net.valmeria.mobile.R.id.txtBonusDiscountLabel);
		label.setText(resourceCache.getResourceString(net.valmeria.mobile.R.string.BONUSDISCOUNT_CODE_PREFIX));
		label.setTypeface(configuration.getBoldFont());

		onlineCodeLayout = (LinearLayout) findViewById(net.valmeria.mobile.R.id.LLOnlineVoucheCode);
		offlineImage = (ImageView) findViewById(net.valmeria.mobile.R.id.imgOffline);
		offlineImageLayout = (RelativeLayout) findViewById(net.valmeria.mobile.R.id.RLImageOffline);
	}


	@Override
	public Activity getActivity2() {
		return this;
	}


	/**
	 * Fills the views from the current discount. With a null discount the views stay as the layout
	 * defines them.
	 */
	@Override
	public void onResume2() {
		if (bonusDiscount != null) {
			// Starts from a fixed state. Only the branches below switch the image, code and button
			// on or off, so a repeated call does not keep the previous layout.
			offlineImageLayout.setVisibility(View.GONE);
			voucherButton.setVisibility(View.VISIBLE);
			onlineCodeLayout.setVisibility(View.GONE);
			LinearLayout onlineStatus = (LinearLayout) findViewById(net.valmeria.mobile.R.id.LLOnlineStatus);
			// Three cases. Logged in and offline: the button is hidden, and the image shows only
			// when its URL is non-empty. Logged in and online: the code row shows with the voucher
			// code. Logged out: the button stays visible with the get-voucher text, and both the
			// code row and the image stay hidden.
			if (userService.isLoggedIn()) {
				voucherButton.setText(resourceCache.getResourceString(net.valmeria.mobile.R.string.BONUSDISCOUNT_REDEEM_VOUCHER));
				if (!bonusDiscount.getOnlineDiscount()) {
					voucherButton.setVisibility(View.GONE);
					if (bonusDiscount.getOfflineVoucherImageUrl() != null && bonusDiscount.getOfflineVoucherImageUrl().length() > 0) {
						offlineImageLayout.setVisibility(View.VISIBLE);
						// The drawer is built with the URL and the target view and is not kept in
						// a field.
						new ImageUrlDrawer((ApplicationController) getApplication(), bonusDiscount.getOfflineVoucherImageUrl(), offlineImage);
					}
				} else {
					onlineCodeLayout.setVisibility(View.VISIBLE);
					codeText.setText(bonusDiscount.getOnlineVoucherCode());
				}

			} else {
				voucherButton.setText(resourceCache.getResourceString(net.valmeria.mobile.R.string.BONUSDISCOUNT_GET_VOUCHER));
			}

			// The status strip colour depends only on the online flag, not on login state.
			if (bonusDiscount.getOnlineDiscount())
				onlineStatus.setBackgroundResource(net.valmeria.mobile.R.color.BonusLightBlue);
			else
				onlineStatus.setBackgroundResource(net.valmeria.mobile.R.color.BonusDarkGray);

			TextView title = (TextView) findViewById(net.valmeria.mobile.R.id.txtTitle);
			title.setTypeface(configuration.getNarrowBoldFont());
			title.setText(bonusDiscount.getTitle());

			disclaimerText.setText(bonusDiscount.getDisclaimer());

			TextView teaser = (TextView) findViewById(net.valmeria.mobile.R.id.txtTeaser);
			teaser.setTypeface(configuration.getNarrowBoldFont());
			teaser.setText(bonusDiscount.getTeaser());

			TextView date = (TextView) findViewById(net.valmeria.mobile.R.id.txtDate);
			date.setTypeface(configuration.getNarrowBoldFont());
			date.setText(formatValidTill());

			ImageView image = (ImageView) findViewById(net.valmeria.mobile.R.id.imgItem);
			new ImageUrlDrawer((ApplicationController) getApplication(), bonusDiscount.getImageUrl(), image);

			WebView webView = (WebView) findViewById(net.valmeria.mobile.R.id.webDescription);
			// Wraps the trimmed description in a minimal page whose inline style sets a
			// transparent body, grey 11pt Arial text and 5px padding on three sides.
			String header = "<html>";
			header += "<head>";
			header += "<style>";
			header += "body{background:transparent; color: #505050; font-size:11pt; font-family:'Arial'; padding: 5px 0 5px 5px; margin: 0 0 0 0;}";
			header += "</style></head><body>";

			String footer = "</body></html>";
			String html = header + bonusDiscount.getDescription().trim() + footer;
			webView.setBackgroundColor(Color.WHITE);
			webView.setFocusable(false);
			webView.setWebViewClient(pageClient);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setHorizontalFadingEdgeEnabled(false);
			// No base URL is given. Page handling goes to pageClient, which was built in onCreate.
			webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
		}
	}


	@Override
	public void showProgress() {
		onResume();
	}


	@Override
	public void hideProgress() {
		onPause();
	}


	public BonusDiscount getBonusDiscount() {
		return bonusDiscount;
	}

	/**
	 * Opens ShareActivity with three extras: the title, an HTML email body and the sharing link.
	 */
	public void shareBonusDiscount() {
		Intent intent = new Intent(this, ShareActivity.class);
		intent.putExtra("title", bonusDiscount.getTitle());
		// The body joins title, teaser, validity text and description with <br/> breaks, and ends
		// with the sharing URL used as both the href and the link text.
		intent.putExtra("emailbody", bonusDiscount.getTitle() + "<br/>" + bonusDiscount.getTeaser() + "<br/>" + formatValidTill() + "<br/><br/>"
				+ bonusDiscount.getDescription() + "<br/><br/><a href=\"" + bonusDiscount.getSharingUrl() + "\">" + bonusDiscount.getSharingUrl() + "</a><br>");
		intent.putExtra("sharelink", bonusDiscount.getSharingUrl());
		startActivity(intent);
	}


	/**
	 * Does nothing and does not call super, so the back key does not close this activity.
	 */
	@Override
	public void onBackPressed() {
	}


	/**
	 * Reacts to the login started from onClick. It assumes the callbackHost set via
	 * setCallbackHost is a BonusDiscountDetailController, or the cast fails.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 matches startActivityForResult in onClick. The detail is reloaded only if the
		// user is now logged in, so a cancelled login changes nothing.
		if (requestCode == 100 && userService.isLoggedIn()) {
			((BonusDiscountDetailController) callbackHost).loadDetail();
		}
	}


	@Override
	public void onAnimationEnd(Animation animation) {
		// Scrolls so the voucher button reaches the top of the scroll view. For example, button at
		// screen y 900 and scroll view at y 150 scrolls 750 further down.
		ScrollView scroll = (ScrollView) findViewById(net.valmeria.mobile.R.id.detailScroll);
		int btnPos[] = new int[2];
		int scrollPos[] = new int[2];

		voucherButton.getLocationOnScreen(btnPos);
		scroll.getLocationOnScreen(scrollPos);

		scroll.scrollTo(btnPos[0], scroll.getScrollY() + btnPos[1] - scrollPos[1]);

	}


	@Override
	public void onAnimationRepeat(Animation animation) {
	}


	@Override
	public void onAnimationStart(Animation animation) {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case net.valmeria.mobile.R.id.btnBonusDiscountGetVoucher:
			// A non-empty session ID and an online discount open the shop URL externally. If not
			// logged in, login starts instead. A logged-in user with an offline discount gets no
			// action, but onResume2 hides the button in that case.
			if (userService.getSessionId() != null && userService.getSessionId().length() > 0 && bonusDiscount.getOnlineDiscount()) {
				AppHelper.openExternalUrl(this, bonusDiscount.getOnlineShopUrl());
			} else if (!userService.isLoggedIn()) {
				// The login intent uses the context from AppHelper.getRootActivity rather than
				// this child activity.
				Intent intent = new Intent(AppHelper.getRootActivity(this), LoginActivity.class);
				startActivityForResult(intent, 100);
			}
			break;
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before onPause2 runs, because its findViewById calls search this
		// content view.
		super.onCreate(savedInstanceState);
		setContentView(net.valmeria.mobile.R.layout.bonusdiscountdetail);

		ApplicationController app = (ApplicationController) getApplication();
		// The services are fetched once into fields. The later callbacks use only these fields, so
		// they must be set before the controller starts.
		this.configuration = app.getRequestManager();
		this.resourceCache = app.getDeviceService();
		this.userService = app.getUserService();
		this.dataService = app.getSessionService();
		this.pageClient = new PageWebViewClient((ApplicationController) getApplication(), AppHelper.getRootActivity(this));

		// A JSON parse error is only logged. bonusDiscount then stays the newly created object
		// rather than null, so onResume2 still runs its branch.
		if (getIntent().hasExtra("BonusDiscount")) {
			String bonusDiscountJson = getIntent().getStringExtra("BonusDiscount");
			bonusDiscount = new BonusDiscount();
			try {
				bonusDiscount.fromJson(new JSONObject(bonusDiscountJson));
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "BonusDiscount");
			}
		}

		if (getIntent().hasExtra("ActivityID")) {
			activityId = getIntent().getStringExtra("ActivityID");
		}

		// Built last, after the services and the discount are in place, because the controller
		// receives this activity.
		BonusDiscountDetailController bonusDiscountDetailController = new BonusDiscountDetailController(app, this);
		bonusDiscountDetailController.execute();
	}

}
