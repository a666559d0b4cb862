/*
 * Shows the My Vouchers hub: a header with the not-assigned balance, plus buttons that open the
 * mobile, deals-and-offers, gift and shopping voucher screens or the shopping voucher purchase.
 * onCreate sets the layout and starts a ProgressController with this activity as host. onPause2
 * reads the customer status from settings, sets the header's visibility, and labels, tints and
 * wires every button; onResume2 rereads the status and writes the balance text. onResume shows the
 * deals button only to LIVE_ACCEPTED users and uses the dealsButton field that onPause2 assigns.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Event;
import net.valmeria.mobile.R;
import net.valmeria.mobile.ApplicationController;
import net.valmeria.mobile.dataobjects.CustomerStatus;
import net.valmeria.mobile.dataobjects.LiveState;
import net.valmeria.mobile.controllers.ProgressController;
import net.valmeria.mobile.view.CompoundImageButton;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;

import org.xmlpull.v1.XmlPullParserException;

public class MyVouchersActivity extends Activity implements View.OnClickListener, ActivityHost {
	/**
	 * Customer status taken from settings; onPause2 and onResume2 both reload it, and setData
	 * replaces it.
	 */
	private CustomerStatus voucherSummary;
	private CallbackHost callbackHost;
	private ApplicationController appContext;
	private TextView availableBalanceView;
	private ConfigurationService fonts;
	private ResourceCache labels;
	private CompoundImageButton dealsButton;


	private void loadVoucherData() {
		// This is the only load step onCreate starts; this class itself never calls onPause2
		// or onResume2.
		new ProgressController(this.appContext, this).execute();
	}

	@Override
	public CallbackHost getCallbackHost() {
		return callbackHost;
	}

	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}

	@Override
	public void onResult(Object result) {
		Event event = (Event) result;
		handleEvent(event);
	}

	public void handleEvent(Event event) {
	}

	@Override
	public void setCallbackHost(CallbackHost callback) {
		this.callbackHost = callback;
	}

	public void setVoucherSummary(CustomerStatus voucherSummary) {
		this.voucherSummary = voucherSummary;
	}

	@Override
	public Object getData() {
		return getVoucherSummary();
	}

	@Override
	public void setData(Object object) {
		setVoucherSummary((CustomerStatus) object);
	}

	@Override
	public void onPause2() {
		this.voucherSummary = appContext.getSettings().getCustomerStatus();
		
		LinearLayout voucherStatusHeader = ((LinearLayout)findViewById(R.id.LL_NotAssignedAmount));
		// The not-assigned header shows only when a status exists, the user status is not
		// LIVE_NOT_ACCEPTED and the balance is above zero; a balance of 0 or less hides it.
		if (this.voucherSummary != null && appContext.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED) {
			if (this.voucherSummary.getNotAssignedAmountAccountBalance() <=0 ) {
				voucherStatusHeader.setVisibility(View.GONE);
			} else {
				voucherStatusHeader.setVisibility(View.VISIBLE);
			}
		} else {
			voucherStatusHeader.setVisibility(View.GONE);
		}
		
		//white text tint
		XmlResourceParser xrp = getResources().getXml(R.color.text_color_btn_myvouchers_white_text);
		//icon tint
		XmlResourceParser xrp2 = getResources().getXml(R.color.tint_color_btn_myvouchers_icon);
		// If the first parse throws, both lists stay null; if only the second throws, only the
		// icon list is null. Either way the exception is printed and setup goes on with what was
		// parsed.
		ColorStateList btnTextCSL = null;
		ColorStateList btnIconCSL = null;
		try {
			btnTextCSL = ColorStateList.createFromXml(getResources(), xrp);
			btnIconCSL = ColorStateList.createFromXml(getResources(), xrp2);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		CompoundImageButton mobileVouchersBtn = (CompoundImageButton)findViewById(R.id.imgBtnMobileVouchers);
		mobileVouchersBtn.setButtonText(labels.getResourceString(R.string.MYVOUCHERS_MY_MOBILEVOUCHER_BUTTON));
		mobileVouchersBtn.setTypeface(this.fonts.getNarrowBoldFont());
		// The mobile vouchers button takes the text tint list, while the other three category
		// buttons take the icon tint list.
		mobileVouchersBtn.setColorFilter(btnTextCSL);
		mobileVouchersBtn.setOnClickListener(this);

		// Kept in a field because onResume changes its visibility later.
		dealsButton = (CompoundImageButton)findViewById(R.id.imgBtnDealsAndOffers);
		dealsButton.setButtonText(labels.getResourceString(R.string.MYVOUCHERS_MY_DEALS_AND_OFFERS_BUTTON));
		dealsButton.setTypeface(this.fonts.getHvnFont());
		dealsButton.setColorFilter(btnIconCSL);
		dealsButton.setOnClickListener(this);

		CompoundImageButton giftBtn = (CompoundImageButton)findViewById(R.id.imgBtnGiftVouchers);
		giftBtn.setButtonText(labels.getResourceString(R.string.MYVOUCHERS_MY_GIFT_BUTTON));
		giftBtn.setTypeface(this.fonts.getHvnFont());
		giftBtn.setColorFilter(btnIconCSL);
		giftBtn.setOnClickListener(this);

		CompoundImageButton shoppingBtn = (CompoundImageButton)findViewById(R.id.imgBtnShoppingVouchers);
		shoppingBtn.setButtonText(labels.getResourceString(R.string.MYVOUCHERS_MY_SHOPPING_BUTTON));
		shoppingBtn.setTypeface(this.fonts.getHvnFont());
		shoppingBtn.setColorFilter(btnIconCSL);
		shoppingBtn.setOnClickListener(this);
		
		// NOT ASSIGNED Balance Text at the top        
		TextView mNotAssignedLabel = (TextView) findViewById(R.id.txtViewNotAssignedLabel);
		mNotAssignedLabel.setText(labels.getResourceString(R.string.MYVOUCHERS_MY_NOT_ASSIGNED_BALANCE_TEXT));
		mNotAssignedLabel.setTypeface(this.fonts.getNarrowBoldFont());
		 

		// Available Balance Text Label at the top
		availableBalanceView = (TextView) findViewById(R.id.txtViewNotAssignedLabelValue);
		// Set to the bare label here; onResume2 appends the formatted balance and the currency.
		availableBalanceView.setText(labels.getResourceString(R.string.MYVOUCHERS_MY_AVAILABLE_BALANCE_TEXT));
		availableBalanceView.setTypeface(this.fonts.getHvnFont());
		
		
		
		Button shoppingVoucherBuyBtn = (Button) findViewById(R.id.btnBuyShoppingVouchers);
		shoppingVoucherBuyBtn.setText(labels.getResourceString(R.string.MYVOUCHERS_MY_ORDER_SHOPPING_BUTTON));
		shoppingVoucherBuyBtn.setTypeface(this.fonts.getNarrowBoldFont());
		shoppingVoucherBuyBtn.setOnClickListener(this);
	}

	@Override
	public Activity getActivity2() {
	    return this;
	}

	@Override
	public void onResume2() {
		this.voucherSummary = appContext.getSettings().getCustomerStatus();
		final LinearLayout voucherStatusHeader = ((LinearLayout)findViewById(R.id.LL_NotAssignedAmount));

		// Unlike onPause2, nothing changes here when no status exists or the user is
		// LIVE_NOT_ACCEPTED, so the text and visibility set by onPause2 remain.
		if (voucherSummary != null && appContext.getUserService().getStatus() != LiveState.LIVE_NOT_ACCEPTED) {
			
			// The text is the label, one space, the balance from AppHelper.formatNumber with
			// arguments 2 and 2, and then the currency id with no space before it.
			String availableBalance = labels.getResourceString(R.string.MYVOUCHERS_MY_AVAILABLE_BALANCE_TEXT).concat(" ").concat(AppHelper.formatNumber(voucherSummary.getNotAssignedAmountAccountBalance(), 2, 2)).concat(voucherSummary.getNotAssignedAmountAccountCurrencyId());
			availableBalanceView.setText(availableBalance);
			
			if (voucherSummary.getNotAssignedAmountAccountBalance() <=0 ) {
				voucherStatusHeader.setVisibility(View.GONE);
			} else {
				voucherStatusHeader.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void showProgress() {
		// Calls the activity's onResume directly, which also reapplies the deals button
		// visibility.
		onResume();
	}

	@Override
	public void hideProgress() {
		onPause();
	}

	public CustomerStatus getVoucherSummary() {
		return voucherSummary;
	}

	@Override
	public void onBackPressed() {
		//hardware button disabled
	}

	@Override
	public void onClick(View v) {
		// The four category buttons open their screens with startActivityByClass; the buy button
		// builds an intent instead so that it can pass parentMyVouchers as true.
		switch (v.getId()) {
			case R.id.imgBtnMobileVouchers :
				appContext.getCurrentUser().startActivityByClass(MobileVoucherSelectionActivity.class);
				break;

			case R.id.imgBtnDealsAndOffers :
				appContext.getCurrentUser().startActivityByClass(DealsAndOffersSelectionActivity.class);
				break;
			case R.id.imgBtnGiftVouchers :
				appContext.getCurrentUser().startActivityByClass(GiftVoucherSelectionActivity.class);
				break;

			case R.id.imgBtnShoppingVouchers :
				appContext.getCurrentUser().startActivityByClass(ShoppingVoucherSelectionActivity.class);
				break;
			case R.id.btnBuyShoppingVouchers :
				Intent intent = new Intent(AppHelper.getRootActivity(this), BuyShoppingVoucherStep1Activity.class);
				intent.putExtra("parentMyVouchers", true);
				appContext.getCurrentUser().openActivity(intent, BuyShoppingVoucherStep1Activity.class);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    this.appContext = (ApplicationController)this.getApplication();

	    this.fonts = this.appContext.getRequestManager();
	    this.labels =  this.appContext.getDeviceService();

	    // onPause2 and onResume2 find all their views in this layout, so it is set here first.
	    setContentView(R.layout.myvouchers);

	    loadVoucherData();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// deals and offers are only shown to live accepted users
		dealsButton.setVisibility(appContext.getUserService().getStatus() == LiveState.LIVE_ACCEPTED? View.VISIBLE: View.GONE);
	}
}
