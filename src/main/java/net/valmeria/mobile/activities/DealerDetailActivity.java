/*
 * Shows one dealer's details. onCreate reads the dealer from a JSON string extra, binds every view
 * and then calls onResume2, which fills the views from the dealer and runs again on each onResume.
 * Taps on the toggle buttons expand or collapse sections with animations, and onAnimationEnd
 * scrolls the page after an expand. Server replies come in through onResult into
 * onServiceResponse, which either opens a downloaded document in an external viewer or reads
 * reloaded dealer data. The BaseController in loadingDialog shows and hides the progress indicator
 * and is the callback host. The viewerOpen flag makes the first back press after launching a
 * viewer only clear the flag instead of finishing.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.PersistenceProvider;
import net.taltaro.helper.HttpResponse;
import net.taltaro.helper.CacheAwareLoader;
import net.taltaro.helper.QueryParams;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.DealerConstants;
import net.valmeria.mobile.dataobjects.DealerDocument;
import net.valmeria.mobile.dataobjects.DealerWebLink;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.listeners.DataService;
import net.valmeria.mobile.listeners.HtmlTextHelper;
import net.valmeria.mobile.view.AutoResizeTextView;
import net.valmeria.mobile.view.PageWebViewClient;

/**
 * Also acts as an ActivityHost, so a hosting screen can pass the dealer through getData/setData
 * and drive the refresh through onResume2.
 */
public class DealerDetailActivity extends Activity implements View.OnClickListener, Animation.AnimationListener, ActivityHost {
	private ApplicationHost app;
	private ResourceCache localizer;
	
	/**
	 * Supplies the bold, narrow bold and standard typefaces applied to the buttons and labels in
	 * onCreate.
	 */
	private ConfigurationService typefaces;
	/**
	 * Holds the favourites list and the login state; the same service object is also reached
	 * through app.getUserService().
	 */
	private UserService favorites;
	
	/**
	 * Filled in onCreate from the "Dealer" intent extra and read by almost every view-filling
	 * step, so it must be set before onResume2 runs.
	 */
	private Dealer dealer;
	private String activityId;
	private PageWebViewClient webClient;
	
	private TextView titleView;
	
	private WebView detailWebView;
	private WebView specialHintsWebView;
	private WebView shortDescriptionView;
	
	private TextView shortDescriptionTitle;
	private TextView addressTitle;
	private TextView addressView;
	private TextView contactTitle;
	private TextView phoneView;
	private TextView partnerIdView;
	
	private LinearLayout linkSummaryLayout;
	
	private ImageView newsImageView;
	
	private LinearLayout infoAndContactLayout;
	private LinearLayout downloadsLayout;
	
	private Button infoToggleButton;
	private Button descriptionToggleButton;
	private Button specialHintsToggleButton;
	private Button downloadsToggleButton;
	
	private Button favoriteButton;
	private Button buyVoucherButton;
	private Button onlineShoppingButton;
	
	private TextView instantReimbursementTitle;
	private TextView instantReimbursementValue;
	private TextView shoppingPointsTitle;
	private TextView loyaltyDiscountValue;
	private AutoResizeTextView loyaltyDiscountCondition;
	
	private ImageView cashbackCardIcon;
	private ImageView mobileCouponIcon;
	private ImageView originalCouponIcon;
	private ImageView onlineShoppingIcon;
	private ImageView couponSellingPointIcon;
	
	/**
	 * Created in onCreate and also returned as the callback host; setCallbackHost can replace it
	 * with another BaseController.
	 */
	private BaseController loadingDialog;
	/**
	 * Set just before an external viewer is started; handleBack clears it instead of finishing, so
	 * one back press is used up returning from the viewer.
	 */
	private boolean viewerOpen = false;
	/**
	 * Every downloaded document is stored and read back under this single file name.
	 */
	String documentName = "c1e267787f012ed852c6c2ed907d549e.pdf";
	/**
	 * Picks the MIME type of the viewer intent in onServiceResponse; only pdf, doc, docx, jpg and
	 * png are matched, case-insensitively.
	 */
	String fileExtension = "";
	private final String encoding = "UTF-8";
	private final String mimeType = "text/html";
	
	/**
	 * Whole numbers lose their decimal part: 5.0 gives "5" and 2.5 gives "2.5". A value outside
	 * int range, such as 1e10, does not survive the cast unchanged, so it goes through %s and
	 * prints as "1.0E10".
	 */
	private String formatNumber(double value) {
		return (value == (int)value ? String.format("%d", (int)value) : String.format("%s", value));
	}
	
	/**
	 * The layout is made VISIBLE right after its animation starts so the expand can be drawn. The
	 * listener is set only here, so only expanding triggers the scroll in onAnimationEnd. The
	 * selected state marks the toggle button as open.
	 */
	private void expandLayout(View originator, LinearLayout toExpand) {
		Animation lpa = new DealerDetailToggleAnimation(this, 1f, 1f, 0f, 1f, 300, toExpand, false);
		lpa.setAnimationListener(this);
		toExpand.startAnimation(lpa);
		toExpand.setVisibility(View.VISIBLE);
		toExpand.invalidate();
		originator.setSelected(true);
	}
	
	// Downloads the document at the given url; the response arrives in onServiceResponse
	void downloadDocument(String url) {
		// The loading indicator is shown before the URL is parsed; a malformed URL is only logged
		// by the catch below.
		try {
			loadingDialog.showLoading();
			String externalUrl = new URL(url).toExternalForm();
			// An empty URL is sent through onServiceResponse as an error event, so it uses the
			// same response path as a real reply.
			if (externalUrl != null && externalUrl.trim().length() > 0) {
				HttpResponse settings = new HttpResponse();
				settings.setToken(externalUrl);
				// 2 is the same code onServiceResponse checks to handle a finished document
				// download.
				settings.setStatus(2);
				// Timeouts are in milliseconds: 30 s to read and 10 s to connect.
				settings.setReadTimeout(30000);
				settings.setConnectTimeout(10000);
				settings.setReason("image/pjpeg,image/x-png,image/jpeg,image/gif,image/png");
				settings.setExpires(600000L);
				// The loader gets a stack holding this activity, and replies come back through
				// onResult.
				Stack stack = new Stack<>();
				stack.add(this);
				CacheAwareLoader request = new CacheAwareLoader(loadingDialog.getContext(), stack, settings, null, true, false);
				// The request is queued first and the shared task manager is started afterwards.
				loadingDialog.getHost().getTaskManager().add(request);
				loadingDialog.getHost().getTaskManager().start();
			} else {
				onServiceResponse(new Event(new MethodFinishedActionEventArgs((Stack) null, null,
						new QueryParams(0, "Unable to call Service Url because Url was null or empty!"), 2,
						new String(), new String(), null)));
			}
		} catch (MalformedURLException e) {
			DiagnosticLog.logException(2, e, "ImageDrawerUrl");
		}
	}
	
	/**
	 * No listener is attached, so collapsing never triggers the scroll in onAnimationEnd; the
	 * animation object receives the layout along with the true flag.
	 */
	private void collapseLayout(View originator, LinearLayout toCollapse) {
		Animation lpa = new DealerDetailToggleAnimation(this, 1f, 1f, 1f, 0f, 300, toCollapse, true);
		toCollapse.startAnimation(lpa);
		originator.setSelected(false);
	}
	
	/**
	 * Keeps the button's label and selected state in step with whether the dealer id is a
	 * favourite; called from onCreate and after each favourite toggle.
	 */
	private void updateFavoriteButton() {
		if (favorites.isFavourite(dealer.getDealerId())) {
			favoriteButton.setSelected(true);
			favoriteButton.setText(localizer.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_REMOVE));
		} else {
			favoriteButton.setSelected(false);
			favoriteButton.setText(localizer.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_ADD));
		}		
	}
	
	private void handleBack() {
		if (viewerOpen == true) {
			viewerOpen = false;
		} else {
			finish();
		}
	}
	
	@Override
	public CallbackHost getCallbackHost() {
		return loadingDialog;
	}

	/**
	 * Request code 100 is the one the online-shopping button uses when it starts LoginActivity
	 * through the parent activity. Only a successful login reloads the dealer, with the loading
	 * indicator shown.
	 */
	public void handleLoginResult(int resultCode, int parentResultCode, Intent data) {
		if (resultCode == 100 && parentResultCode == Activity.RESULT_OK)	{
			loadingDialog.showLoading();
			app.getSessionService().loadDealer(this, getDealer().getDealerId());
		}
	}
	
	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}
	
	@Override
	public void onResult(Object v) {
		// Every callback object is assumed to be an Event.
		onServiceResponse((Event)v);
	}
	
	/**
	 * A null result or any settings status other than 200 (for example 404) only hides the loading
	 * indicator. On 200, the args status code decides the branch: 2 is a document download and
	 * DealerConstants.Code is dealer data.
	 */
	public void onServiceResponse(Event event) {
		MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs)event.getValue();
		if (args == null || args.getSettings().getStatusCode() != 200) {
			loadingDialog.hideLoading();
		}
		if (args != null && args.getSettings().getStatusCode() == 200) {
			if (args.getStatusCode() == 2) {
				loadingDialog.hideLoading();
				// The payload is written to storage and then read back as a File, because the
				// viewer intent needs a file Uri.
				PersistenceProvider persistence = new PersistenceProvider(loadingDialog.getHost().getContext());
				persistence.store(
						documentName, args.getData());
				File file = persistence.getFile(documentName);
				// If the file is missing or unreadable, nothing further happens; the indicator has
				// already been hidden.
				if (file.exists()) {
					Uri contentLocation = Uri.fromFile(file);
					if (file.canRead()) {
						Intent viewCardIntent = new Intent(Intent.ACTION_VIEW);
						if (fileExtension.equalsIgnoreCase("pdf")) {
							viewCardIntent.setDataAndType(contentLocation, "application/pdf");
						} else 
							if (fileExtension.equalsIgnoreCase("doc") || fileExtension.equalsIgnoreCase("docx")) {
							viewCardIntent.setDataAndType(contentLocation, "application/msword");
						} else 
						if (fileExtension.equalsIgnoreCase("jpg") || fileExtension.equalsIgnoreCase("png")) {
							viewCardIntent.setDataAndType(contentLocation, "image/*");
						}
						// FLAG_ACTIVITY_CLEAR_TOP is set on the viewer intent.
						viewCardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						try {
							// viewerOpen and Main's back-navigation flag are set before
							// startActivity, and both are reset if no app can handle the intent,
							// when an error dialog is shown instead.
							viewerOpen = true;
							if (app.getCurrentUser().getCurrentActivity() instanceof Main) {
								((Main)app.getCurrentUser().getCurrentActivity()).setBackNavigating(true);
							}
							startActivity(viewCardIntent);
						} catch (ActivityNotFoundException e) {
							if (app.getCurrentUser().getCurrentActivity() instanceof Main) {
								((Main)app.getCurrentUser().getCurrentActivity()).setBackNavigating(false);
							}
							viewerOpen = false;
							loadingDialog.showDialog(localizer.getResourceString(R.string.ERROR_TITLE), 
									localizer.getResourceString(R.string.DEALER_DETAILS_DOWNLOADS_ANDROID_APPNOTFOUND), 
									localizer.getResourceString(R.string.OK));
						}
					}
				}
			} else if (args.getStatusCode() == DealerConstants.Code) {
				loadingDialog.hideLoading();
				
				// The reply body is parsed as JSON, and each entry of the "Dealers" array under
				// "d" is read in turn into the existing dealer object.
				try {
					JSONObject jdn = DataService.getJSONObjectFromBytes(
							args.getData()).getJSONObject("d");
					JSONArray jdns = jdn.getJSONArray("Dealers");
					for (int i = 0; i < jdns.length(); i++) {
						JSONObject jdi = jdns.getJSONObject(i);
						dealer.readFrom(jdi);
					}
					
					// Same choice as the online-shopping button: a non-blank webshop URL opens the
					// leave-app dialog, otherwise a dealer search for this dealer's id is started.
					if (getDealer() != null) {
						if (getDealer().getDealerWebshopUrl() != null && getDealer().getDealerWebshopUrl().trim().length() > 0) {
							AppHelper.showLeaveAppDialog(AppHelper.getRootActivity(this), getDealer().getDealerWebshopUrl(), localizer);
						} else {
							app.getSessionService().searchDealers(this, null, "", new String[]{getDealer().getDealerId()}, new Long[0], 0.0, "", 0.0, 0, 0, 0, true, true, true, true, true, "", 100, app.getUserService().getSessionId(), "");
						}
					}
				} catch (JSONException e) {					
					DiagnosticLog.logException(2, e, "DealerDetail");
				}
			}
		}
	}
	
	@Override
	public void setCallbackHost(CallbackHost host) {
		// Hosts of any other type are ignored and the current loadingDialog is kept.
		if (host instanceof BaseController) {
			loadingDialog = (BaseController)host;
		}
	}
	
	@Override
	public Object getData() {
		return getDealer();
	}
	
	@Override
	public void setData(Object p) {
		setDealer((Dealer)p);
	}
	
	@Override
	public void onPause2() {
	}
	
	@Override
	public Activity getActivity2() {
		return this;
	}
	
	/**
	 * Rebuilds every view that depends on the dealer. It runs at the end of onCreate and again in
	 * onResume, so on first start it runs twice; the removeAllViews calls keep download rows and
	 * web links from being added twice.
	 */
	@Override
	public void onResume2() {
		if (dealer.getDownloads() != null && dealer.getDownloads().size() > 0) {
			downloadsToggleButton.setTypeface(typefaces.getBoldFont());
			downloadsToggleButton.setText(localizer.getResourceString(R.string.DEALER_DETAILS_DOWNLOADS));
			downloadsToggleButton.setOnClickListener(this);
			downloadsLayout.removeAllViews();
			// Each row carries its document URL as its tag for DealerTagClickListener, and shows
			// the description or, when that is null, the file name.
			for (DealerDocument i : (Vector<DealerDocument>) dealer.getDownloads()) {
				View downloadListItem = LayoutInflater.from(AppHelper.getRootActivity(this)).inflate(R.layout.downloadlistitem, null);
				downloadListItem.setTag(i.getUrl());
				// The icon comes from the last three characters of the file name, ignoring case:
				// "menu.PDF" gets the pdf icon, while "photo.jpeg" ends in "peg" and keeps the
				// layout's default image.
				if (i.getFileName().substring(i.getFileName().length() - 3).equalsIgnoreCase("pdf")) {
					((ImageView)downloadListItem.findViewById(R.id.imgView)).setImageResource(R.drawable.downloadiconpdf);
				} else if (i.getFileName().substring(i.getFileName().length() - 3).equalsIgnoreCase("jpg")) {
					((ImageView)downloadListItem.findViewById(R.id.imgView)).setImageResource(R.drawable.downloadiconjpg);
				}
				((TextView)downloadListItem.findViewById(R.id.txtViewDownload)).setText(i.getDescription() == null ? i.getFileName() : i.getDescription());
				downloadListItem.setOnClickListener(new DealerTagClickListener(this));
				downloadsLayout.addView(downloadListItem);
			}
		} else {
			// Only the toggle button is hidden; the downloads layout was already set to GONE in
			// onCreate.
			downloadsToggleButton.setVisibility(View.GONE);
		}
		
		
		new ImageUrlDrawer((ApplicationHost)getApplication(), dealer.getImageUrl(), newsImageView);
		String htmlTextString = null;
		
		// The detailed description is trimmed and wrapped in a page with inline styling. If it is
		// null, the web view keeps whatever it showed before.
		if (dealer.getDetailedDescription() != null) {
			htmlTextString = dealer.getDetailedDescription();
			String htmlString = "<html><head><style>body{background:transparent; color: #505050; font-size:11pt; font-family:'Arial'; padding: 5px 0 5px 5px; margin: 0 0 0 0;}</style></head><body>"+htmlTextString.trim()+"</body></html>";
			detailWebView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
		}
		
		// A null or empty hint hides its toggle button; otherwise the hint gets the same styled
		// wrapper as the description.
		if (dealer.getSpecialHints() == null || dealer.getSpecialHints().length() == 0) {
			specialHintsToggleButton.setVisibility(View.GONE);
		} else {
			htmlTextString = dealer.getSpecialHints();
			String htmlString = "<html><head><style>body{background:transparent; color: #505050; font-size:11pt; font-family:'Arial'; padding: 5px 0 5px 5px; margin: 0 0 0 0;}</style></head><body>"+htmlTextString.trim()+"</body></html>";
			specialHintsWebView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);			
		}
		
		if (dealer.getAcceptsMobileCoupon()) {
			buyVoucherButton.setVisibility(View.VISIBLE);
		} else {
			buyVoucherButton.setVisibility(View.GONE);
		}
		
		if (dealer.getIsWebshopDealer()) {
			onlineShoppingButton.setVisibility(View.VISIBLE);
		} else {
			onlineShoppingButton.setVisibility(View.GONE);
		}
		
		// The short description is loaded as it is, without the styled wrapper.
		if(dealer.getShortDescription() == null || dealer.getShortDescription().length() <= 0) {
			shortDescriptionTitle.setVisibility(View.GONE);
			shortDescriptionView.setVisibility(View.GONE);
		} else {
			shortDescriptionTitle.setVisibility(View.VISIBLE);
			shortDescriptionView.setVisibility(View.VISIBLE);
			shortDescriptionView.loadDataWithBaseURL(null, dealer.getShortDescription(), "text/html", "utf-8", null);
		}
		
		// Street, zip and city are each skipped when empty or equal to the text "null" in any
		// case. Street "Main St 1", zip "null" and city "Town" give "Main St 1, Town", while
		// street "A", zip "1234" and city "B" give "A, 1234 B".
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(dealer.getStreet()) && dealer.getStreet().compareToIgnoreCase("null") != 0) {
			sb.append(dealer.getStreet());
			sb.append(", ");
		}
		if (!TextUtils.isEmpty(dealer.getZip()) && dealer.getZip().compareToIgnoreCase("null") != 0) {
			sb.append(dealer.getZip());
			sb.append(" ");
		}
		if (!TextUtils.isEmpty(dealer.getCity()) && dealer.getCity().compareToIgnoreCase("null") != 0) {
			sb.append(dealer.getCity());
		}
		
			HtmlTextHelper.setMapLinkText(addressView, sb.toString());
			// The address title and text are hidden when the helper leaves the text empty.
			if (addressView.getText().length() == 0) {
				addressTitle.setVisibility(View.GONE);
				addressView.setVisibility(View.GONE);
			}
		
		if (linkSummaryLayout != null) {
			linkSummaryLayout.removeAllViews();
			LinearLayout.LayoutParams lpLp;
			lpLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Links whose URL is null or the text "null" are skipped. The others become anchors
			// labelled with the title, or with the URL when there is no title, and the layout is
			// shown only if at least one was added.
			for (DealerWebLink wL : (Vector<DealerWebLink>) dealer.getDealerWebSettingLinks()) {
		 		String url = wL.getUrl(),
		 				caption = wL.getTitle();
		 		if (url != null && 
		 				url.compareToIgnoreCase("null") != 0) {
			 		TextView tW = new TextView(this);
			 		tW.setTextAppearance(this, R.style.TextAppearance_Standard);
			 		HtmlTextHelper.setLinkText(tW, 
			 				String.format("<a href=\"%s\">%s</a>", 
			 						url, caption != null ? caption : url));
			 		linkSummaryLayout.addView(tW, lpLp);
		 		}
			}
			linkSummaryLayout.setVisibility(linkSummaryLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
		}
		
		// Shown as "<label>: 42" only for a positive dealer number; zero or negative hides the
		// view.
		if (dealer.getDealerNumber() > 0) {
			partnerIdView.setVisibility(View.VISIBLE);
			partnerIdView.setText(String.format("%s: %d",
					localizer.getResourceString(R.string.DEALER_DETAILS_PARTNERID), 
					dealer.getDealerNumber()));
		} else {
			partnerIdView.setVisibility(View.GONE);
		}
		// Newlines are converted to HTML before rendering with Html.fromHtml. An empty result or
		// the text "null" hides the phone view.
		String n = AppHelper.convertNewlinesToHtml(
				dealer.getPhone());
		if (TextUtils.isEmpty(n) || 
				n.compareToIgnoreCase("null") == 0) {
			phoneView.setVisibility(View.GONE);
		} else {
			phoneView.setVisibility(View.VISIBLE);
			phoneView.setText(
					Html.fromHtml(n)); 
		}
		
		StringBuilder discountInfoText = new StringBuilder();
		
		boolean bs = false;
		if (dealer.getAcceptsCashbackCard()) {
			discountInfoText.append(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_VARIANT_CASHBACK_CARD));
			bs = true;
		}
		
		if (dealer.getAcceptsMobileCoupon()) {
			if (bs) {
				discountInfoText.append(", ");
			}
			discountInfoText.append(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_VARIANT_MOBILE_COUPON));
			bs = true;
		}
		
		if (dealer.getAcceptsOriginalCoupon()) {
			if (bs) {
				discountInfoText.append(", ");
			}
			discountInfoText.append(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_VARIANT_ORIGINAL_COUPON));
			bs = true;
		}
		
		if (dealer.getAcceptsOnlineShopping()) {
			if (bs) {
				discountInfoText.append(", ");
			}
			discountInfoText.append(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_VARIANT_ONLINE_SHOPPING));
			bs = true;
		}
		
		if (dealer.getIsCouponSellingPoint()) {
			if (bs) {
				discountInfoText.append(", ");
			}
			discountInfoText.append(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_VARIANT_COUPON_SELLINGPOINT));
			bs = true;
		}
		
		// DataService decides whether the discount block is shown. With 3.0 and 1.5, for example,
		// the block reads "3%" for instant reimbursement and "1.5" for the remaining discount.
		if (DataService.isDiscountInfoVisible(dealer, loadingDialog)) {
			instantReimbursementTitle.setText(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_INFO_INSTANT_REIMBURSEMENT));
			instantReimbursementValue.setText(formatNumber(dealer.getInstantReimbursementPercentage()) + "%");		
			shoppingPointsTitle.setText(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_INFO_SHOPPINGPOINTS));
			loyaltyDiscountValue.setText(formatNumber(dealer.getRemainingDiscountPercentage()));
			loyaltyDiscountCondition.setText(String.format(localizer.getResourceString(R.string.DEALER_DETAILS_CASHBACK_INFO_SHOPPINGPOINTS_DESCRIPTION_ANDROID), dealer.getCurrencyForShoppingPoints()));
			findViewById(R.id.LLDiscountInfo).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.LLDiscountInfo).setVisibility(View.GONE);
		}
		
		// Each acceptance icon is enabled or disabled to match the dealer's matching flag, so its
		// look reflects that flag.
		cashbackCardIcon.setEnabled(dealer.getAcceptsCashbackCard());
		mobileCouponIcon.setEnabled(dealer.getAcceptsMobileCoupon());
		originalCouponIcon.setEnabled(dealer.getAcceptsOriginalCoupon());
		onlineShoppingIcon.setEnabled(dealer.getAcceptsOnlineShopping());
		couponSellingPointIcon.setEnabled(dealer.getIsCouponSellingPoint());
	}
	
	@Override
	public void showProgress() {
		onResume();
	}

	@Override
	public void hideProgress() {
		onPause();
	}

	public Dealer getDealer() {
		return dealer;
	}

	public void setDealer(Dealer dealer) {
		this.dealer = dealer;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Scroll the description toggle button to the top of the visible area
		ScrollView mainScroll = (ScrollView) findViewById(R.id.detailScroll);

		int[] ltbPos = {0, 0};

		descriptionToggleButton.getLocationOnScreen(ltbPos);

		int[] mainScrollPos = {0,0};

		mainScroll.getLocationOnScreen(mainScrollPos);

		// Moves the scroll position by the on-screen vertical distance between the description
		// button and the scroll view. With scrollY 100, the button at y 500 and the scroll view at
		// y 80, it scrolls to y 520. This runs after any expanding animation, not only the
		// description's.
		mainScroll.scrollTo(ltbPos[0], mainScroll.getScrollY() + ltbPos[1] - mainScrollPos[1]);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	Button clickedButton;
	@Override
	public void onClick(View v) {
		// Dispatches on the view id; ids not listed here are ignored.
		switch(v.getId()) {
			case R.id.btnFavorite:
				// Flips the dealer's favourite state and then refreshes the button to match.
				if (favorites.isFavourite(dealer.getDealerId())) {
					favorites.removeFavourite(dealer.getDealerId());
				} else {
					favorites.addFavourite(dealer.getDealerId());
				}
				updateFavoriteButton();
				break;
			case R.id.btnBuyVoucher:
				if (getDealer() != null) {
					Intent mobV = new Intent(AppHelper.getRootActivity(this), MobileVoucherBuyActivity.class);
					// The dealer is passed on as a JSON string under the same "Dealer" key that
					// onCreate reads.
					mobV.putExtra("Dealer", getDealer().toRecord().toString());	
					app
					.getCurrentUser().openActivity(mobV, MobileVoucherBuyActivity.class);
				}
				break;
			case R.id.btnOnlineShopping:
				// Without a login, LoginActivity is started through the parent with request code
				// 100, and nothing happens if there is no parent. With a login, the choice is the
				// same as in onServiceResponse: show the leave-app dialog for a non-blank webshop
				// URL, otherwise start a dealer search.
				if (!app.getUserService().isLoggedIn()) {
					Intent loginIntent = new Intent(AppHelper.getRootActivity(this), LoginActivity.class);
					if (getParent() != null) {
						getParent().startActivityForResult(loginIntent, 100);
					}
				} else {
					if (getDealer() != null) {
						if (getDealer().getDealerWebshopUrl() != null && getDealer().getDealerWebshopUrl().trim().length() > 0) {
							AppHelper.showLeaveAppDialog(AppHelper.getRootActivity(this), getDealer().getDealerWebshopUrl(), localizer);
						} else {
							app.getSessionService().searchDealers(this, null, "", new String[]{getDealer().getDealerId()}, new Long[0], 0.0, "", 0.0, 0, 0, 0, true, true, true, true, true, "", 100, app.getUserService().getSessionId(), "");
						}											
					}
				}
			break;
			case R.id.btnToggleInfoAndContact:
				clickedButton = (Button)v;
				if (infoAndContactLayout.getVisibility() == View.GONE) {
					expandLayout(v, infoAndContactLayout);
				} else {
					collapseLayout(v, infoAndContactLayout);
				}
				break;
			// Expanding takes 300 ms and registers the scroll listener; collapsing takes 800 ms
			// and does not register it.
			case R.id.btnToggleDetailView:
				WebView toggleView = (WebView)findViewById(R.id.webViewNewsDetailContent);
				if (toggleView.getVisibility() == View.GONE) {
					Animation lpa = new CollapseAnimation(this, 1f,1f,0f,1f,300, toggleView, false);
					lpa.setAnimationListener(this);
					toggleView.startAnimation(lpa);
					toggleView.setVisibility(View.VISIBLE);
					toggleView.invalidate();
					v.setSelected(true);
				} else {
					toggleView.startAnimation(new CollapseAnimation(this, 1f,1f,1f, 0f,800, toggleView, true));
					v.setSelected(false);
				}
				break;
			// Same expand and collapse timings as the description toggle, applied to the
			// special-hints web view.
			case R.id.btnToggleSpecialHints:
				WebView toggleHintsView = (WebView)findViewById(R.id.webViewSpecialHints);
				if (toggleHintsView.getVisibility() == View.GONE) {
					Animation lpa = new CollapseAnimation(this, 1f,1f,0f,1f,300, toggleHintsView, false);
					lpa.setAnimationListener(this);
					toggleHintsView.startAnimation(lpa);
					toggleHintsView.setVisibility(View.VISIBLE);
					toggleHintsView.invalidate();
					v.setSelected(true);
				} else {
					toggleHintsView.startAnimation(new CollapseAnimation(this, 1f,1f,1f, 0f,800, toggleHintsView, true));
					v.setSelected(false);
				}
				break;
			case R.id.btnToggleDownloadsView:
				clickedButton = (Button)v;
				if (downloadsLayout.getVisibility() == View.GONE) {
					expandLayout(v, downloadsLayout);
				} else {
					collapseLayout(v, downloadsLayout);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.viewerOpen = false;
		setContentView(R.layout.dealerdetailcontent);
		// Services must be fetched before the dealer and views are used below.
		app = (ApplicationHost)getApplication();
		localizer = app.getDeviceService();
		loadingDialog = new BaseController(app, this);
		loadingDialog.setLoadingMessage(localizer.getResourceString(R.string.LOADING_INDICATOR));
		loadingDialog.setLoadingTitle(null);
		typefaces = app.getRequestManager();
		favorites = app.getUserService();
		webClient = new PageWebViewClient((ApplicationHost)getApplication(), AppHelper.getRootActivity(this));
		
		// A JSON error is only logged, leaving a freshly constructed Dealer behind.
		if (getIntent().hasExtra("Dealer")) {
			String dealerRecord = getIntent().getStringExtra("Dealer");
			dealer = new Dealer();
			try {
				dealer.readFrom(new JSONObject(dealerRecord));
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DealerDetail");
			}
		}
		if (getIntent().hasExtra("ActivityID")) {
			activityId = getIntent().getStringExtra("ActivityID");
		}
		
		titleView = (TextView)findViewById(R.id.txtNewsTitle);
		titleView.setTypeface(typefaces.getNarrowBoldFont());
		
		favoriteButton = (Button)findViewById(R.id.btnFavorite);
		favoriteButton.setOnClickListener(this);
	
		ImageView partner = (ImageView)findViewById(R.id.iconAcceptMastercard);
		// INVISIBLE keeps the icon's space in the layout, unlike GONE.
		if(dealer.getAcceptMastercard()){
			partner.setVisibility(View.VISIBLE);
		}else{
			partner.setVisibility(View.INVISIBLE);
		}
		
		infoToggleButton = (Button)findViewById(R.id.btnToggleInfoAndContact);
		infoToggleButton.setTypeface(typefaces.getBoldFont());
		infoToggleButton.setOnClickListener(this);
		infoToggleButton.setText(localizer.getResourceString(R.string.DEALER_DETAILS_INFO_AND_CONTACT));
		
		infoAndContactLayout = (LinearLayout)findViewById(R.id.LL_InfoAndContact);
		// The info, link and download sections start GONE, so the first tap on their toggle
		// expands them.
		infoAndContactLayout.setVisibility(View.GONE);
		linkSummaryLayout = (LinearLayout)findViewById(R.id.LL_DealerWebSettingLinkSummary);
		linkSummaryLayout.setVisibility(View.GONE);
		
		descriptionToggleButton = (Button)findViewById(R.id.btnToggleDetailView);
		descriptionToggleButton.setTypeface(typefaces.getBoldFont());
		descriptionToggleButton.setOnClickListener(this);
		descriptionToggleButton.setText(localizer.getResourceString(R.string.DEALER_DETAILS_DESCRIPTION));
		
		specialHintsToggleButton = (Button)findViewById(R.id.btnToggleSpecialHints);
		specialHintsToggleButton.setTypeface(typefaces.getBoldFont());
		specialHintsToggleButton.setOnClickListener(this);
		specialHintsToggleButton.setText(localizer.getResourceString(R.string.DEALER_SPECIAL_HINTS));
		
		// The dealer has to be loaded before this point, because the title and the favourite state
		// both read it.
		titleView.setText(dealer.getCompanyName());
		updateFavoriteButton();
		downloadsToggleButton = (Button)findViewById(R.id.btnToggleDownloadsView);
		downloadsLayout = (LinearLayout)findViewById(R.id.LL_Downloads);
		downloadsLayout.setVisibility(View.GONE);
		
		newsImageView = (ImageView)findViewById(R.id.imgNews);
		detailWebView = (WebView)findViewById(R.id.webViewNewsDetailContent);
		detailWebView.setBackgroundColor(Color.WHITE);
		detailWebView.setFocusable(false);
		detailWebView.setWebViewClient(webClient);
		detailWebView.setVerticalScrollBarEnabled(false);
		detailWebView.setHorizontalScrollBarEnabled(false);
		detailWebView.setHorizontalFadingEdgeEnabled(false);
		specialHintsWebView = (WebView)findViewById(R.id.webViewSpecialHints);
		specialHintsWebView.setBackgroundColor(Color.WHITE);
		specialHintsWebView.setFocusable(false);
		specialHintsWebView.setWebViewClient(webClient);
		specialHintsWebView.setVerticalScrollBarEnabled(false);
		specialHintsWebView.setHorizontalScrollBarEnabled(false);
		specialHintsWebView.setHorizontalFadingEdgeEnabled(false);
		
		buyVoucherButton = (Button)findViewById(R.id.btnBuyVoucher);
		buyVoucherButton.setTypeface(typefaces.getStandardFont());
		buyVoucherButton.setText(localizer.getResourceString(R.string.DEALER_DETAILS_BUY_MOBILE_COUPON));
		buyVoucherButton.setOnClickListener(this);
		
		onlineShoppingButton = (Button)findViewById(R.id.btnOnlineShopping);
		onlineShoppingButton.setTypeface(typefaces.getStandardFont());
		onlineShoppingButton.setText(localizer.getResourceString(R.string.DEALER_DETAILS_BUY_ONLINE));
		onlineShoppingButton.setOnClickListener(this);
		
		shortDescriptionTitle = (TextView)findViewById(R.id.titleShortDescription);
		shortDescriptionTitle.setTypeface(typefaces.getBoldFont());
		shortDescriptionTitle.setText(localizer.getResourceString(R.string.DEALER_DETAILS_SHORT_DESCRIPTION));
		shortDescriptionView = (WebView)findViewById(R.id.shortDescription);
		
		addressTitle = (TextView)findViewById(R.id.titleAddress);
		addressTitle.setTypeface(typefaces.getBoldFont());
		addressTitle.setText(localizer.getResourceString(R.string.DEALER_DETAILS_ADDRESS));
		addressView = (TextView)findViewById(R.id.adress);
		addressView.setTypeface(typefaces.getStandardFont());
		
		contactTitle = (TextView)findViewById(R.id.titleContact);
		contactTitle.setTypeface(typefaces.getBoldFont());
		contactTitle.setText(localizer.getResourceString(R.string.DEALER_DETAILS_CONTACT));
		phoneView = (TextView)findViewById(R.id.tvPhone);
		phoneView.setTypeface(typefaces.getStandardFont());
		partnerIdView = (TextView)findViewById(R.id.partnerID);
		partnerIdView.setTypeface(typefaces.getStandardFont());
		
		instantReimbursementTitle = (TextView)findViewById(R.id.info_instantReimbursement);
		instantReimbursementTitle.setTypeface(typefaces.getStandardFont());
		instantReimbursementValue = (TextView)findViewById(R.id.info_instantReimbursementValue);
		instantReimbursementValue.setTypeface(typefaces.getStandardFont());
		
		shoppingPointsTitle = (TextView)findViewById(R.id.info_ShoppingPoints);
		shoppingPointsTitle.setTypeface(typefaces.getStandardFont());
		
		loyaltyDiscountValue = (TextView)findViewById(R.id.info_LoyalityDiscountValue);
		loyaltyDiscountValue.setTypeface(typefaces.getStandardFont());
		loyaltyDiscountCondition = (AutoResizeTextView)findViewById(R.id.info_LoyalityDiscountCondition);
		loyaltyDiscountCondition.setTypeface(typefaces.getStandardFont());
		// Lets the condition text shrink as small as 5 to fit its view.
		loyaltyDiscountCondition.setMinTextSize((float) 5.0);
		
		cashbackCardIcon = (ImageView)findViewById(R.id.ivAcceptsCashbackCard);
		mobileCouponIcon = (ImageView)findViewById(R.id.ivAcceptsMobileCoupon);
		originalCouponIcon = (ImageView)findViewById(R.id.ivAcceptsOriginalCoupon);
		onlineShoppingIcon = (ImageView)findViewById(R.id.ivAcceptsOnlineShopping);
		couponSellingPointIcon = (ImageView)findViewById(R.id.ivIsCouponSellingPoint);
		
		// Runs last, after every view field has been assigned, because onResume2 uses all of them.
		onResume2();		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    switch (keyCode)
	    {
            case KeyEvent.KEYCODE_BACK:
                // Only the first, non-repeated back event is consumed and handled by handleBack;
                // other keys go to the default handling.
                if (event.getRepeatCount() == 0) { 
                     handleBack(); 
                     return true;
                }
                break;
	    }
	    return super.onKeyUp(keyCode, event); 
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		// Voucher buying is disabled while the user's status is LIVE_NOT_ACCEPTED and is checked
		// again on each resume; onResume2 then refreshes the dealer views.
		buyVoucherButton.setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);
		onResume2();
	}
}
