/*
 * Lets a logged-in user choose how many of each fixed-value voucher item to buy, then hands the
 * offer on to checkout. onCreate reads the dealer from a JSON intent extra. It then either sends
 * the user to login (request 100) or inflates the layout and calls bindViews; onActivityResult
 * repeats that setup once login succeeds. bindViews builds one row per basket item, with each row
 * and its quantity spinner tagged with the item. calculateTotal later walks those rows and writes
 * the chosen quantities back into the basket items and into the offer held in the app settings.
 * The buy button opens MobileVoucherBuyTransactionActivity and passes the dealer JSON along.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.MobileVoucherOffer;
import net.valmeria.mobile.dataobjects.VoucherItem;

public class MobileVoucherBuySplittingActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, ActivityHost {

	private Button favouriteButton;

	private ApplicationHost app;

	private Dealer dealer;

	/**
	 * Shows progress and dialogs for this screen; setCallbackHost may replace it, and the host
	 * passed there must then be a BaseController.
	 */
	private BaseController loadingDialog;

	private UserService favourites;

	private MobileVoucherOffer basket;

	/**
	 * Supplies the typefaces applied to every label; obtained from the app's request manager.
	 */
	private ConfigurationService typefaces;

	/**
	 * Resolves localized strings by resource id; obtained from the app's device service.
	 */
	private ResourceCache translator;

	/**
	 * Bound in bindViews and rewritten by onItemSelected, so bindViews must run before any spinner
	 * callback arrives.
	 */
	private TextView valueUserText;

	private TextView valueSystemText;

	@Override
	public void onClick(View v) {

		Intent i;
		switch (v.getId()) {
		case R.id.btnBuyVoucher:
			// The screen finishes before checkout opens, so it is not kept behind it; checkout's
			// change and back actions open a new instance instead.
			finish();
			i = new Intent(AppHelper.getRootActivity((ActivityHost) this),
					MobileVoucherBuyTransactionActivity.class);
			if (this.getIntent().hasExtra("Dealer"))
				i.putExtra("Dealer", this.getIntent().getStringExtra("Dealer"));
			app.getCurrentUser().openActivity(i, MobileVoucherBuyTransactionActivity.class);
			break;
		case R.id.btnFavorite:
			// Relies on dealer having been read from the intent extra; the dealer id is the key
			// stored in the favourites.
			if (this.favourites.isFavourite(dealer.getDealerId()))
				this.favourites.removeFavourite(dealer.getDealerId());
			else
				this.favourites.addFavourite(dealer.getDealerId());

			this.updateFavouriteButton();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.app = (ApplicationHost) this.getApplication();
		this.typefaces = this.app.getRequestManager();
		this.translator = this.app.getDeviceService();
		this.loadingDialog = new BaseController(this.app, this);
		this.loadingDialog.setMessage(this.translator.getResourceString(R.string.LOADING_INDICATOR));
		this.loadingDialog.setTitle(null);

		this.favourites = this.app.getUserService();

		// Without this extra, dealer stays null and the header is skipped, but
		// updateFavouriteButton reads dealer, so this screen relies on the extra being present.
		if (this.getIntent().hasExtra("Dealer")) {
			String dealerString = this.getIntent().getStringExtra("Dealer");

			this.dealer = new Dealer();
			try {
				this.dealer.readFrom(new JSONObject(dealerString));
			} catch (JSONException e) {
				// A malformed string is only logged, and dealer remains the freshly created
				// Dealer.
				DiagnosticLog.logException(2, e, "DealerDetail");
			}
		}

		if (!this.app.getUserService().isLoggedIn()) {
			// Request code 100 is matched in onActivityResult, which builds the screen once login
			// has succeeded.
			this.startActivityForResult(new Intent(AppHelper.getRootActivity((ActivityHost) this),
					LoginActivity.class), 100);
		} else {
			this.setContentView(R.layout.mobilevoucherbuysplit);

			this.favouriteButton = (Button) this.findViewById(R.id.btnFavorite);
			this.favouriteButton.setOnClickListener(this);
			this.updateFavouriteButton();

			// The basket is the offer held in the app settings, which the checkout screen reads
			// again.
			setBasket(app.getSettings().getMobileVoucherOffer());
			bindViews();
		}
	}

	/**
	 * Position n in the list means quantity n, labelled with the localized unit. The list has at
	 * least ten entries and always one more than the current quantity. For example, selected 3
	 * gives 0..9, and selected 12 gives 0..12, so setSelection(quantity) in bindViews always lands
	 * on a valid position.
	 */
	private void setupAmountSpinner(Spinner offerSpinner, int selected) {

		int maxSteps = Math.max(selected + 1, 10);
		String[] amounts = new String[maxSteps];

		String unit = this.translator
				.getResourceString(R.string.MOBILEVOUCHER_EDIT_OFFER_UNIT);

		for (int factor = 0; factor < maxSteps; factor++)
			amounts[factor] = String.valueOf(factor).concat(" ").concat(unit);

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, R.layout.spinner_simple_item, amounts);
		spinnerArrayAdapter
				.setDropDownViewResource(R.layout.spinner_simple_dropdown_item);
		offerSpinner.setAdapter(spinnerArrayAdapter);
	}

	@Override
	public void setCallbackHost(CallbackHost callbackHost) {
		this.loadingDialog = (BaseController) callbackHost;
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

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public CallbackHost getCallbackHost() {
		return loadingDialog;
	}

	@Override
	public void onPause2() {
	}

	@Override
	public void onResume2() {
	}

	/**
	 * Must run after setContentView and setBasket, because it reads views of the split layout and
	 * the basket's items and status.
	 */
	public void bindViews() {

		if (dealer != null) {
			this.bindDealerHeader();
		}
		
		this.valueUserText = (TextView) findViewById(R.id.valueUser);

		// The amount the user entered is shown with the currency from the basket status.
		if (this.getIntent().hasExtra("UserAmount")) {
			double userAmount = this.getIntent().getExtras().getDouble("UserAmount");
			
			this.valueUserText.setText(AppHelper.formatNumber(userAmount, 2, 2).concat(" ").concat(
					this.getBasket().getStatus().getShoppingVoucherAccountCurrencyId()));
		}
		
		LinearLayout listView = (LinearLayout) this.findViewById(R.id.LLSplit);
		
		Vector<VoucherItem> items = this.getBasket().getItems();
		
		// Rows are appended in item order; calculateTotal relies on child index i matching item
		// index i in the settings offer.
		for (VoucherItem item : items) {
			
			View row = this.getLayoutInflater().inflate(
					R.layout.mobilevouchervalueitem, null);

			// The row tag is how calculateTotal finds the item; the spinner tag below is how
			// onItemSelected finds it.
			row.setTag(item);
			
			TextView value = (TextView) row.findViewById(R.id.itemValue);
			value.setText(AppHelper.formatNumber(item.getAmount(), 2, 2).concat(" ")
					.concat(item.getUnit()));

			Spinner amount = (Spinner) row.findViewById(R.id.itemAmount);
			amount.setTag(item);
			this.setupAmountSpinner(amount, item.getQuantity());
			// The initial selection equals the stored quantity, which onItemSelected treats as no
			// change.
			amount.setSelection(item.getQuantity());
			amount.setOnItemSelectedListener(this);

			listView.addView(row);
		}
		
		valueSystemText = (TextView) findViewById(R.id.valueSystem);

		// Computed only after every row exists, so it covers all items.
		double totalValue = this.calculateTotal();

		valueSystemText.setText(AppHelper.formatNumber(totalValue, 2, 2).concat(
				" ").concat(this.getBasket().getStatus().getShoppingVoucherAccountCurrencyId()));

		// bind labels
		TextView titleAmount = (TextView) this.findViewById(R.id.titleAmount);
		titleAmount.setTypeface(this.typefaces.getNarrowBoldFont());
		titleAmount.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_EDIT_OFFER_TITLE));

		TextView infoAmount = (TextView) this.findViewById(R.id.infoAmount);
		infoAmount.setTypeface(this.typefaces.getStandardFont());
		infoAmount.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_EDIT_OFFER_TEXT));

		TextView titleUserValue = (TextView) this.findViewById(R.id.titleUserValue);
		titleUserValue.setTypeface(this.typefaces.getStandardFont());
		titleUserValue.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_EDIT_OFFER_ENTERED_AMOUNT));

		TextView titleSystemValue = (TextView) this.findViewById(R.id.titleSystemValue);
		titleSystemValue.setTypeface(this.typefaces.getStandardFont());
		titleSystemValue.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_EDIT_OFFER_CLOSEST_AMOUNT));

		TextView infoSplit = (TextView) this.findViewById(R.id.infoSplit);
		infoSplit.setTypeface(this.typefaces.getStandardFont());
		infoSplit.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_EDIT_OFFER_ACTION_TEXT));
		
		Button btnBuy = (Button) this.findViewById(R.id.btnBuyVoucher);
		btnBuy.setOnClickListener(this);
		btnBuy.setTypeface(this.typefaces.getBoldFont());
		btnBuy.setText(this.translator.getResourceString(R.string.MOBILEVOUCHER_EDIT_OFFER_SUBMIT));
	}
	
	/**
	 * Multiplies each item's amount by its spinner position and adds up the results. For example,
	 * items of 5.00 at position 2 and 20.00 at position 1 give 30.00. As a side effect, each
	 * position is stored as the quantity of the row's item and of the item at the same index in
	 * the settings offer.
	 */
	private double calculateTotal() {

		LinearLayout listView = (LinearLayout) this.findViewById(R.id.LLSplit);
		
		double totalValue = 0;
		
		for (int i = 0; i < listView.getChildCount(); i++) {
			
			View row = listView.getChildAt(i);
			// Children without a VoucherItem tag add nothing to the total.
			if (!(row.getTag() == null) && row.getTag() instanceof VoucherItem) {

				VoucherItem item = (VoucherItem) row.getTag();
				Spinner amount = (Spinner) row.findViewById(R.id.itemAmount);

				int selectedAmount = amount.getSelectedItemPosition();
				
				item.setQuantity(selectedAmount);
				
				((VoucherItem) app.getSettings()
						.getMobileVoucherOffer().getItems()
						.get(i)).setQuantity(selectedAmount);
				
				totalValue += item.getAmount() * selectedAmount;
			}
		}
		
		return totalValue;
	}
	
	private void bindDealerHeader() {

		TextView dealerName = (TextView) this.findViewById(R.id.titleDealer);
		dealerName.setTypeface(this.typefaces.getNarrowBoldFont());
		dealerName.setText(dealer.getCompanyName());

		ImageView dealerImage = (ImageView) this.findViewById(R.id.imgNews);
		new ImageUrlDrawer((ApplicationHost) this.getApplication(),
				dealer.getImageUrl(), dealerImage);
	}

	/**
	 * Selected state and label follow the favourite flag for the dealer id; called after each
	 * toggle and each time the layout is built.
	 */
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
	 * Overrides the default, so the back action does not finish this screen.
	 */
	@Override
	public void onBackPressed() {

		// BACK BUTTON DISABLED
	}

	/**
	 * The activity stays open only for request 100 and only if the user is now logged in. In that
	 * case it repeats the layout setup from onCreate. Any other request code, or a login that did
	 * not succeed, finishes it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100) {
			if (!this.app.getUserService().isLoggedIn())
				this.finish();
			else {
				this.setContentView(R.layout.mobilevoucherbuysplit);
				this.favouriteButton = (Button) this.findViewById(R.id.btnFavorite);
				this.favouriteButton.setOnClickListener(this);
				this.updateFavouriteButton();
				setBasket(app.getSettings().getMobileVoucherOffer());
				bindViews();
			}
		} else
			this.finish();
	}
	
	@Override
	public void onResult(Object value) {

		// The value must be an Event; the cast fails otherwise.
		this.logBasketCount((Event) value);
	}

	public void logBasketCount(Event event) {

		// Logs how many vouchers the settings hold, at level 3.
		DiagnosticLog.log(3, String.valueOf(app.getSettings()
				.getMobileVouchers().size()), "MobileVoucher");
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
	 * Spinners without a VoucherItem tag are ignored. Comparing the position with the stored
	 * quantity skips the callback caused by setSelection in bindViews. A real change recalculates
	 * the total, which also stores the new quantities. It then writes the total, without currency,
	 * into the user-value field and resets the system value to a dash.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		// recalculate total
		if (!(parent.getTag() instanceof VoucherItem))
			return;
		
		if (((VoucherItem)parent.getTag()).getQuantity() != position) {
			valueUserText.setText(AppHelper.formatNumber(calculateTotal(), 2, 2));
			valueSystemText.setText("-");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		// ignore no selection
	}

}
