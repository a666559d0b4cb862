/*
 * Shows the user's virtual cashback card. loadCard, which doWork also calls, checks the
 * preferences for CardNumber, ValmeriaID and Name. With all three present, it builds a
 * CashbackCard from them if the voucher registry holds none yet, stores it there and pauses then
 * resumes the subject to display it. With any key missing it shows progress and asks the session
 * service to fetch the card. The reply comes through onResult and onEvent, which show a generic
 * error dialog for a non-200 settings status, hide progress and redraw the subject either way.
 * update ignores list changes.
 */
package net.valmeria.mobile.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.HttpURLConnection;
import java.util.Observable;

import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.ViewController;
import net.valmeria.common.ConfigurationService;
import net.valmeria.common.ResourceCache;
import net.valmeria.common.UserService;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.activities.VirtualCashBackCardActivity;
import net.valmeria.mobile.dataobjects.CashbackCard;
import net.valmeria.mobile.dataobjects.VoucherRegistry;
import net.taltaro.helper.Event;

public class VirtualCashBackCardController extends ViewController {

	private ConfigurationService appSettings;
	private ResourceCache stringProvider;
    private UserService resources;
    SharedPreferences prefs;

	public VirtualCashBackCardController(RequestContext model, ActivityHost subject) {
		super(model, subject);
		appSettings = ((ApplicationHost)model).getRequestManager();
		this.stringProvider = ((ApplicationHost)model).getDeviceService();
        this.resources = ((ApplicationHost)model).getUserService();
        // Preferences under the configured settings key, opened in private mode; loadCard reads
        // the stored card from them.
        prefs = ((ApplicationHost)model).getContext().getSharedPreferences(((ApplicationHost)model).getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
	}

	private void checkStatus(MethodFinishedActionEventArgs args){
		// HTTP 200 passes silently; any other settings status, e.g. 401, opens the error dialog.
		switch(args.getSettings().getStatusCode()){
			case HttpURLConnection.HTTP_OK:
				break;
			default:
				showError(args);
				break;
		}
	}

    private void showError(MethodFinishedActionEventArgs args){
        ResourceCache strings = ((ApplicationHost)model).getDeviceService();        
        showDialog(strings.getResourceString(R.string.ERROR_TITLE),
                strings.getResourceString(R.string.ERROR_DEFAULT),
                strings.getResourceString(R.string.OK));
	}

	public void loadCard() {
        VoucherRegistry registry;
        CashbackCard card;

        // a stored card is shown directly, otherwise it is fetched
        if (prefs.contains("CardNumber") && prefs.contains("ValmeriaID") && prefs.contains("Name")) {
            // The assignment inside the test fetches the registry; a card already held there is
            // kept and not rebuilt from the preferences.
            if ((registry = ((ApplicationHost) getRequestContext()).getSettings()).getVoucherCallback() == null) {
                card = new CashbackCard();
                // The fallback values are not reached here, since all three keys were checked
                // above.
                card.setCardNumber(prefs.getLong("CardNumber", 0));
                card.setName(prefs.getString("Name", "n.a."));
                card.setValmeriaId(prefs.getString("ValmeriaID", "n.a."));
                registry.setVoucherCallback(card);                
            }
            // Pausing then resuming redraws the subject, whether or not a card was just built.
            subject.onPause2();
            subject.onResume2();
        }
        else {
    		// Loading text and an empty title are set only on the fetch path, before progress is
    		// shown.
    		setMessage(stringProvider.getResourceString(R.string.LOADING_INDICATOR));
		    setTitle("");
			showProgress();
			((ApplicationHost)model).getSessionService().fetchVirtualCashbackCard(this);
        }
	}

	@Override
	public void onResult(Object value) {
		onEvent((Event) value);
	}

	@Override
	public void onEvent(Event value) {
		if (!value.isHandled() && value.getValue() instanceof MethodFinishedActionEventArgs) {
			// The subject is paused and resumed even after an error dialog.
			checkStatus((MethodFinishedActionEventArgs)value.getValue());
			hideProgress();
			subject.onPause2();
			subject.onResume2();
		}
	}

	@Override
	public RequestContext getRequestContext() {
		return model;
	}

	@Override
	public Context getContext() {
		// Requires the subject to be a VirtualCashBackCardActivity, used as the context.
		return (VirtualCashBackCardActivity)subject;
	}

	@Override
	public void clear2() {
		// Removes the observer from the expired vouchers list after the superclass cleanup.
		super.clear2();
		((ApplicationHost)model).getSettings().getExpiredVouchers().deleteObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {

	}

	@Override
	protected void doWork() {
		// Each doWork repeats the stored-or-fetch decision of loadCard.
		loadCard();
	}

}
