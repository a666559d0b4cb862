/*
 * Shows one mobile voucher: dealer logo and name, amount, one row per voucher code, a status date,
 * optional info HTML, and one action button that renews a flex voucher's code or archives or
 * unarchives other vouchers. onCreate reads the voucher from the "MobileVoucher" JSON extra. If
 * the user is not logged in, it starts the login screen for result 100 and builds the layout only
 * after returning; otherwise it builds it at once. onPause2 renders everything through onResume2
 * and may start a code request. Requests go through the DataService field with this activity as
 * host, and replies return via onResult, handleEvent and handleResponse, which either store a new
 * security code and re-render or return the voucher id to the caller and finish.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.DataService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.MobileVoucher3;
import net.valmeria.mobile.dataobjects.MobileVoucherCode;
import net.valmeria.mobile.dataobjects2.Result;
import net.valmeria.mobile.view.PageWebViewClient;
import net.valmeria.mobile.view.VoucherCodeView;

public class MobileVoucherDetailActivity extends Activity implements ActivityHost, Animation.AnimationListener {
	/**
	 * Handed to the request layer by getCallbackHost and used here to show and hide the modal
	 * loading indicator and the error dialog; setCallbackHost replaces it and requires a
	 * BaseController, or the cast throws.
	 */
	private BaseController loadingDialog;
	private ResourceCache translator;
	private ConfigurationService fonts;
	private DataService navigator;
	private MobileVoucher3 voucher;
	private LayoutInflater inflater;
	private ApplicationHost app;
	private PageWebViewClient webViewClient;
	private Button toggleInfoButton;
	private Button actionButton;

	/**
	 * Set in onCreate when a flex voucher is opened with the GetCode extra, and cleared by
	 * onPause2 before it requests the code, so the request fires once per activity instance.
	 */
	private boolean getCodeOnResume = false;

	/**
	 * One view per voucher code row, in the order of the voucher's codes; onResume2 clears and
	 * refills it, and getFirstVoucherView reads only index 0.
	 */
	private List<VoucherCodeView> voucherCodeViews = new ArrayList<VoucherCodeView>();

	/**
	 * Passed together with mimeType to loadDataWithBaseURL when the voucher info HTML is shown.
	 */
	private final String encoding = "UTF-8";
	private final String mimeType = "text/html";

	/**
	 * The loading dialog is hidden first for every reply. An outer status of 200 counts as success
	 * and the inner status picks the action; any other outer status shows the generic error
	 * dialog. Inner statuses other than 221, 220 and 224 do nothing further.
	 */
	private void handleResponse(MethodFinishedActionEventArgs e) {
		loadingDialog.hideProgress();

		// Status 221 undoes what startRedemption set up, the disabled action button and the
		// progress on the first code view, and does so before the outer status is checked, so it
		// also happens when the request failed.
		if (e.getStatusCode() == 221) {
			if (actionButton != null) {
				actionButton.setEnabled(true);
			}
			if (getFirstVoucherView() != null) {
				getFirstVoucherView().hideProgress();
			}
		}

		switch (e.getSettings().getStatusCode()) {
		case 200:
			switch (e.getStatusCode()) {
			case 221:
				// a flex voucher receives its new security code
				org.json.JSONObject root = net.valmeria.mobile.listeners.DataService.getJSONObjectFromBytes(e.getData());
				if (root != null) {
					try {
						org.json.JSONObject jsonData = root.getJSONObject("d");
						Result result = new Result();
						result.parse(jsonData);

						// getString throws JSONException when the key is missing, which lands in
						// the catch below and leaves the stored code unchanged. The new code is
						// stored only if the voucher is still flex, and onResume2 then rebuilds
						// every row so the first code view shows it.
						String code = jsonData.getString("FlexVoucherSecurityCode");
						if (code != null && isFlexVoucher()) {
							((MobileVoucherCode) voucher.getMobileVoucherCodes().get(0)).setSecurityCode(code);
							onResume2();
						}
					} catch (org.json.JSONException exc) {
						DiagnosticLog.logException(2, exc, "DataService");
					}
				}
				break;

			case 220:
			case 224:
				// return the voucher id to the caller
				Intent intent = new Intent();
				// The caller receives result code 100 with the voucher id under the Consumation
				// key.
				intent.putExtra("Consumation", voucher.getMobileVoucherId());
				setResult(100, intent);
				finish();

				break;
			}
			break;

		default:
			showError(e);
			break;
		}
	}

	/**
	 * The event is not inspected: every failure shows the same default error title, text and OK
	 * button.
	 */
	private void showError(MethodFinishedActionEventArgs e) {
		loadingDialog.showDialog(this.translator.getResourceString(R.string.ERROR_TITLE), this.translator
				.getResourceString(R.string.ERROR_DEFAULT), this.translator.getResourceString(R.string.OK));
	}

	/**
	 * Disabling the action button blocks a second tap while the request is pending; handleResponse
	 * enables it again on a 221 reply. The request carries the dealer id and voucher id, with this
	 * activity as host for the reply.
	 */
	final void startRedemption() {
		if (getFirstVoucherView() != null) {
			getFirstVoucherView().showProgress();
		}

		if (actionButton != null) {
			actionButton.setEnabled(false);
		}

		navigator.submitDealerRequest(this, voucher.getDealerId(), voucher.getMobileVoucherId(), null);
	}

	/**
	 * Shows the blocking loading dialog and sends a request by voucher id; the reply comes back
	 * through onResult and handleResponse, which hides the dialog.
	 */
	final void archiveVoucher() {
		loadingDialog.showProgress();
		navigator.fetchMobileVoucherDetail(this, voucher.getMobileVoucherId());
	}

	/**
	 * Same flow as archiveVoucher, with a different request on the same voucher id.
	 */
	final void unarchiveVoucher() {
		loadingDialog.showProgress();
		navigator.fetchVoucherRedemption(this, voucher.getMobileVoucherId());
	}

	/**
	 * A flex voucher has exactly one code, and that code's type is 0; two codes, or one code of
	 * another type, give false, as does a null voucher or code list.
	 */
	private boolean isFlexVoucher() {
		return (voucher != null && voucher.getMobileVoucherCodes() != null
				&& voucher.getMobileVoucherCodes().size() == 1
				&& ((MobileVoucherCode) voucher.getMobileVoucherCodes().get(0)).getType() == 0);
	}

	/**
	 * Returns the first code view only while it reports a pending TAN, otherwise null, so callers
	 * skip showing or hiding its progress.
	 */
	private VoucherCodeView getFirstVoucherView() {
		if (voucherCodeViews != null && voucherCodeViews.size() > 0 && voucherCodeViews.get(0) != null) {
			if (voucherCodeViews.get(0).isTanPending()) {
				return voucherCodeViews.get(0);
			}
		}
		return null;
	}

	@Override
	public CallbackHost getCallbackHost() {
		return loadingDialog;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}

	/**
	 * The value must be an Event, or the cast throws.
	 */
	@Override
	public void onResult(Object value) {
		handleEvent((Event) value);
	}

	/**
	 * Events already marked handled, and values that are not MethodFinishedActionEventArgs, are
	 * ignored.
	 */
	public void handleEvent(Event event) {
		if (!event.isHandled()) {
			if (event.getValue() instanceof MethodFinishedActionEventArgs)
				handleResponse((MethodFinishedActionEventArgs) event.getValue());
		}
	}

	@Override
	public void setCallbackHost(CallbackHost callbackHost) {
		loadingDialog = (BaseController) callbackHost;
	}

	public void setVoucher(MobileVoucher3 voucher) {
		this.voucher = voucher;
	}

	@Override
	public Object getData() {
		return getVoucher();
	}

	@Override
	public void setData(Object data) {
		setVoucher((MobileVoucher3) data);
	}

	/**
	 * Needs the layout to be set first, as onCreate and onActivityResult do. Resetting the flag
	 * before startRedemption keeps a later call from requesting a code again.
	 */
	@Override
	public void onPause2() {
		onResume2();

		if (getCodeOnResume) {
			getCodeOnResume = false;
			startRedemption();
		}
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	/**
	 * Fills the inflated layout from voucher, which must not be null. It can run again after a new
	 * security code arrives, because the code rows are rebuilt from scratch each time.
	 */
	@Override
	public void onResume2() {
		new ImageUrlDrawer((ApplicationHost) getApplication(), voucher.getDealerLogoUrl(), (ImageView) (findViewById(R.id.ivDealerLogo)));

		TextView tv = (TextView) findViewById(R.id.tvDealerName);
		tv.setTypeface(fonts.getHvnFont());
		tv.setText(voucher.getDealerName());

		new ImageUrlDrawer((ApplicationHost) getApplication(), voucher.getCoverImageUrl(),
				(ImageView) (findViewById(R.id.ivCoverImageUrl)));

		tv = (TextView) findViewById(R.id.tvAmount);
		tv.setTypeface(fonts.getBoldFont());
		tv.setText(String.format("%s %s", AppHelper.formatNumber(voucher.getMobileVoucherItem().getAmount().doubleValue(), 2, 2),
				voucher.getMobileVoucherItem().getUnit()));

		tv = (TextView) findViewById(R.id.tvInitialAmount);
		tv.setTypeface(fonts.getStandardFont());
		tv.setVisibility(voucher.isVoucherPartiallyRedeemable() ? View.VISIBLE : View.GONE);
		tv.setText(translator.getResourceString(R.string.MOBILEVOUCHER_INITIALORDER));

		LinearLayout mobileVoucherCodes = (LinearLayout) findViewById(R.id.llMobileVoucherCodes);
		View mobileVoucherCodeRow = null;
		// Both the view list and the container are emptied, so a repeated call does not duplicate
		// rows.
		voucherCodeViews.clear();

		mobileVoucherCodes.removeAllViews();

		for (int i = 0; i < voucher.getMobileVoucherCodes().size(); i++) {
			// Inflated with attachToRoot false, so the row gets the container's layout params
			// without being attached; addView below attaches it.
			mobileVoucherCodeRow = inflater.inflate(R.layout.mobilevouchercode_row, mobileVoucherCodes, false);
			VoucherCodeView view = new VoucherCodeView(mobileVoucherCodeRow, this.translator, fonts, this.app, this);
			view.showVoucher((MobileVoucherCode) voucher.getMobileVoucherCodes().get(i), voucher.isCanceled(),
					voucher.isRedeemed(), voucher.isArchived());

			mobileVoucherCodes.addView(mobileVoucherCodeRow);
			voucherCodeViews.add(view);
		}

		tv = (TextView) findViewById(R.id.tvDateTitle);
		tv.setTypeface(fonts.getHvnFont());
		// Precedence is canceled, then redeemed, then archived, then valid; the date below follows
		// the same order, so the title and the date always describe the same state.
		if (voucher.isCanceled()) {
			tv.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_DATE_CANCELED_TEXT));
		} else if (voucher.isRedeemed()) {
			tv.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_DATE_REDEEMED_TEXT));
		} else if (voucher.isArchived()) {
			tv.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_DATE_ARCHIVED_TEXT));
		} else {
			tv.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_DATE_VALID_TEXT));
		}

		tv = (TextView) findViewById(R.id.tvDate);
		tv.setTypeface(fonts.getHvnFont());

		DateFormat df = android.text.format.DateFormat.getDateFormat(this);

		// format each date in the time zone stored with it
		if (voucher.isCanceled()) {
			df.setTimeZone(TimeZone.getTimeZone(voucher.getCanceledOnOffset()));
			tv.setText(df.format(voucher.getCanceledOn()));
		} else if (voucher.isRedeemed()) {
			df.setTimeZone(TimeZone.getTimeZone(voucher.getRedeemedOnOffset()));
			tv.setText(df.format(voucher.getRedeemedOn()));
		} else if (voucher.isArchived()) {
			df.setTimeZone(TimeZone.getTimeZone(voucher.getCreatedOnOffset()));
			tv.setText(df.format(voucher.getArchivedOn()));
		} else {
			df.setTimeZone(TimeZone.getTimeZone(voucher.getCreatedOnOffset()));
			tv.setText(df.format(voucher.getCreatedOn()));
		}

		tv = (TextView) findViewById(R.id.tvVoucherPartiallyRedeemableTitle);
		tv.setTypeface(fonts.getHvnFont());
		tv.setText(translator.getResourceString(R.string.MOBILEVOUCHER_VOUCHERPARTIALLYREDEEMABLE));
		tv.setVisibility(voucher.isVoucherPartiallyRedeemable() ? View.VISIBLE : View.GONE);

		ImageView vpr = (ImageView) findViewById(R.id.ivVoucherPartiallyRedeemable);
		vpr.setVisibility(voucher.isVoucherPartiallyRedeemable() ? View.VISIBLE : View.GONE);

		toggleInfoButton = (Button) findViewById(R.id.btnToggleVoucherInfo);
		toggleInfoButton.setTypeface(fonts.getBoldFont());
		toggleInfoButton.setOnClickListener(new VoucherInfoToggleListener(this));
		toggleInfoButton.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_VOUCHERINFO));

		WebView webViewVoucherInfo = (WebView) findViewById(R.id.webViewVoucherInfo);
		webViewVoucherInfo.setBackgroundColor(Color.WHITE);
		webViewVoucherInfo.setFocusable(false);
		webViewVoucherInfo.setWebViewClient(webViewClient);
		webViewVoucherInfo.setVerticalScrollBarEnabled(false);
		webViewVoucherInfo.setHorizontalScrollBarEnabled(false);
		webViewVoucherInfo.setHorizontalFadingEdgeEnabled(false);

		String voucherInfo = voucher.getVoucherInfo();

		// With no info text, both the toggle button and the web view are hidden. Otherwise the
		// text is trimmed, wrapped in a minimal HTML page with an inline body style, and loaded
		// with no base URL.
		if (!TextUtils.isEmpty(voucherInfo)) {
			StringBuilder voucherInfoBuilder = new StringBuilder();
			toggleInfoButton.setVisibility(View.VISIBLE);

			voucherInfoBuilder.append("<html>");
			voucherInfoBuilder.append("<head>");
			voucherInfoBuilder
					.append("<style>body{background:transparent; color: #505050; font-size:11pt; font-family:'Arial'; padding: 5px 0 5px 5px; margin: 0 0 0 0;}</style>");
			voucherInfoBuilder.append("</head>");
			voucherInfoBuilder.append("<body>");
			voucherInfoBuilder.append(voucherInfo.trim());
			voucherInfoBuilder.append("</body>");
			voucherInfoBuilder.append("</html>");

			webViewVoucherInfo.loadDataWithBaseURL(null, voucherInfoBuilder.toString(), mimeType, encoding, null);
		} else {
			toggleInfoButton.setVisibility(View.GONE);
			webViewVoucherInfo.setVisibility(View.GONE);
		}

		// Canceled or redeemed vouchers get no action. A flex voucher's button gets the renew
		// label and FirstActionClickListener; any other voucher gets the archive label with
		// SecondActionClickListener, or once archived the unarchive label with
		// ThirdActionClickListener.
		actionButton = (Button) findViewById(R.id.btnMobileVoucherAction);
		actionButton.setTypeface(fonts.getStandardFont());
		if (voucher.isCanceled() || voucher.isRedeemed()) {
			actionButton.setVisibility(View.GONE);
		} else {
			if (isFlexVoucher()) {
				actionButton.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_FLEX_BUTTON_RENEW_TEXT));
				actionButton.setOnClickListener(new FirstActionClickListener(this));
			} else {
				if (!voucher.isArchived()) {
					actionButton.setText(this.translator
							.getResourceString(R.string.MOBILEVOUCHER_FIX_VOUCHER_ARCHIVE_TEXT));
					actionButton.setOnClickListener(new SecondActionClickListener(this));
				} else {
					actionButton.setText(this.translator
							.getResourceString(R.string.MOBILEVOUCHER_FIX_VOUCHER_UNARCHIVE_TEXT));
					actionButton.setOnClickListener(new ThirdActionClickListener(this));
				}
				actionButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Runs this activity's onResume, which sets the user's brightness to 1f; hideProgress runs
	 * onPause, which sets it back to -1f.
	 */
	@Override
	public void showProgress() {
		onResume();
	}

	@Override
	public void hideProgress() {
		onPause();
	}

	public MobileVoucher3 getVoucher() {
		return voucher;
	}

	/**
	 * Request code 100 is the login screen started by onCreate. If the user is still not logged
	 * in, the activity finishes; otherwise it sets the layout and renders as onCreate would have.
	 * Any other request code also finishes the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (!app.getUserService().isLoggedIn()) {
				finish();
			} else {
				setContentView(R.layout.mobilevoucherdetail);
				onPause2();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// scroll the info toggle button to the top of the scroll view
		final ScrollView mVoucherDetailScrollView = (ScrollView) findViewById(R.id.detailScroll);

		// Both views are measured in screen coordinates, so their vertical gap is the distance
		// still to scroll, which is added to the current scroll offset.
		int[] buttonLocation = new int[2];
		int[] scrollViewLocation = new int[2];

		toggleInfoButton.getLocationOnScreen(buttonLocation);
		mVoucherDetailScrollView.getLocationOnScreen(scrollViewLocation);

		// Example: button at screen y 900 and scroll view at y 150 scrolls 750 further down. The x
		// value is the button's screen x.
		mVoucherDetailScrollView.scrollTo(buttonLocation[0], mVoucherDetailScrollView.getScrollY() + buttonLocation[1] - scrollViewLocation[1]);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onBackPressed() {
		// Disable back button
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These services must be set before onResume2, showError or the request methods run, since
		// all of them use the fields.
		app = (ApplicationHost) getApplication();
		fonts = app.getRequestManager();
		translator = app.getDeviceService();
		navigator = app.getSessionService();

		loadingDialog = new BaseController(this.app, this);
		loadingDialog.setMessage(this.translator.getResourceString(R.string.LOADING_INDICATOR));
		loadingDialog.setTitle(null);

		inflater = LayoutInflater.from(this);

		webViewClient = new PageWebViewClient((ApplicationHost) getApplication(), AppHelper
				.getRootActivity((ActivityHost) this));

		// If the extra is missing or fails to parse, voucher stays unset, because setVoucher runs
		// only after fromJson succeeds; a parse failure is only logged.
		if (getIntent().hasExtra("MobileVoucher")) {
			String json = getIntent().getStringExtra("MobileVoucher");
			MobileVoucher3 voucher = new MobileVoucher3();
			try {
				voucher.fromJson(new org.json.JSONObject(json));
				setVoucher(voucher);
			} catch (org.json.JSONException e) {
				DiagnosticLog.logException(2, e, "MobileVoucher");
			}
		}

		// a flex voucher opened with "GetCode" requests a new code right away
		if (isFlexVoucher() && getIntent().hasExtra("GetCode")) {
			getCodeOnResume = true;
		}

		// Without a login, the layout is not built here but in onActivityResult once the login
		// screen returns.
		if (!app.getUserService().isLoggedIn()) {
			startActivityForResult(new Intent(AppHelper.getRootActivity((ActivityHost) this), LoginActivity.class), 100);
		} else {
			setContentView(R.layout.mobilevoucherdetail);
			onPause2();
		}
	}

	@Override
	protected void onDestroy() {
		// Both destroy and pause set the user's brightness back to -1f, matching the 1f set in
		// onResume.
		app.getCurrentUser().setBrightness(-1f);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		app.getCurrentUser().setBrightness(-1f);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		app.getCurrentUser().setBrightness(1f);
	}
}
