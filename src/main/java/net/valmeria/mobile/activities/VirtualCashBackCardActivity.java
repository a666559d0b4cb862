/*
 * ActivityGroup that shows the user's cashback card number, encoded with Code128Encoder and drawn
 * in the barcode font, together with the plain number, name and id, under a
 * VirtualCashBackCardController started in onCreate. onPause2 sets the layout and onResume2 fills
 * it, so onPause2 has to run first or the view lookups find nothing. The card is read from the app
 * settings' voucher callback rather than from setCard or setData. setBrightness on the current
 * user is set to 1.0 in onResume and to -1.0 in onPause and onDestroy.
 */
package net.valmeria.mobile.activities;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.CallbackHost;
import net.taltaro.helper.Code128Encoder;
import net.taltaro.helper.Event;
import net.taltaro.helper.FontFitTextView;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.DataService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.VirtualCashBackCardController;
import net.valmeria.mobile.dataobjects.CashbackCard;

/*
 * Activity showing the virtual cashback card 
 */

public class VirtualCashBackCardActivity extends ActivityGroup implements ActivityHost {
	private CashbackCard cashbackCard;
	private CallbackHost presenter;
	private ResourceCache strings;
	private ApplicationHost app;
	private ConfigurationService fonts;
	private UserService preferences;
	private DataService networkInfo;
	private final String charset = "UTF-8";
  	private final String mimeType = "text/html";
	
	@Override
	public void onActivityResult2(int requestCode, Intent data) {
	}
	
	@Override
	public void onResult(Object data) {
		onEventReceived((Event) data);
	}
	
	public void onEventReceived(Event eventArgs) {
		// The event's value must be MethodFinishedActionEventArgs; a value of any other type
		// throws ClassCastException.
		int status = ((MethodFinishedActionEventArgs)eventArgs.getValue()).getStatusCode();
		switch (status) {
			case 209:
				break;
		}
	}

	@Override
	public void setCallbackHost(CallbackHost host) {
		this.presenter = host;
	}

	@Override
	public CallbackHost getCallbackHost() {
		return this.presenter;
	}
	
	public void setCard(CashbackCard card) {		
		this.cashbackCard = card;
	}
	
	public CashbackCard getCard() {
		return this.cashbackCard;
	}

	@Override
	public Object getData() {
		return getCard();
	}

	@Override
	public void setData(Object data) {
		this.setCard((CashbackCard)data);
	}
	
	@Override
	public void onPause2() {
		// Only sets the layout; onResume2 looks up all its views in it.
		this.setContentView(R.layout.virtualcashbackcard);
	}

	@Override
	public Activity getActivity2() {
		return this;
	}

	@Override
	public void onResume2() {		
		// The card always comes from the settings, replacing whatever setCard or setData stored.
		cashbackCard = ((ApplicationHost)this.getApplication()).getSettings().getVoucherCallback();
		
		// With no card in the settings, every view keeps the text from the layout.
		if (cashbackCard != null) {
			TextView barcode = (TextView)this.findViewById(R.id.txt_barcode);
			barcode.setTypeface(fonts.getBarcodeFont());
			// The card number is converted to a string and encoded for the barcode font; the next
			// view shows the same number as plain text.
			barcode.setText(Code128Encoder.encodeCode128(String.valueOf(cashbackCard.getCardNumber())));
					
			FontFitTextView barcodeText = (FontFitTextView)this.findViewById(R.id.txt_barcode_text);
			barcodeText.setTypeface(fonts.getStandardFont());
			barcodeText.setText(String.valueOf(cashbackCard.getCardNumber()));
			
			TextView title = (TextView)this.findViewById(R.id.txtTitle);
			title.setTypeface(fonts.getStandardFont());
			title.setText(strings.getResourceString(R.string.VIRTUAL_CASHBACK_CARD_TITLE));
			
			TextView cashbackcardNameLabel = (TextView)this.findViewById(R.id.cashbackcardNameLabel);
			cashbackcardNameLabel.setTypeface(fonts.getStandardFont());
			cashbackcardNameLabel.setText(strings.getResourceString(R.string.VIRTUAL_CASHBACK_CARD_NAME));

			TextView cashbackcardNameValue = (TextView)this.findViewById(R.id.cashbackCardNameValue);
			cashbackcardNameValue.setTypeface(fonts.getStandardFont());
			cashbackcardNameValue.setText(String.valueOf(cashbackCard.getName()));
		
			TextView cashbackcardValmeriaIdLabel = (TextView)this.findViewById(R.id.cashbackcardValmeriaIdLabel);
			cashbackcardValmeriaIdLabel.setTypeface(fonts.getStandardFont());
			cashbackcardValmeriaIdLabel.setText(strings.getResourceString(R.string.VIRTUAL_CASHBACK_CARD_VALMERIA_ID));
					
			TextView cashbackcardValmeriaIdValue = (TextView)this.findViewById(R.id.cashbackCardValmeriaIdValue);
			cashbackcardValmeriaIdValue.setTypeface(fonts.getStandardFont());
			cashbackcardValmeriaIdValue.setText(String.valueOf(cashbackCard.getValmeriaId()));
		}				
	}
		
	/**
	 * showProgress and hideProgress call this activity's own onResume and onPause, so they also
	 * run the setBrightness calls made there.
	 */
	@Override
	public void showProgress() {
		this.onResume();
	}

	@Override
	public void hideProgress() {
		this.onPause();
	}
	
	/**
	 * Back presses are swallowed: the body is empty and the superclass is not called, so the back
	 * key does not close the card screen.
	 */
	@Override
	@SuppressWarnings("MissingSuperCall")  
	public void onBackPressed() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    // The fonts and strings services are fetched here, before the controller starts, because
	    // onResume2 uses both of them.
	    app = (ApplicationHost)this.getApplication();	    
	    fonts = app.getRequestManager();
	    strings = app.getDeviceService();
	    preferences = app.getUserService();
	    networkInfo = app.getSessionService();
	    
	    VirtualCashBackCardController c = new VirtualCashBackCardController(app, this);
	    c.execute();
	}
	
	@Override
	protected void onDestroy() {
		// Set back to -1.0 before the superclass teardown, the same value used in onPause.
		app.getCurrentUser().setBrightness(-1.0f);
		super.onDestroy();
	}	
	
	@Override
	protected void onPause() {
		// Set to -1.0 whenever the activity leaves the foreground, before the superclass pause
		// runs.
		app.getCurrentUser().setBrightness(-1.0f);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set to 1.0 after each resume, so it is applied again every time the activity returns
		// after a pause.
		app.getCurrentUser().setBrightness(1.0f);
	}
}
