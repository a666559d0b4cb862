/*
 * Checkout screen for buying the deal that is stored in app settings. onCreate sends a user who is
 * not logged in to LoginActivity and closes if they come back still logged out. Otherwise it sets
 * the layout and starts a ProgressController. onPause2 fills in the deal details and wires the buy
 * and back buttons, while onResume2 shows the point balance and enables buying only when a
 * customer status exists. A buy click calls purchaseDeal with this activity as host, and
 * handleResponse routes the reply to the purchased deal, the deals list, the deals detail screen
 * or an error dialog.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.ImageUrlDrawer;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.controllers.ProgressController;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.dataobjects.DealToPurchaseDetail;
import net.valmeria.mobile.listeners.NumberFormatter;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;

public class DealToPurchaseBuyActivity 
	extends Activity 
	implements View.OnClickListener, ActivityHost
{
	
 	/**
 	 * Set only through setCallbackHost, which requires a ProgressController; the response handling
 	 * uses it for progress and dialogs.
 	 */
 	private ProgressController presenter;
 	
 	private ImageButton backButton;
 	private ApplicationHost app;
 	private ConfigurationService fonts;
	private ResourceCache strings;
	private CustomerStatus accountSummary;
	private DealToPurchaseDetail deal;
	/**
	 * Taken from the ActivityID extra of the launching intent; null when that extra is absent.
	 */
	private String activityId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().getDecorView().requestFocus();
		app = (ApplicationHost) getApplication();
		fonts = app.getRequestManager();
		strings = app.getDeviceService();
		if (getIntent().hasExtra("ActivityID"))
			activityId = getIntent().getStringExtra("ActivityID");
		// A logged-out user gets LoginActivity, started from the root activity under request code
		// 100. The layout and the presenter are set up only in the logged-in branch.
		if (!app.getUserService().isLoggedIn()) 
		{
			Intent i = new Intent(AppHelper.getRootActivity((ActivityHost) this), LoginActivity.class);
			startActivityForResult(i, 100);
		} else 
		{
			setContentView(R.layout.dealtopurchasebuy);
			initPresenter();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// After login (request 100) the activity stays open only if the user is now logged in; any
		// other request code closes it.
		if (requestCode == 100) 
		{
			if (!app.getUserService().isLoggedIn())
				finish();
		} else
			finish();
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.btnBuyDeal:
				// deal must already have been loaded by onPause2, since getDealId is called on it
				// directly. The activity is passed as the host for the purchase call.
				presenter.showProgress();
				app.getSessionService().purchaseDeal(
						this, deal.getDealId(), app.getUserService().getValmeriaId());
				break;
			case R.id.btnBack:
				returnToDealDetail();
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Do nothing!
	}
	
	private void initPresenter()
	{
		(new ProgressController(app, this)).execute();
	}

	@Override
	public CallbackHost getCallbackHost()
	{
		return presenter;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data)
	{
	
	}

	@Override
	public void onResult(Object result)
	{
		handleResponse((Event) result);
	}

	public void handleResponse(Event response) 
	{
		// Two status codes are checked. The settings code decides between success and error, and
		// only at 200 does the method's own code pick a branch; other method codes change nothing
		// here.
		if (((MethodFinishedActionEventArgs) response.getValue()).getSettings().getStatusCode() == 200) 
		{
			if (((MethodFinishedActionEventArgs) response.getValue()).getStatusCode() == 257)
			{
				// Progress stays shown while the next request or screen change starts, and it is
				// hidden after the try block in both outcomes.
				presenter.showProgress();
				try
				{
					// A PurchasedDealID extra leads to loading that deal's details; without it the
					// deals selection opens. Any exception on this path is logged at level 1 and
					// shown as the general server error.
					String purchasedDealID = ((MethodFinishedActionEventArgs) response.getValue()).getIntent().getStringExtra("PurchasedDealID");
					if (purchasedDealID != null)
						openPurchasedDeal(purchasedDealID);
					else
						openDealsAndOffers();
				} catch(Exception ex)
				{
					DiagnosticLog.log(1, ex.getMessage(), "DealToPurchaseBuyActivity");
					showServerError();
				}
				presenter.hideProgress();
			}
			else if (((MethodFinishedActionEventArgs) response.getValue()).getStatusCode() == 253)
			{
				presenter.hideProgress();
				Intent i = new Intent(this, DealsAndOffersDetailActivity.class);
				// Opens the detail screen recorded as coming from DealsAndOffersSelectionActivity.
				app.getCurrentUser().openActivityFrom(DealsAndOffersSelectionActivity.class, i, DealsAndOffersDetailActivity.class);
			}
		} else
		{
			// Only settings code 93 shows the server's own message; every other failure code shows
			// the general server error text.
			if (((MethodFinishedActionEventArgs) response.getValue()).getSettings().getStatusCode() == 93)
				showErrorMessage(((MethodFinishedActionEventArgs) response.getValue()).getSettings().getMessage());
			else
				showServerError();
		}
	}
	
	private void showServerError()
	{
		presenter.showDialog(
				strings.getResourceString(R.string.ERROR_TITLE), 
				strings.getResourceString(R.string.ERROR_SERVER_GENERAL), 
				strings.getResourceString(R.string.ERROR_OK));
	}
	
	private void showErrorMessage(String errorMessage)
	{
		presenter.showDialog(
				strings.getResourceString(R.string.ERROR_TITLE),
				errorMessage,
				strings.getResourceString(R.string.ERROR_OK));
	}
	
	private void returnToDealDetail()
	{
		// finish runs first, then the detail screen is opened from the root activity through the
		// current user.
		finish();
		Intent i = new Intent(AppHelper.getRootActivity((ActivityHost) this), DealToPurchaseDetailActivity.class);
		app.getCurrentUser().openActivity(i, DealToPurchaseDetailActivity.class);
	}
	
	private void openDealsAndOffers()
	{
		Intent i = new Intent(AppHelper.getRootActivity((ActivityHost) this), DealsAndOffersSelectionActivity.class);
		app.getCurrentUser().openActivity(i, DealsAndOffersSelectionActivity.class);
	}
	
	private void openPurchasedDeal(String purchasedDealId)
	{
		// Only starts the detail request for the purchased deal, with this activity as host; no
		// screen is opened here.
		app.getSessionService().getDealDetails(this, purchasedDealId);
	}
	
	@Override
	public void setCallbackHost(CallbackHost presenter)
	{
		// Any CallbackHost that is not a ProgressController throws ClassCastException here.
		this.presenter = (ProgressController) presenter;
	}

	public void setAccountSummary(CustomerStatus accountSummary)
	{
		this.accountSummary = accountSummary;
	}

	@Override
	public void onPause2()
	{
		// The deal is read from app settings on each call. Fields that need it are filled only
		// when it is non-null, while the captions and the buy button are set up in every case.
		deal = app.getSettings().getDealToPurchaseDetail();
		if (deal != null)
		{
			// Company Name
			TextView tvDealerTitle = (TextView) findViewById(R.id.tvCompanyName);
			tvDealerTitle.setTypeface(fonts.getBoldFont());
			tvDealerTitle.setText(deal.getDisplayedCompanyName());

			// Company Image
			String imgUrl = deal.getDealerImageUrl();
			// The image loads only for a non-null, non-empty URL; otherwise imgNews is left as the
			// layout defines it.
			if (imgUrl != null && !imgUrl.contentEquals(""))
			{
				ImageView imgNews = (ImageView) findViewById(R.id.imgNews);
				new ImageUrlDrawer((ApplicationHost) getApplication(), imgUrl, imgNews);
			}
		}
		// Caption
		TextView tvDealCheckoutTitle = (TextView) findViewById(R.id.tvDealCheckoutTitle);
		tvDealCheckoutTitle.setTypeface(fonts.getBoldFont());
		tvDealCheckoutTitle.setText(strings.getResourceString(R.string.DEAL_DETAIL_CHECKOUT_TITLE));
		
		// Shopping Point Amount
		TextView tvDealShoppingPointAmountTitle = (TextView) findViewById(R.id.tvDealShoppingPointAmountTitle);
		tvDealShoppingPointAmountTitle.setTypeface(fonts.getStandardFont());
		// The caption gets a trailing colon, e.g. Amount becomes Amount:.
		tvDealShoppingPointAmountTitle.setText(
				String.format("%s:", strings.getResourceString(R.string.DEAL_DETAIL_CHECKOUT_AMOUNT_TITLE)));
		
		if (deal != null)
		{
			TextView tvDealShoppingPointAmount = (TextView) findViewById(R.id.tvDealShoppingPointAmount);
			tvDealShoppingPointAmount.setTypeface(fonts.getStandardFont());
			tvDealShoppingPointAmount.setText(
					String.format("%s %s", NumberFormatter.formatNumber(deal.getShoppingPointAmount()), strings.getResourceString(R.string.DEAL_SHOPPING_POINT_ABBREVIATION)));
		}
		
		// Deal
		TextView tvDealDetailCheckoutTitle = (TextView) findViewById(R.id.tvDealDetailCheckoutTitle);
		tvDealDetailCheckoutTitle.setTypeface(fonts.getStandardFont());
		tvDealDetailCheckoutTitle.setText(
				String.format("%s:", strings.getResourceString(R.string.DEAL_DETAIL_CHECKOUT_DEAL_TITLE)));
		
		if (deal != null)
		{
			TextView tvDealName = (TextView) findViewById(R.id.tvDealName);
			tvDealName.setTypeface(fonts.getStandardFont());
			tvDealName.setText(deal.getName());
			TextView tvDealTitle = (TextView) findViewById(R.id.tvDealTitle);
			tvDealTitle.setTypeface(fonts.getStandardFont());
			tvDealTitle.setText(deal.getTitle());
		}

		// Account Balance
		TextView tvAccountBalanceTitle = (TextView) findViewById(R.id.tvAccountBalance);
		tvAccountBalanceTitle.setText(
				strings.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_ACCOUNT_BALANCE_TITLE));
		
		// Buy Deal
		Button buyDealButton = (Button) findViewById(R.id.btnBuyDeal);
		buyDealButton.setTypeface(fonts.getBoldFont());
		buyDealButton.setOnClickListener(this);
		buyDealButton.setText(strings.getResourceString(R.string.DEAL_DETAIL_CHECKOUT_REDEEM_BUTTON));
		
		// Back button
		backButton = (ImageButton) this.getWindow().getDecorView().findViewById(R.id.btnBack);
		if (backButton != null)
		{
			backButton.setVisibility(View.VISIBLE);
			backButton.setOnClickListener(this);
		}  
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consuming the first back down event stops the default back handling, so onKeyUp can
		// navigate instead.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Releasing back closes this screen and reopens the deal detail screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			returnToDealDetail();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public Activity getActivity2()
	{
		return this;
	}

	@Override
	public void onResume2()
	{
		accountSummary = app.getSettings().getCustomerStatus();
		Button buyDealButton = (Button) findViewById(R.id.btnBuyDeal);
		TextView tvShoppingPointBalance = (TextView) findViewById(R.id.tvShoppingPointsBalance);
		// Buying is enabled only with a known customer status, and then the text reads the balance
		// and the currency id separated by a space. Without a status the button is disabled and
		// the text cleared.
		if (accountSummary != null)
		{
			buyDealButton.setEnabled(true);
			tvShoppingPointBalance.setText(
					String.format("%s %s", 
							AppHelper.formatNumber(accountSummary.getShoppingPointBalance(), 2, 2), 
							accountSummary.getShoppingPointCurrencyId()));
		}
		else
		{
			buyDealButton.setEnabled(false);
			tvShoppingPointBalance.setText("");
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

	public CustomerStatus getAccountSummary()
	{
		return accountSummary;
	}

	@Override
	public Object getData()
	{
		return getAccountSummary();
	}

	@Override
	public void setData(Object data)
	{
		// Casts to CustomerStatus, so other types throw; null is stored as is.
		setAccountSummary((CustomerStatus) data);
	}

}
