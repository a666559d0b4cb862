/*
 * First step of buying a shopping voucher. The user edits an amount, prefilled with the customer's
 * unassigned balance, and a buy request is sent for it. onCreate gets the application services,
 * inflates the layout and creates the shared dialogs controller in showLoading, and onPause2 fills
 * the views. The Continue click stores the amount and calls requestBuyShoppingVoucher. The reply
 * reaches handleBuyResponse through onResult, and on success it opens step 2 with the amount and
 * any parentMyVouchers flag. Every dialog, progress and retry call goes through the dialogs
 * controller, so showLoading must run before any of them.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.dataobjects2.GetCommitRedeemGiftVoucherRequest;
import net.valmeria.mobile.fragments.MyBalanceFragment;
import net.valmeria.mobile.listeners.NumberFormatTextWatcher;

public class BuyShoppingVoucherStep1Activity extends android.support.v4.app.FragmentActivity implements View.OnClickListener, ActivityHost
{
	/**
	 * Localized string lookup taken from app.getDeviceService() in onCreate; all titles, labels
	 * and dialog texts here come from it.
	 */
	ResourceCache translations;
	
	private ConfigurationService typefaces;
	
	/**
	 * Session used for the login check after request code 100 and for the id sent with the buy
	 * request.
	 */
	UserService session;
	
	private ApplicationHost app;
	
	private MyBalanceFragment balanceFragment;
	
	private CallbackHost callback;
	
	/**
	 * Set only by showLoading, so it is null until onCreate has reached that call.
	 */
	private BaseController dialogs;
		
	/**
	 * Amount read on the last Continue click; kept in a field so the later reply in
	 * handleBuyResponse can pass it to step 2 as the Amount extra.
	 */
	private double amount;
		
	@Override
	public CallbackHost getCallbackHost() 
	{
		return callback;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) 
	{
	}

	@Override
	public void onResult(Object result) 
	{
		handleBuyResponse((Event) result);
	}
	
	private void showError(String message)
	{
		dialogs.showDialog(translations.getResourceString(R.string.ERROR_TITLE), message, translations.getResourceString(R.string.ERROR_OK));
	}
	
	private void showLoading()
	{
		dialogs = new BuyShoppingVoucherLoadCallback(this, app, this);
		dialogs.setMessage(translations.getResourceString(R.string.LOADING_INDICATOR));
		dialogs.setTitle(null);
		dialogs.execute();
	}
	
	private void showServerError()
	{
		dialogs.showDialog(translations.getResourceString(R.string.ERROR_TITLE), translations.getResourceString(R.string.ERROR_SERVER_GENERAL), translations.getResourceString(R.string.ERROR_OK));
	}
	
	public void handleBuyResponse(Event event)
	{
		// Progress is hidden before any check, so it is cleared even when the event is ignored
		// below.
		dialogs.hideProgress();

		// Only events whose outer status code is 248 are handled, and any other code leaves the
		// screen as it is. Inside, the settings status code picks the outcome: 200 continues to
		// step 2, 93 shows the message sent with the reply, and anything else shows the general
		// server error.
		if (((MethodFinishedActionEventArgs) event.getValue()).getStatusCode() == 248)
		{
			if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 200)
			{
				Intent intent = new Intent(AppHelper.getRootActivity(this), BuyShoppingVoucherStep2Activity.class);
		
				intent.putExtra("Amount", amount);
				// The flag is copied only when the incoming intent has it, so it passes unchanged
				// from whatever opened this screen.
				if (getIntent().hasExtra("parentMyVouchers"))
				{
					intent.putExtra("parentMyVouchers", getIntent().getBooleanExtra("parentMyVouchers", false));
				}
				app.getCurrentUser().openActivity(intent, BuyShoppingVoucherStep2Activity.class);
			}
			else if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 93)
			{
				showError(((MethodFinishedActionEventArgs) event.getValue()).getSettings().getMessage());
			}
			else
			{
				showServerError();
			}
		}
	}
	
	@Override
	public void setCallbackHost(CallbackHost callbackHost) 
	{
		this.callback = callbackHost;
	}
	
	public void setRequest(GetCommitRedeemGiftVoucherRequest request)
	{
	}
	
	@Override
	public Object getData() 
	{
		return getVoucherOrderData();
	}
	
	@Override
	public void setData(Object data) 
	{
		setRequest((GetCommitRedeemGiftVoucherRequest) data);
	}

	@Override
	public void onPause2() 
	{
		// Looks up views of the inflated layout, so setContentView must have run; an id missing
		// from the layout makes findViewById return null and the next call fail.
		TextView tvTitle = (TextView) findViewById(R.id.txtTitle);
		tvTitle.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP1_TITLE));
		tvTitle.setTypeface(typefaces.getHvnFont());
		
		TextView tvText = (TextView) findViewById(R.id.txtAmountText);
		tvText.setTypeface(typefaces.getStandardFont());
		tvText.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP1_VOUCHER_AMOUNT));
		
		TextView txtUnit = (TextView) findViewById(R.id.txtUnit);
		txtUnit.setTypeface(typefaces.getNarrowBoldFont());

		EditText editAmount = (EditText) findViewById(R.id.editAmount);
		editAmount.setTypeface(typefaces.getNarrowBoldFont());
		editAmount.addTextChangedListener(new NumberFormatTextWatcher(editAmount));
		TextView txtSubText = (TextView) findViewById(R.id.txtAmountSubText);
		txtSubText.setTypeface(typefaces.getNarrowBoldFont());
		
		// Without a customer status, the unit, the prefilled amount and the limits text are not
		// set.
		CustomerStatus cs = app.getSettings().getCustomerStatus();		
		if (cs != null)
		{
			txtUnit.setText(cs.getPurchasingAccountCurrencyId());
			String amount = AppHelper.formatNumber(cs.getNotAssignedAmountAccountBalance(), 0, 2);
			editAmount.setText(amount);
        	String text = translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP1_VOUCHER_AMOUNT_SUBTEXT_ANDROID);
        	// The resource string needs four format specifiers in this order: minimum amount, its
        	// currency, maximum amount, then the same currency again.
        	text = String.format(text, 
        			cs.getShoppingVoucherMinAmount(), 
                   	cs.getShoppingVoucherMinAndMaxAmountCurrencyId(),
                   	cs.getShoppingVoucherMaxAmount(), 
                   	cs.getShoppingVoucherMinAndMaxAmountCurrencyId());
			txtSubText.setText(text);
		}

		balanceFragment.setButtonText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP1_BALANCE));

		Button btnContinue = (Button) findViewById(R.id.btnBuyShoppingVourcherContinue);
		btnContinue.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP1_NEXT_BUTTON));
		btnContinue.setTypeface(typefaces.getStandardFont());
		btnContinue.setOnClickListener(this);
	}

	@Override
	public Activity getActivity2() 
	{
		return this;
	}

	@Override
	public void onResume2() 
	{
		balanceFragment.updateBalance();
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
	
	public GetCommitRedeemGiftVoucherRequest getVoucherOrderData()
	{
		return null;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 can keep the screen open. A logged-out session finishes it and a
        // logged-in one reruns the controller's execute; any other request code finishes the
        // activity.
        if (requestCode == 100) 
        {
            if (!session.isLoggedIn()) 
            {
                finish(); 
            } 
            else
            {
                dialogs.execute();
            }
        } 
        else
        {
            finish();
        }
    }

	@Override
	public void onBackPressed() 
	{
		// Back button is ignored on this screen
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.btnBuyShoppingVourcherContinue:
			{
				// With no customer status the click does nothing, because the request's currency
				// comes from it.
				CustomerStatus cs = app.getSettings().getCustomerStatus();
				if (cs != null)
				{
					dialogs.showProgress();
											
					EditText editAmount = (EditText) findViewById(R.id.editAmount);
					// Stored before the request so the reply can forward it; 0.0 is passed to
					// stringToDouble as the default.
					amount = AppHelper.stringToDouble(editAmount.getText().toString(), 0.0);
					
					app.getSessionService().requestBuyShoppingVoucher(this, session.getValmeriaId(), amount, cs.getPurchasingAccountCurrencyId());
				}
			}
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
							 app = (ApplicationHost) this.getApplication();
						 typefaces = app.getRequestManager();
				     translations = app.getDeviceService();
						 session = app.getUserService();
		
        setContentView(R.layout.buyshoppingvoucherstep1);
    
        // The fragment comes from the layout and exists only after setContentView; onPause2 and
        // onResume2 use it without a null check.
        balanceFragment = (MyBalanceFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentShoppingVoucherMyBalance);
        
        showLoading();
		
	}
}
