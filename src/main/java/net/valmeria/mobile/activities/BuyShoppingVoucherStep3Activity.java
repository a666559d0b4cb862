/*
 * Last step of buying a shopping voucher. It confirms success and offers buttons to redeem a
 * mobile or gift voucher. onCreate marks step 3 in the steps fragment and registers itself as the
 * buttons fragment's listener. It then opens MyVouchersActivity or GiftVoucherSelectionActivity
 * depending on the parentMyVouchers extra, and creates the shared dialogs controller; onPause2
 * fills the title and success text. Button presses arrive in onResult(int), while onResult(Object)
 * passes server events to handleResponse.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.Event;
import net.taltaro.helper.CallbackHost;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.callbacks.IntCallback;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.fragments.FragmentRedeemVoucherButtons;
import net.valmeria.mobile.fragments.Step3Fragment;

public class BuyShoppingVoucherStep3Activity extends android.support.v4.app.FragmentActivity implements ActivityHost, IntCallback
{
	private ResourceCache translations;
	
	private ConfigurationService typefaces;
	
	private ApplicationHost app;
	
	private CallbackHost callback;
	
	private BaseController dialogs;

	private Step3Fragment stepsFragment;
	
	private FragmentRedeemVoucherButtons redeemButtons;
	
	/**
	 * Text stored by setData and returned by getData; no other method in this class reads it.
	 */
	private String message;
	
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
		// This overload serves the ActivityHost results and casts them to Event; button ids use
		// the int overload.
		handleResponse((Event) result);
	}
	
	private void showLoading()
	{
			dialogs = new BaseController(app, this);
			dialogs.setMessage(translations.getResourceString(R.string.LOADING_INDICATOR));
			dialogs.setTitle(null);
			dialogs.execute();
	}
	
	public void handleResponse(Event event)
	{	
	}
	
	@Override
	public void setCallbackHost(CallbackHost callbackHost) 
	{
		this.callback = callbackHost;
	}

	@Override
	public Object getData() 
	{
		return getMessage();
	}
	
	@Override
	public void setData(Object data) 
	{
		setMessage((String) data);
	}
	
	public void setMessage(String message)
	{
		this.message = message;
	}

	@Override
	public void onPause2() 
	{			
		// Needs the layout inflated in onCreate; only the title and the success text are set here.
		TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP3_TITLE));
        txtTitle.setTypeface(typefaces.getHvnFont());
        
        TextView txtSuccessText = (TextView) findViewById(R.id.txtSuccessText);
        txtSuccessText.setText(translations.getResourceString(R.string.SHOPPINGVOUCHER_BUY_STEP3_SUCCESS_TEXT));
        txtSuccessText.setTypeface(typefaces.getNarrowBoldFont());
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
	
	public String getMessage()
	{
		return message;
	}
	
	@Override
	public void onBackPressed() 
	{
		// Back button is ignored on this screen
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        					 app = (ApplicationHost) this.getApplication();
						 typefaces = app.getRequestManager();
                     translations = app.getDeviceService();
                     
        setContentView(R.layout.buyshoppingvoucherstep3);
        
        // Step3 fragment
        stepsFragment = (Step3Fragment) getSupportFragmentManager().findFragmentById(R.id.fragmentSteps);
        // The steps fragment must be declared in the layout, since the lookup result is used
        // without a null check.
        stepsFragment.setStep(3);

        // RedeemButtons fragment
        redeemButtons = (FragmentRedeemVoucherButtons) getSupportFragmentManager().findFragmentById(R.id.fragmentRedeemVoucherButtons);
        // This activity receives the button ids through onResult(int).
        redeemButtons.setClickListener(this);
        
    	// A missing extra and a false one both open GiftVoucherSelectionActivity; only true opens
    	// MyVouchersActivity.
    	if (getIntent().hasExtra("parentMyVouchers"))
    	{
        	boolean parentMyVouchers = getIntent().getBooleanExtra("parentMyVouchers", false);
            if (parentMyVouchers)
                app.getCurrentUser().openActivity(MyVouchersActivity.class);
            else
                app.getCurrentUser().openActivity(GiftVoucherSelectionActivity.class);
    	}
    	else
    	{
    		app.getCurrentUser().openActivity(GiftVoucherSelectionActivity.class);
    	}
        
        // Needs app and translations, which are set at the top of onCreate.
        showLoading();
        
    }

	@Override
	public void onResult(int buttonId) 
	{
		// Both buttons build an intent from the root activity and open it through openActivityFrom
		// with MyVouchersActivity as the first argument. Any other id is ignored.
		switch(buttonId)
		{
			case R.id.btnRedeemMobileVoucher:
				Intent intentMobile = new Intent(AppHelper.getRootActivity(this), MobileVoucherSelectionActivity.class);        		
				app.getCurrentUser().openActivityFrom(MyVouchersActivity.class, intentMobile, MobileVoucherSelectionActivity.class);
				break;
				
			case R.id.btnRedeemGiftVoucher:
				Intent intentGift = new Intent(AppHelper.getRootActivity(this), GiftVoucherSelectionActivity.class);        		
				app.getCurrentUser().openActivityFrom(MyVouchersActivity.class, intentGift, GiftVoucherSelectionActivity.class);
				break;
		}
	}
}
