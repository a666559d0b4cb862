/*
 * Second step of buying a shopping voucher. It shows the amount from step 1, the balance that
 * would stay unassigned, a PIN field and a terms fragment, and it commits the order. onCreate
 * reads the Amount extra, sets up the steps and info fragments, adds the terms fragment on first
 * creation and creates the shared dialogs controller; onPause2 then fills the views. The commit
 * click checks the PIN and the terms fragment before calling commitShoppingVoucherOrder. The reply
 * reaches handleBuyResponse through onResult, which opens step 3 on success or shows one of three
 * error dialogs.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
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
import net.valmeria.mobile.dataobjects2.CommitShoppingVoucherOrderRequest;
import net.valmeria.mobile.fragments.CheckAgbWebFragment;
import net.valmeria.mobile.fragments.MoreInfoFragment;
import net.valmeria.mobile.fragments.Step3Fragment;

public class BuyShoppingVoucherStep2Activity extends android.support.v4.app.FragmentActivity implements View.OnClickListener, ActivityHost
{
	private ResourceCache translations;
	
	private ConfigurationService typefaces;
	
	private UserService session;
	
	private ApplicationHost app;
	
	private CallbackHost callback;
	
	/**
	 * Created in showLoading from onCreate; every progress and dialog call in this class uses it,
	 * so it must exist before any click or reply.
	 */
	private BaseController dialogs;

	private Step3Fragment stepsFragment;

	private MoreInfoFragment moreInfoFragment;
	
	/**
	 * Taken from the Amount extra in onCreate and left at 0.0 when that extra is missing. It is
	 * used for the displayed amount, the remaining balance and the commit request.
	 */
	private double amount;
	
	/**
	 * Held only for getData and setData; the commit call below builds its arguments from amount,
	 * the PIN view and the customer status instead.
	 */
	private CommitShoppingVoucherOrderRequest voucher; 
	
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
		dialogs = new BaseController(app, this);
		dialogs.setMessage(translations.getResourceString(R.string.LOADING_INDICATOR));
		dialogs.setTitle(null);
		dialogs.execute();
	}
	
	private void showServerError()
	{
		dialogs.showDialog(translations.getResourceString(R.string.ERROR_TITLE), translations.getResourceString(R.string.ERROR_SERVER_GENERAL), translations.getResourceString(R.string.ERROR_OK));
	}
	
	private void showWrongPinError()
	{
		dialogs.showDialog(translations.getResourceString(R.string.ERROR_TITLE), translations.getResourceString(R.string.MOBILEVOUCHER_CHECKOUT_WRONG_PIN), translations.getResourceString(R.string.ERROR_OK));
	}
	
	public void handleBuyResponse(Event event)
	{
		dialogs.hideProgress();

		// Only events whose outer status code is 249 are handled. The settings status then picks
		// the outcome: 200 opens step 3, 93 shows the message sent with the reply, 97 shows the
		// wrong-PIN dialog, and anything else shows the general server error.
		if (((MethodFinishedActionEventArgs) event.getValue()).getStatusCode() == 249)
		{
			if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 200)
			{
				Intent intent = new Intent(AppHelper.getRootActivity(this), BuyShoppingVoucherStep3Activity.class);
		
				// Step 3 receives the same amount that step 1 passed to this screen.
				intent.putExtra("Amount", amount);
				
				if (getIntent().hasExtra("parentMyVouchers"))
				{
					intent.putExtra("parentMyVouchers", getIntent().getBooleanExtra("parentMyVouchers", false));
				}
				app.getCurrentUser().openActivity(intent, BuyShoppingVoucherStep3Activity.class);
			}
			else if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 93)
			{
				showError(((MethodFinishedActionEventArgs) event.getValue()).getSettings().getMessage());
			}
			else if (((MethodFinishedActionEventArgs) event.getValue()).getSettings().getStatusCode() == 97)
			{
				showWrongPinError();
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

	public void setVoucher(CommitShoppingVoucherOrderRequest voucher)
	{
		this.voucher = voucher;
	}
	
	@Override
	public Object getData() 
	{
		return getVoucher();
	}
	
	@Override
	public void setData(Object data) 
	{
		// Data of any other type fails the cast with ClassCastException; null passes through.
		setVoucher((CommitShoppingVoucherOrderRequest) data);
	}
	
	@Override
	public void onPause2() 
	{
        TextView tvTitle = (TextView) findViewById(R.id.txtTitle);
        tvTitle.setTypeface(typefaces.getHvnFont());
        tvTitle.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP2_TITLE));
			
        TextView tvAmountLabel = (TextView) findViewById(R.id.txtBuyShoppingVoucherAmountLabel);
        tvAmountLabel.setTypeface(typefaces.getStandardFont());
        tvAmountLabel.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP2_AMOUNT));
			
        TextView tvAmountValue = (TextView) findViewById(R.id.txtBuyShoppingVoucherAmountValue);
        tvAmountValue.setTypeface(typefaces.getStandardFont());
	    tvAmountValue.setText(String.valueOf(AppHelper.formatNumber(amount, 2, 2)));
			
        TextView tvAmountUnit = (TextView) findViewById(R.id.txtBuyShoppingVoucherAmountUnit);
        tvAmountUnit.setTypeface(typefaces.getStandardFont());
			
        // Read once and reused for both currency units and the remaining-balance value; when it is
        // null, those three views keep their layout text.
        CustomerStatus cs = app.getSettings().getCustomerStatus();
        if (cs != null)
        {
			tvAmountUnit.setText(cs.getPurchasingAccountCurrencyId());
        }
			
        TextView tvNotAssignedAmountLabel = (TextView) findViewById(R.id.txtBuyShoppingVoucherNotAssignedAmountLabel);
        tvNotAssignedAmountLabel.setTypeface(typefaces.getNarrowBoldFont());
        tvNotAssignedAmountLabel.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP2_NOT_ASSIGNED_AMOUNT));
			
        TextView tvNotAssignedAmountValue = (TextView) findViewById(R.id.txtBuyShoppingVoucherNotAssignedAmountValue);
        tvNotAssignedAmountValue.setTypeface(typefaces.getStandardFont());
			
        TextView tvNotAssignedAmountUnit = (TextView) findViewById(R.id.txtBuyShoppingVoucherNotAssignedAmountUnit);
        tvNotAssignedAmountUnit.setTypeface(typefaces.getStandardFont());
        if (cs != null)
        {
			// Remaining unassigned balance after this purchase. For example, a balance of 150.0
			// and an amount of 50.0 give 100.0 before formatting. An amount above the balance
			// gives a negative figure.
			tvNotAssignedAmountValue.setText(String.valueOf(AppHelper.formatNumber(cs.getNotAssignedAmountAccountBalance() - amount, 2, 2)));
        	tvNotAssignedAmountUnit.setText(cs.getPurchasingAccountCurrencyId());
        }
			
        EditText editPin = (EditText) findViewById(R.id.editPIN);
        editPin.setTypeface(typefaces.getStandardFont());
        // Masks the PIN using the platform's password transformation.
        editPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
			
        TextView tvPinLost = (TextView) findViewById(R.id.lnkPinLost);
        tvPinLost.setTypeface(typefaces.getNarrowBoldFont());
        tvPinLost.setText(translations.getResourceString(R.string.PIN_LOST));
        tvPinLost.setOnClickListener(this);

        Button commitOrder = (Button) findViewById(R.id.btnBuyShoppingVourcherCommitOrder);
        commitOrder.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP2_COMMIT_ORDER_BUTTON));
        commitOrder.setTypeface(typefaces.getStandardFont());
        commitOrder.setOnClickListener(this);
	}

	@Override
	public Activity getActivity2() 
	{
		return this;
	}

	@Override
	public void onResume2() 
	{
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
	
	public CommitShoppingVoucherOrderRequest getVoucher()
	{
		return voucher;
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
			case R.id.lnkPinLost:
				// Opens the PIN-lost address from the request manager's settings outside the app.
				AppHelper.openExternalUrl(this, app.getRequestManager().getSettings().getPinLostUrl());
				break;
				
	        case R.id.btnBuyShoppingVourcherCommitOrder:
			{
				CustomerStatus cs = app.getSettings().getCustomerStatus();
				if (cs != null)
				{
					// Progress is shown before validation, so the failure branch below must hide
					// it again before showing its dialog.
					dialogs.showProgress();
					
					EditText txtEditPin = (EditText) findViewById(R.id.editPIN);
					// The PIN is converted to an int with 0 passed as the default. A result of 0
					// counts as no PIN, so any entry that converts to 0 is rejected.
					int pin = AppHelper.stringToInt(txtEditPin.getText().toString(), 0);
					android.support.v4.app.Fragment fragmentAgb = getSupportFragmentManager().findFragmentById(R.id.flFragmentAGB);
	            	// A missing terms fragment, or one of another type, is reported with the same
	            	// empty-PIN message; the instanceof test also guards the cast in the commit
	            	// call below.
	            	if (pin == 0 || fragmentAgb == null || !(fragmentAgb instanceof CheckAgbWebFragment))
	            	{
	            		dialogs.hideProgress();
	            		dialogs.showDialog(translations.getResourceString(R.string.ERROR_TITLE),
	            				translations.getResourceString(R.string.MOBILEVOUCHER_EMPTY_PIN),
	            				translations.getResourceString(R.string.ERROR_OK));
	            		return;
	            	}
					// The terms checkbox state is sent as an argument and is not checked on this
					// side.
					app.getSessionService().commitShoppingVoucherOrder(this, session.getValmeriaId(), amount, cs.getPurchasingAccountCurrencyId(), pin,
							((CheckAgbWebFragment) fragmentAgb).isAgbChecked());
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
        
        // Must come before the findFragmentById lookups below, which need the fragments declared
        // in this layout; their results are used without null checks.
        setContentView(R.layout.buyshoppingvoucherstep2);
        
        // Steps fragment
        stepsFragment = (Step3Fragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSteps);
        stepsFragment.setStep(2);
        
        // More Info Fragment
        moreInfoFragment = (MoreInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentMoreInfo);
        moreInfoFragment.setToggleButtonText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_BUTTON));
        moreInfoFragment.setInfoText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP2_PAYMENT_INFORMATION_TEXT));

        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the terms fragment that was already added, and adding it again would put a
        // second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flFragmentAGB,
                            CheckAgbWebFragment
                                    .newInstance(R.string.SHOPPINGVOUCHER_BUY_STEP2_TERMS_OF_USE_TEXT_ANDROID))
                    .commit();
        }

        
        // When there is no intent or no Amount extra, amount keeps its 0.0 default.
        if (getIntent() != null && getIntent().hasExtra("Amount"))   
        {   
        	amount = getIntent().getDoubleExtra("Amount", 0.0);        
        }

        // Runs last, after amount is set and the fragments are configured.
        showLoading();
	}
}
