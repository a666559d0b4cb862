/*
 * Runs a deal search from a PlainSearchModel built from the stored country and language
 * preferences. When the reply's inner status is 255, it opens DealsToPurchaseListActivity with the
 * model as JSON. search takes the location from viewController, or uses 0.0 for both coordinates
 * when viewController is null. It also passes 255 in the request, the same value handleResponse
 * checks for.
 */
package net.valmeria.mobile.controllers;

import android.content.Intent;
import android.location.Location;

import net.taltaro.helper.ActivityHost;
import net.taltaro.helper.AppHelper;
import net.taltaro.helper.DiagnosticLog;
import net.taltaro.helper.MethodFinishedActionEventArgs;
import net.taltaro.helper.RequestContext;
import net.valmeria.mobile.ApplicationHost;
import net.valmeria.mobile.activities.DealsToPurchaseListActivity;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.dataobjects.BaseSearchDataModel;
import net.valmeria.mobile.dataobjects.PlainSearchModel;

public class DealsToPurchaseSearchController extends BaseSearchController {

	private PlainSearchModel request;

	public DealsToPurchaseSearchController(RequestContext model, ActivityHost subject) {
		super(model, subject);
	}

	@Override
	protected void handleResponse(MethodFinishedActionEventArgs result) {
		// Null results are ignored. A non-200 outer status shows the error dialog, and inner codes
		// other than 201, 205, 243 and 255 do nothing.
		if (result != null) {
			switch (result.getSettings().getStatusCode()) {
			case 200:
				switch (result.getStatusCode()) {
				case 201:
				case 205:
				case 243:
					subject.onResume2();
					break;
				case 255:
					final Intent intent = new Intent(getContext(), DealsToPurchaseListActivity.class);
					// The cast requires the host's parent to be Main; unlike
					// DealerSearchController, no other parent is tried.
					intent.putExtra("SearchModel", request.toJson().toString());
					((Main) subject.getActivity2().getParent())
							.navigateTo("DealsToPurchaseListActivity" + System.currentTimeMillis(), intent);
					break;
				}

				break;
			default:
				showError(result);
				break;
			}
		}

	}

	@Override
	protected BaseSearchDataModel createResults() {
		// Missing preferences fall back to the device locale, for example country FR and language
		// fr-FR for fr_FR.
		request = new PlainSearchModel(
				prefs.getString("countryID", AppHelper.getDefaultLocale().getCountry()),
				prefs.getString("languageID",
						AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()));
		return request;
	}

	public void search() {
		showProgress();
		Location loc = null;
		double lat = 0.0D;
		double lon = 0.0D;
		if (viewController != null) {
			loc = viewController.getBestLocation();
			lat = loc.getLatitude();
			lon = loc.getLongitude();
			DiagnosticLog.log(3, "Lat/Long: " + lat + "/" + lon, "SearchDealsAndOffers");
		}
		// The coordinates are stored in the model before the call, and the call then reads them
		// back from it and carries them into the JSON passed on navigation.
		request.setLastLatitude(lat);
		request.setLastLongitude(lon);

		final ApplicationHost app = (ApplicationHost) getRequestContext();

		((ApplicationHost) model).getSessionService().searchDeals(this, request.getSelectedCategoryId(),
				request.getSelectedCountryId(), request.getLastLatitude(),
				request.getLocationText(), request.getLastLongitude(), request.getRadius(), 0, 99,
				100, request.getSearchText(), app.getUserService().getSessionId(),
				255, request.getSelectedLanguageId());
	}
}
