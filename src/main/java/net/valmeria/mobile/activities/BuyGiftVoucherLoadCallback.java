/*
 * Loads the data for the first gift-voucher step and fills the activity's theme list. doWork
 * either starts LoginActivity with request code 100 or calls loadData. loadData shows progress and
 * requests voucher data, passing this object as callback. Replies come through onResult to
 * onEvent, which hides progress and sends MethodFinishedActionEventArgs to dispatchResponse. A
 * reply with inner code 211 starts loadThemes, and a reply with code 250 is parsed into
 * voucherThemes before the activity's onResume2 runs.
 */
package net.valmeria.mobile.activities;

import android.content.Intent;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.Event;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.valmeria.common.ResourceCache;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.R;
import net.valmeria.mobile.controllers.BaseController;
import net.valmeria.mobile.listeners.DataService;
import net.valmeria.mobile.dataobjects.GiftVoucherTheme;

class BuyGiftVoucherLoadCallback extends BaseController {
	final BuyGiftVoucherStep1Activity activity;

	BuyGiftVoucherLoadCallback(BuyGiftVoucherStep1Activity activity,
			RequestContext requestContext, ActivityHost host) {
		super(requestContext, host);
		this.activity = activity;
	}

	private void dispatchResponse(MethodFinishedActionEventArgs args) {
		// The outer code is checked first. With 200, the reply's own code decides: 250 parses the
		// themes and refreshes the activity, 211 requests the themes, and any other inner code
		// does nothing. Every outer code other than 200 shows the generic error dialog.
		switch (args.getSettings().getStatusCode()) {
		case 200:
			switch (args.getStatusCode()) {
			case 250:
				parseThemes(args);
				this.subject.onResume2();
				break;

			case 211:
				// The reply to this new request comes back through onEvent.
				loadThemes();
			}
			break;
		default:
			showError(args);
			break;
		}
	}

	private void parseThemes(MethodFinishedActionEventArgs args) {
		JSONObject response = DataService.getJSONObjectFromBytes(args.getData());
		// An unreadable body returns early and leaves voucherThemes as it was; dispatchResponse
		// still calls onResume2 afterwards.
		if (response == null)
			return;
		try {
			// The list is replaced before the JSON is read. A missing d or Themes key therefore
			// leaves it empty, and a failure partway through keeps the themes read so far.
			activity.voucherThemes = new Vector();
			JSONArray themes = response.getJSONObject("d").getJSONArray("Themes");
			for (int i = 0; i < themes.length(); i++) {
				GiftVoucherTheme theme = new GiftVoucherTheme();
				theme.fromJson(themes.getJSONObject(i));
				activity.voucherThemes.add(theme);
			}
			DiagnosticLog.log(3, "COUNTED GiftVoucherThemes: " + activity.voucherThemes.size(), "Dataservice");
		} catch (JSONException ex) {
			DiagnosticLog.logException(2, ex, "DataService");
		}

	}

	private void showError(MethodFinishedActionEventArgs args) {
		// args is not read, so every error shows the same default title, message and OK button.
		ResourceCache resources = ((ApplicationHost) this.model).getDeviceService();
		String title = resources.getResourceString(R.string.ERROR_TITLE);
		String message = resources.getResourceString(R.string.ERROR_DEFAULT);
		String button = resources.getResourceString(R.string.OK);
		showDialog(title, message, button);
	}

	public void loadData() {
		String loadingText = activity.textProvider.getResourceString(R.string.LOADING_INDICATOR);
		setMessage(loadingText);
		// The title is empty, so the indicator shows only the loading text.
		setTitle("");
		showProgress();
		((ApplicationHost) this.model).getSessionService().requestVoucherData(this);
	}

	public void loadThemes() {
		String loadingText = activity.textProvider.getResourceString(R.string.LOADING_INDICATOR);
		setMessage(loadingText);
		setTitle("");
		showProgress();
		((ApplicationHost) this.model).getSessionService().requestGiftVoucherThemes(this);
	}

	@Override
	public void onResult(Object result) {
		onEvent((Event) result);
	}

	@Override
	public void onEvent(Event event) {
		// Progress is hidden for every event, before the code checks whether the event was already
		// handled.
		hideProgress();
		if (!event.isHandled()) {
			Object value = event.getValue();
			if ((value instanceof MethodFinishedActionEventArgs)) {
				MethodFinishedActionEventArgs args = (MethodFinishedActionEventArgs) event.getValue();
				dispatchResponse(args);
			}
		}
	}

	@Override
	protected void doWork() {
		// A logged-out user gets the login screen for result 100 and no request is sent.
		// super.doWork runs only on the logged-in path, before loadData.
		if (!this.activity.session.isLoggedIn()) {
			Intent loginIntent = new Intent(AppHelper.getRootActivity(this.subject), LoginActivity.class);
			((BuyGiftVoucherStep1Activity) this.subject).startActivityForResult(loginIntent, 100);
		} else {
			super.doWork();
			loadData();
		}
	}
}
