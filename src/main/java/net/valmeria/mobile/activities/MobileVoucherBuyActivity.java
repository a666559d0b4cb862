/*
 * Shows one dealer's header, address and discount info with an amount field, and requests a mobile
 * voucher purchase for the entered amount. onCreate parses the dealer from a JSON "Dealer" extra,
 * sets up the favourite button and the address, then calls onPause2. onPause2 binds the header,
 * amount and buy views and ends in onResume2, which shows or hides the discount block. The buy
 * button hides the keyboard and rejects an empty amount. It then sends a logged-out user to
 * LoginActivity with request 100, or calls submitAmount. onResult hands every reply to
 * onPurchaseResult, which opens the transaction or splitting screen.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.Dealer;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.listeners.DataService;
import net.valmeria.mobile.listeners.NumberFormatTextWatcher;
import net.valmeria.mobile.view.AutoResizeTextView;

public class MobileVoucherBuyActivity extends Activity implements View.OnClickListener, ActivityHost
{
    private ResourceCache translator;
    private ConfigurationService fontProvider;
    private EditText amountEdit;
    
    private TextView instantReimbursementView;
    private TextView instantReimbursementValueView;
    private TextView shoppingPointsView;
    private TextView loyaltyDiscountValueView;
	private AutoResizeTextView loyaltyDiscountConditionView;
    
	private Dealer dealer;
    private CallbackHost view;
    private ApplicationHost app;
    private BaseController dialogs;
    private UserService favouriteStore;
    private Button favouriteButton;
    private final String encoding = "UTF-8";
    private final String mimeType = "text/html";

    /**
     * Whole values print without decimals through %d: 5.0 gives "5". Other values use %s, which
     * prints the double as Java shows it: 2.5 gives "2.5".
     */
    private String formatAmount(double amount)
    {
    	if (amount == (int)amount)
    		return String.format("%d", (int)amount);
    	else
    		return String.format("%s", amount);
    }
    
    /**
     * Assigns the discount views that onResume2 writes to, so it must run before onResume2;
     * onPause2 calls it first. With no dealer, nothing is bound.
     */
    private void bindDealerHeader()
    {
    	if (getDealer() != null)
    	{
	        TextView titleView = (TextView)findViewById(R.id.textView1);
	        titleView.setTypeface(fontProvider.getNarrowBoldFont());
	        titleView.setText(getDealer().getCompanyName());
	        
	        //set logo image (Dealer.getImageUrl)
			ImageView dealerImage = (ImageView)findViewById(R.id.imgNews);
			new ImageUrlDrawer((ApplicationHost)getApplication(), getDealer().getImageUrl(), dealerImage);

			//discount info
	        instantReimbursementView = (TextView)findViewById(R.id.info_instantReimbursement);
	        instantReimbursementValueView = (TextView)findViewById(R.id.info_instantReimbursementValue);
	        shoppingPointsView = (TextView)findViewById(R.id.info_ShoppingPoints);
	        loyaltyDiscountValueView = (TextView)findViewById(R.id.info_LoyalityDiscountValue);
	        loyaltyDiscountConditionView = (AutoResizeTextView)findViewById(R.id.info_LoyalityDiscountCondition);
			loyaltyDiscountConditionView.setTypeface(fontProvider.getStandardFont());
			loyaltyDiscountConditionView.setMinTextSize(5.0f);
	     }
    }

    /**
     * The selected state and the caption follow the user service's favourite flag. The dealer must
     * be set, because its id is read without a check.
     */
    private void updateFavouriteButton()
    {
        if (favouriteStore.isFavourite(dealer.getDealerId())) {
        	favouriteButton.setSelected(true);
        	favouriteButton.setText(translator.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_REMOVE));
        }
        else {
        	favouriteButton.setSelected(false);
        	favouriteButton.setText(translator.getResourceString(R.string.DEALER_DETAILS_FAVOURITE_ADD));
        }
	}

    private void submitAmount()
    {
    	EditText edit = (EditText)findViewById(R.id.editAmount);
    	// Text that cannot be parsed falls back to 0.0, which the amount > 0 test then drops with
    	// no message. A missing dealer id or a logged-out user is dropped the same way. Progress
    	// is shown only when the request is actually sent.
    	double amount = AppHelper.stringToDouble(edit.getText().toString(), 0.0);
    	if (app.getUserService().isLoggedIn() && getDealer().getDealerId() != null && amount > 0)
        {
        	dialogs.showProgress();
        	app.getSessionService().purchaseVoucher(this, amount, app.getUserService().getValmeriaId(), getDealer().getDealerId(), app.getUserService().getSessionId());
        }
    }	

    @Override
    public CallbackHost getCallbackHost()
    {
        return view;
    }

    @Override
    public void onActivityResult2(int requestCode, Intent data)
    {
    }

    @Override
    public void onResult(Object result)
    {
    	onPurchaseResult((net.taltaro.helper.Event)result);
    }
    
    /**
     * With service status 200 and a basket present, this screen closes and opens either the
     * transaction screen (flex voucher) or the splitting screen. With status 200 and no basket, only
     * the progress is hidden. Status 93 shows the message from the settings.
     */
    public void onPurchaseResult(net.taltaro.helper.Event result)
    {
        MethodFinishedActionEventArgs e = (MethodFinishedActionEventArgs)result.getValue();

        // Progress is hidden first, so every branch below ends without the spinner.
        dialogs.hideProgress();
        if (e.getSettings().getStatusCode() == 200) {
        	if (app.getSettings().getMobileVoucherOffer() != null) {
        		// This screen finishes before the next one opens, so it does not stay on the back
        		// stack behind it.
        		finish();
        		if (app.getSettings().getMobileVoucherOffer().isFlexVoucher()) {
					Intent i = new Intent(AppHelper.getRootActivity(this), MobileVoucherBuyTransactionActivity.class);
					if (getIntent().hasExtra("Dealer")) {
						i.putExtra("Dealer", getIntent().getStringExtra("Dealer"));
					}
					app.getCurrentUser().openActivity(i, MobileVoucherBuyTransactionActivity.class);
		        } else {
		        	Intent i = new Intent(AppHelper.getRootActivity(this), MobileVoucherBuySplittingActivity.class);
					if (getIntent().hasExtra("Dealer")) {
						i.putExtra("Dealer", getIntent().getStringExtra("Dealer"));
						// UserAmount is parsed again from the field and, like Dealer, is passed
						// only when this screen received a Dealer extra.
						i.putExtra("UserAmount", AppHelper.stringToDouble(amountEdit.getText().toString(), 0.0));
					}
					app.getCurrentUser().openActivity(i, MobileVoucherBuySplittingActivity.class);
		        }
        	}
        } else if (e.getSettings().getStatusCode() == 93) {
			// Status 93 shows the server's own message from the settings, with an empty title.
			dialogs.showDialog("", e.getSettings().getMessage(), translator.getResourceString(R.string.ERROR_OK));
        } else {
			dialogs.showDialog(translator.getResourceString(R.string.ERROR_TITLE), translator.getResourceString(R.string.ERROR_DEFAULT), 
							   translator.getResourceString(R.string.OK));
        }
    }

    @Override
    public void setCallbackHost(CallbackHost host)
    {
        view = host;
    }
    
    public void setDealer(Dealer dealer) {
    	this.dealer = dealer;
    }

    /**
     * Exposes the dealer as the ActivityHost data. setData must receive a Dealer, or the cast
     * throws.
     */
    @Override
    public Object getData()
    {
    	return getDealer();
    }

    @Override
    public void setData(Object data)
    {
    	setDealer((Dealer)data);
    }

    @Override
    public void onPause2()
    {
        // Binds the header, the amount field and the buy button, then refreshes the discount block
        // through onResume2. onCreate calls it after setContentView.
        bindDealerHeader();
        
        amountEdit = (EditText)findViewById(R.id.editAmount);
        
        TextView titleAmount = (TextView)findViewById(R.id.titleAmount);
        titleAmount.setTypeface(fontProvider.getBoldFont());
        titleAmount.setText(translator.getResourceString(R.string.MOBILEVOUCHER_AMOUNT_TITLE));
        
        TextView infoAmount = (TextView)findViewById(R.id.infoAmount);
        infoAmount.setTypeface(fontProvider.getStandardFont());
        infoAmount.setText(translator.getResourceString(R.string.MOBILEVOUCHER_AMOUNT_DESCRIPTION));
        
        EditText amount = (EditText)findViewById(R.id.editAmount);
        amount.setTypeface(fontProvider.getStandardFont());
        amount.setText(null);
        // The hint shows zero formatted with two decimals, and the watcher formats the user's
        // input as it is typed.
        amount.setHint(AppHelper.formatNumber(0.00d, 2, 2));
        amount.addTextChangedListener(new NumberFormatTextWatcher(amount));
        
        TextView txtUnit = (TextView)findViewById(R.id.txtUnit);
        // The currency unit is shown only when a dealer is present.
        if (getDealer() != null)
        	txtUnit.setText(getDealer().getCurrencyId());
        
        Button btnBuy = (Button)findViewById(R.id.btnBuyVoucher);
        btnBuy.setText(translator.getResourceString(R.string.MOBILEVOUCHER_ORDER_BUTTON));
        btnBuy.setOnClickListener(this);

    	onResume2();
   }

    @Override
    public Activity getActivity2()
    {
        return this;
    }
    
    @Override
    public void onResume2()
    {
    	// The discount block is shown only when DataService allows it for this dealer and host.
    	// Instant reimbursement is rounded to a whole percent, so 12.4 shows "12%". The remaining
    	// discount goes through formatAmount, so 3.0 shows "3".
    	if (DataService.isDiscountInfoVisible(dealer, this.view))
        {
        	instantReimbursementView.setText(translator.getResourceString(R.string.DEALER_DETAILS_CASHBACK_INFO_INSTANT_REIMBURSEMENT));
        	instantReimbursementValueView.setText(String.format("%.0f%%", dealer.getInstantReimbursementPercentage()));
			
			shoppingPointsView.setText(translator.getResourceString(R.string.DEALER_DETAILS_CASHBACK_INFO_SHOPPINGPOINTS));
			loyaltyDiscountValueView.setText(formatAmount(dealer.getRemainingDiscountPercentage()));
			
			loyaltyDiscountConditionView.setText(String.format(translator.getResourceString(R.string.DEALER_DETAILS_CASHBACK_INFO_SHOPPINGPOINTS_DESCRIPTION_ANDROID),dealer.getCurrencyForShoppingPoints()));
			
        	findViewById(R.id.RLDiscountInfo).setVisibility(View.VISIBLE);
        }
        else {
			findViewById(R.id.RLDiscountInfo).setVisibility(View.GONE);
        }
    }
    
    @Override
    public void showProgress()
    {
        onResume();
    }

    @Override
    public void hideProgress()
    {
        onPause();
    }

	public Dealer getDealer()
	{
		return dealer;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the login started by the buy button. If the user is still logged out on
		// return, this screen closes; if logged in, it stays so buy can be pressed again. Any
		// other request code closes the screen.
		if (requestCode == 100)
		{
			if (!app.getUserService().isLoggedIn())
				finish();
		}
		else
			finish();
	}

    /**
     * The empty body makes the back key do nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    	
    }
    
    @Override
    public void onClick(View view)
    {
    	switch (view.getId())
    	{
    	case R.id.btnFavorite:
    		if (favouriteStore.isFavourite(dealer.getDealerId()))
    			favouriteStore.removeFavourite(dealer.getDealerId());
    		else
    			favouriteStore.addFavourite(dealer.getDealerId());
    		updateFavouriteButton();
    		break;
    	case R.id.btnBuyVoucher:
        	InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	if (getCurrentFocus() != null)
        		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			// Text that is empty, or only whitespace, triggers the empty-amount prompt before any
			// login or purchase step.
			if (amountEdit.getText() == null || amountEdit.getText() != null && amountEdit.getText().toString().trim().length() == 0)
				dialogs.showDialog(null, translator.getResourceString(R.string.MOBILEVOUCHER_EMPTY_AMOUNT), translator.getResourceString(R.string.OK));
			else if (!app.getUserService().isLoggedIn())
	    		startActivityForResult(new Intent(AppHelper.getRootActivity(this), LoginActivity.class), 100);
			else
				submitAmount();
   		break;
    	}
    }

    /**
     * The Dealer extra is required, because the code below dereferences the dealer
     * unconditionally. JSON that fails to parse is only logged, leaving a partly filled dealer.
     * The translator must be set before setMessage reads the loading string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        app = (ApplicationHost)getApplication();
        fontProvider = app.getRequestManager();
        translator = app.getDeviceService();
        dialogs = new BaseController(app, this);
		dialogs.setMessage(translator.getResourceString(R.string.LOADING_INDICATOR));
		dialogs.setTitle(null);
        
        favouriteStore = app.getUserService();
        
        if (getIntent().hasExtra("Dealer")) {
			Dealer dealer = new Dealer();
			try {
				JSONObject o = new JSONObject(getIntent().getStringExtra("Dealer"));
				if (o != null) {
					dealer.readFrom(o);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	setDealer(dealer);
        }
		
		setContentView(R.layout.mobilevoucherbuy);
        
        favouriteButton = (Button)findViewById(R.id.btnFavorite);
        favouriteButton.setOnClickListener(this);
        updateFavouriteButton();
        
        //set Mastercard icon visibility
        ImageView iconAcceptMastercard = (ImageView)findViewById(R.id.iconAcceptMastercard);
        // INVISIBLE keeps the icon's space, so the layout does not shift when the dealer does not
        // accept Mastercard.
        if (getDealer().getAcceptMastercard())
        	iconAcceptMastercard.setVisibility(View.VISIBLE);
        else
        	iconAcceptMastercard.setVisibility(View.INVISIBLE);
        
        TextView titleAddress = (TextView)findViewById(R.id.titleAddress);
        titleAddress.setTypeface(fontProvider.getBoldFont());
        titleAddress.setText(translator.getResourceString(R.string.DEALER_DETAILS_ADDRESS));
        
        TextView adress = (TextView)findViewById(R.id.adress);
        adress.setTypeface(fontProvider.getStandardFont());
        
		StringBuilder sb = new StringBuilder();
		// Each part is skipped when it is null, empty or the literal text "null" in any case.
		// Example: street "Main St", zip "NULL", city "Town" gives "Main St, Town,".
		if (dealer.getStreet() != null && dealer.getStreet().compareToIgnoreCase("null") != 0 && dealer.getStreet().length() > 0) {
			sb.append(dealer.getStreet());
			sb.append(", ");
		}
		if (dealer.getZip() != null && dealer.getZip().compareToIgnoreCase("null") != 0 && dealer.getZip().length() > 0) {
			sb.append(dealer.getZip());
			sb.append(" ");
		}
		if (dealer.getCity() != null && dealer.getCity().compareToIgnoreCase("null") != 0 && dealer.getCity().length() > 0) {
            sb.append(dealer.getCity());
            sb.append(",");
		}
		adress.setText(sb.toString());
		
		// When no part is left, both the address title and the address text are removed from the
		// layout.
		if (adress.getText().length() == 0) {
			titleAddress.setVisibility(View.GONE);
			adress.setVisibility(View.GONE);
		}
		
        // Runs after setContentView and the address setup, because it looks up views in the
        // inflated layout.
        onPause2();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The Enter key only hides the soft keyboard and is consumed, so it never reaches the
        // amount field's default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER)
        {
        	InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        	if (getCurrentFocus() != null && inputManager != null)
        		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        	return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
	@Override
	protected void onResume()
	{
		super.onResume();
        // The buy button is disabled for LIVE_NOT_ACCEPTED and checked again on every resume. The
        // discount block is then refreshed.
        findViewById(R.id.btnBuyVoucher).setEnabled(app.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED);
		onResume2();
	}
}
