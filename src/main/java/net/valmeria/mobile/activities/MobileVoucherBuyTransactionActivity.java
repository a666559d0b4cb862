/*
 * Shows the checkout summary for the current voucher offer and submits the purchase with a PIN
 * typed by the user. onCreate parses the dealer from its JSON extra and either routes through
 * login (request 100) or inflates the layout and calls onPause2, which here binds the labels, the
 * pay total and the account balance. The buy button checks and parses the PIN, then calls
 * purchaseVoucher on the session service with this activity as receiver. The reply comes back
 * through onResult to handleCheckoutResponse, which turns the status codes into a success or error
 * dialog. goBack, the change button and the back key each finish this screen and open the amount
 * screen that fits the offer type.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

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
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.MobileVoucher3;
import net.valmeria.mobile.dataobjects.MobileVoucherOffer;
import net.valmeria.mobile.dataobjects.VoucherItem;
import net.valmeria.mobile.listeners.DataService;

public class MobileVoucherBuyTransactionActivity extends Activity implements
		View.OnClickListener, ActivityHost {

	private Button favouriteButton;

	private ApplicationHost app;

	private Dealer dealer;

	/**
	 * Shows progress while a purchase runs and shows the result and error dialogs.
	 */
	private BaseController loadingDialog;

	private String activityId;

	private UserService favourites;
	
	private MobileVoucherOffer basket;

	private ConfigurationService typefaces;

	private ResourceCache translator;

	/**
	 * Host set through setCallbackHost, kept apart from loadingDialog; getCallbackHost returns
	 * null until it is set.
	 */
	private CallbackHost helper;

	/**
	 * Looked up in the window's decor view; it may be absent, and it is only shown and wired when
	 * found.
	 */
	private ImageButton backButton;

	@Override
	public void onClick(View v) {

		Intent i;
		
		switch (v.getId()) {
		case R.id.lnkPinLost:
			// Opens the PIN recovery URL from the request manager settings outside the app.
			AppHelper.openExternalUrl(this, this.app.getRequestManager().getSettings().getPinLostUrl());
			break;
		case R.id.btnFavorite:
			// Relies on dealer from the intent extra; the dealer id is the favourites key.
			if (this.favourites.isFavourite(dealer.getDealerId()))
				this.favourites.removeFavourite(dealer.getDealerId());
			else
				this.favourites.addFavourite(dealer.getDealerId());

			this.updateFavouriteButton();
			
			break;
		case R.id.btnBuyVoucher: {
			EditText pinEdit = (EditText) this.findViewById(R.id.editTAN);
			// Null or whitespace-only input, such as "   ", opens a dialog and returns before any
			// request is made.
			if (pinEdit.getText() == null
					|| (pinEdit.getText() != null && pinEdit
							.getText().toString().trim().length() == 0)) {
				// check for empty tan and show error modal
				loadingDialog
						.showDialog(
								null,
								translator
										.getResourceString(R.string.MOBILEVOUCHER_EMPTY_PIN),
								translator.getResourceString(R.string.OK));
				return;
			}
			submitPayment();
			break;
		}
		case R.id.btnBack: {
			goBack();
			break;
		}
		case R.id.btnChange: {
			finish();
			// Flex vouchers return to MobileVoucherBuyActivity and others to the splitting screen;
			// the dealer JSON is forwarded so the reopened screen can rebuild its header and
			// favourite state.
			if (this.getBasket().isFlexVoucher()) {
				i = new Intent(AppHelper.getRootActivity((ActivityHost) this),
					MobileVoucherBuyActivity.class);
				i.putExtra("Dealer", this.getIntent().getStringExtra("Dealer"));
				app.getCurrentUser().openActivity(i, MobileVoucherBuyActivity.class);
			} else {
				i = new Intent(AppHelper.getRootActivity((ActivityHost) this),
						MobileVoucherBuySplittingActivity.class);
				i.putExtra("Dealer", this.getIntent().getStringExtra("Dealer"));
				app.getCurrentUser().openActivity(i, MobileVoucherBuySplittingActivity.class);
			}
			break;
		}
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		this.getWindow().getDecorView().requestFocus();

		this.app = (ApplicationHost) this.getApplication();
		this.typefaces = this.app.getRequestManager();
		this.translator = this.app.getDeviceService();

		this.loadingDialog = new BaseController(this.app, this);
		this.loadingDialog.setMessage(this.translator.getResourceString(R.string.LOADING_INDICATOR));
		this.loadingDialog.setTitle(null);

		this.favourites = this.app.getUserService();

		if (this.getIntent().hasExtra("Dealer")) {
			String dealerString = this.getIntent().getStringExtra("Dealer");

			this.dealer = new Dealer();
			try {
				this.dealer.readFrom(new JSONObject(dealerString));
			} catch (JSONException e) {
				DiagnosticLog.logException(2, e, "DealerDetail");
			}
		}
		
		if (this.getIntent().hasExtra("ActivityID")) {
			this.activityId = this.getIntent().getStringExtra("ActivityID");
		}

		// Request code 100 is matched in onActivityResult, which builds the screen after a
		// successful login.
		if (!this.app.getUserService().isLoggedIn()) {
			this.startActivityForResult(new Intent(AppHelper.getRootActivity((ActivityHost) this),
					LoginActivity.class), 100);
		} else {
			this.setContentView(R.layout.mobilevoucherbuytransaction);

			this.favouriteButton = (Button) this
					.findViewById(R.id.btnFavorite);
			this.favouriteButton.setOnClickListener(this);
			this.updateFavouriteButton();

			setBasket(app.getSettings().getMobileVoucherOffer());
			// onPause2 serves as the view-binding routine here. It needs the checkout layout and
			// the basket, so it runs right after both are set.
			onPause2();
		}
	}

	@Override
	public void setCallbackHost(CallbackHost callbackHost) {

		this.helper = callbackHost;
	}

	@Override
	public CallbackHost getCallbackHost() {

		return helper;
	}
	
	public void setBasket(MobileVoucherOffer basket) {
		
		this.basket = basket;
	}
	
	public MobileVoucherOffer getBasket() {
		
		return basket;
	}

	@Override
	public void setData(Object data) {
		
		setBasket((MobileVoucherOffer)data);
	}
	
	@Override
	public Object getData() {
		
		return getBasket();
	}

	/**
	 * Binds the whole checkout layout from the basket and the dealer; onCreate and
	 * onActivityResult call it directly after setContentView.
	 */
	@Override
	public void onPause2() {

		if (dealer != null) {
			this.bindDealerHeader();
		}

		TextView titleAmount = (TextView) this
				.findViewById(R.id.titleAmount);
		titleAmount.setTypeface(this.typefaces
				.getBoldFont());
		titleAmount.setText(this.translator
				.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_TITLE));
		
		TextView voucherValue = (TextView) this
				.findViewById(R.id.voucherValue);
		voucherValue.setTypeface(this.typefaces.getStandardFont());
		voucherValue.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_AMOUNT));

		TextView itemValue = (TextView) this
				.findViewById(R.id.itemValue);
		itemValue.setTypeface(this.typefaces.getStandardFont());
		
		double payAmount = 0;
		
		// Multiplies each item's amount by its stored quantity and adds up the results. For
		// example, 10.00 × 2 plus 25.00 × 1 gives 45.00.
		for (VoucherItem item : (Vector<VoucherItem>) this.getBasket().getItems())
			payAmount += item.getAmount() * item.getQuantity();
		
		// The dealer currency is appended only when it is known; the balance below uses the
		// currency from the basket status instead.
		if (dealer != null && dealer.getCurrencyId() != null) {
			itemValue.setText(AppHelper.formatNumber(payAmount, 2, 2) + " " + dealer.getCurrencyId());
		} else {
			itemValue.setText(AppHelper.formatNumber(payAmount, 2, 2));
		}

		TextView infoAmount = (TextView) this
				.findViewById(R.id.infoAmount);
		infoAmount.setTypeface(this.typefaces.getStandardFont());
		infoAmount.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_ACCOUNT_BALANCE_INFO));
		
		TextView titleAccountBalance = (TextView) this
				.findViewById(R.id.titleAccountBalance);
		titleAccountBalance.setTypeface(this.typefaces
				.getBoldFont());
		titleAccountBalance.setText(this.translator
				.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_ACCOUNT_BALANCE_TITLE));
		
		TextView valueAccountBalance = (TextView) this
				.findViewById(R.id.valueAccountBalance);
		valueAccountBalance.setTypeface(this.typefaces.getStandardFont());
		valueAccountBalance.setText(AppHelper.formatNumber(this.getBasket().getStatus().getShoppingVoucherAccountBalance(), 2, 2)
					+ " " + this.getBasket().getStatus().getShoppingVoucherAccountCurrencyId());
		
		TextView titleTan = (TextView) this
				.findViewById(R.id.titleTan);
		titleTan.setTypeface(this.typefaces.getStandardFont());
		titleTan.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_PIN_TITLE));
		
		EditText editTan = (EditText) this
				.findViewById(R.id.editTAN);
		editTan.setTypeface(this.typefaces.getBoldFont());
		// Masks the PIN while it is typed.
		editTan.setTransformationMethod(PasswordTransformationMethod.getInstance());

		Button btnPurchase = (Button) this
				.findViewById(R.id.btnBuyVoucher);
		btnPurchase.setTypeface(this.typefaces.getBoldFont());
		btnPurchase.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_SUBMIT));
		btnPurchase.setOnClickListener(this);

		TextView lnkPinLost = (TextView) this.findViewById(R.id.lnkPinLost);
		lnkPinLost.setTypeface(this.typefaces.getStandardFont());
		lnkPinLost.setText(this.translator.getResourceString(R.string.PIN_LOST));
		lnkPinLost.setOnClickListener(this);

		Button btnChange = (Button) this
				.findViewById(R.id.btnChange);
		btnChange.setTypeface(this.typefaces.getStandardFont());
		btnChange.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_AMOUNT_CHANGE));
		btnChange.setOnClickListener(this);
		
		this.backButton = (ImageButton) this.getWindow().getDecorView().findViewById(R.id.btnBack);
		if (backButton != null) {
			this.backButton.setVisibility(View.VISIBLE);
			this.backButton.setOnClickListener(this);
		}
			
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	private void bindDealerHeader() {

		TextView dealerName = (TextView) this.findViewById(R.id.titleDealer);
		dealerName.setTypeface(this.typefaces.getNarrowBoldFont());
		dealerName.setText(dealer.getCompanyName());
		
		ImageView dealerImage = (ImageView) this.findViewById(R.id.imgNews);
		new ImageUrlDrawer((ApplicationHost)this.getApplication(), dealer.getImageUrl(), dealerImage);
	}

	private void updateFavouriteButton() {

		if (this.favourites.isFavourite(this.dealer.getDealerId())) {
			this.favouriteButton.setSelected(true);
			this.favouriteButton.setText(this.translator.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_REMOVE));
		} else {
			this.favouriteButton.setSelected(false);
			this.favouriteButton.setText(this.translator.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_ADD));
		}
	}

	/**
	 * Finishes first, then opens a new amount screen: MobileVoucherBuyActivity for a flex voucher,
	 * the splitting screen otherwise, forwarding the dealer JSON. Used by the back button and the
	 * back key.
	 */
	private void goBack() {
		
		this.finish();
		
		Intent i;
		if (this.getBasket().isFlexVoucher()) {
			i = new Intent(AppHelper.getRootActivity((ActivityHost) this),
					MobileVoucherBuyActivity.class);
			i.putExtra("Dealer", this.getIntent().getStringExtra("Dealer"));
			app.getCurrentUser().openActivity(i, MobileVoucherBuyActivity.class);
		} else {
			i = new Intent(AppHelper.getRootActivity((ActivityHost) this),
					MobileVoucherBuySplittingActivity.class);
			i.putExtra("Dealer", this.getIntent().getStringExtra("Dealer"));
			app.getCurrentUser().openActivity(i, MobileVoucherBuySplittingActivity.class);
		}
	}

	/**
	 * The PIN is parsed as an int from the untrimmed text, so " 12" or "abc" fail, are logged and
	 * leave pin at 0, while "0042" becomes 42. The request is sent only when the user is logged
	 * in, the dealer has an id and pin is above 0; otherwise no dialog appears. When it is sent,
	 * progress is shown and the reply reaches this activity through onResult.
	 */
	private void submitPayment() {
		
		EditText editTan = (EditText) this
				.findViewById(R.id.editTAN);
		int pin = 0;
		
		try {
			pin = Integer.parseInt(editTan.getText().toString());
		} catch (Exception e) {
			DiagnosticLog.logException(2, e, "MobileVoucheBuyTransactionActivity");
		}
		
		// call purchase 
		if (this.app.getUserService().isLoggedIn() && this.dealer.getDealerId() != null && pin > 0) {
			this.loadingDialog.showProgress();
			this.app.getSessionService().purchaseVoucher(this, pin, this.getBasket().getItems(),
					this.app.getUserService().getValmeriaId(),
					this.dealer.getDealerId(), this.app.getUserService().getSessionId());
		}
	}

	@Override
	public void onResult(Object value) {

		// The value must be an Event carrying MethodFinishedActionEventArgs.
		this.handleCheckoutResponse((Event) value);
	}

	public void handleCheckoutResponse(Event event) {

		// Hides progress first, so every path below ends the indicator.
		this.loadingDialog.hideProgress();
		
		MethodFinishedActionEventArgs eventArgs = (MethodFinishedActionEventArgs) event.getValue();
	
		// Only outer status 219 leads to a dialog; any other outer code just hides the progress.
		if (eventArgs.getStatusCode() == 219) {
			
			// Inside 219: settings status 200 opens the success dialog, whose listener gets this
			// activity and the event. Status 97 reports a wrong PIN, 93 shows the message sent
			// with the reply, and any other value shows a generic server error.
			if (eventArgs.getSettings().getStatusCode() == 200) {
				
				this.loadingDialog.showDialogWithListener("", 
						this.translator.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_SUCCESS), 
						this.translator.getResourceString(R.string.OK), 
						new MobileVoucherBuyConfirmListener(this, event));
			
			} else if (eventArgs.getSettings().getStatusCode() == 97) {
				
				this.showWrongPinError();
				
			} else if (eventArgs.getSettings().getStatusCode() == 93) {

				this.showError(eventArgs.getSettings().getMessage());
				
			} else {
				
				this.showServerError();
			}
		}
	}
	
	/**
	 * Turns a raw reply into MobileVoucher3 objects read from d.MobileVoucherList and appends them
	 * to the stored vouchers. It then clears the current offer, finishes this screen and opens the
	 * detail screen for the last voucher, with GetCode set. A null JSON result does nothing. A
	 * JSON error while parsing is logged and leaves the stored vouchers unchanged, because they
	 * are only added after the whole list is read.
	 */
	void handleVoucherResponse(byte[] buffer) {

		JSONObject json = DataService.getJSONObjectFromBytes(buffer);
		
		if (json != null) {
			
			try {
			
				Vector<MobileVoucher3> voucherVector = new Vector<MobileVoucher3>();
				
				JSONArray vouchers = json.getJSONObject("d").getJSONArray("MobileVoucherList");
				
				for (int i = 0; i < vouchers.length(); i++) {
					
					MobileVoucher3 voucher = new MobileVoucher3();
					voucher.fromJson(vouchers.getJSONObject(i));
					voucherVector.add(voucher);
				}
				
				this.app.getSettings().getMobileVouchers().addAll(voucherVector);
				this.app.getSettings().getMobileVoucherOffer().reset();
				// The offer is reset and then removed from the settings, so screens reading the
				// setting afterwards find no offer.
				this.app.getSettings().setMobileVoucherOffer((MobileVoucherOffer) null);
				
				this.finish();

				// The voucher to show is the last one in the reply's list.
				MobileVoucher3 voucher = voucherVector.get(voucherVector.size() - 1);
				
				Intent i = new Intent(AppHelper.getRootActivity((ActivityHost) this),
	        			MobileVoucherDetailActivity.class);
	        	i.putExtra("MobileVoucher", voucher.toJson().toString());
	        	i.putExtra("GetCode", true);
	        	this.app.getCurrentUser().openActivity(i, MobileVoucherDetailActivity.class);
			
			} catch (JSONException e) {
			
				DiagnosticLog.logException(2, e, "DataService");
			}
		}
	}
	
	private void showWrongPinError() {
		
		this.loadingDialog.showDialog(this.translator.getResourceString(R.string.ERROR_TITLE),
				this.translator.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_WRONG_PIN),
				this.translator.getResourceString(R.string.ERROR_OK));
	}
	
	private void showServerError() {
		
		this.loadingDialog.showDialog(this.translator.getResourceString(R.string.ERROR_TITLE),
				this.translator.getResourceString(R.string.ERROR_SERVER_GENERAL),
				this.translator.getResourceString(R.string.ERROR_OK));
	}

	/**
	 * Shows the message supplied with a status 93 reply under the standard error title.
	 */
	private void showError(String message) {
		
		this.loadingDialog.showDialog(this.translator.getResourceString(R.string.ERROR_TITLE),
				message, 
				this.translator.getResourceString(R.string.ERROR_OK));
	}
	
	/**
	 * Left empty; onKeyDown and onKeyUp handle the back key instead.
	 */
	@Override
	public void onBackPressed() {

		// BACK BUTTON DISABLED
	}

	/**
	 * The activity stays open only for request 100 and only if the user is now logged in, in which
	 * case it repeats the layout setup from onCreate; anything else finishes it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100) {
			if (!this.app.getUserService().isLoggedIn())
				this.finish();
			else {
				this.setContentView(R.layout.mobilevoucherbuytransaction);

				this.favouriteButton = (Button) this
						.findViewById(R.id.btnFavorite);
				this.favouriteButton.setOnClickListener(this);
				this.updateFavouriteButton();

				setBasket(app.getSettings().getMobileVoucherOffer());
				onPause2();
			}
		} else
			this.finish();
	}

	@Override
	public void onResume2() {
	}

	@Override
	public void showProgress() {

		this.onResume();
	}

	@Override
	public void hideProgress() {

		this.onPause();
	}
	
	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}

	/**
	 * Consumes the first back press so the framework's own back handling does not run; the action
	 * follows on key up.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// the back key is handled on key up
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// back key returns to the amount selection
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Releasing the back key opens the matching amount screen through goBack.
			goBack();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		
		super.onResume();
    }

}
