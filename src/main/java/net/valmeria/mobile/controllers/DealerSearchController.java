/*
 * Runs a dealer search from a VoucherSearchFilter and routes the result to the search result
 * screen. createResults builds the filter from the stored country and language preferences, with
 * the device locale as fallback. search fills in the current location and sends the request with
 * this controller as callback. handleResponse resumes the view for some inner status codes. For
 * 204, it navigates to DealerSearchResultActivityGroup with the filter serialised as JSON.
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
import net.valmeria.mobile.activities.DealerSearchResultActivityGroup;
import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.dataobjects.BaseSearchDataModel;
import net.valmeria.mobile.dataobjects.VoucherSearchFilter;

public class DealerSearchController extends BaseSearchController {

	/**
	 * Assigned only in createResults; search and the 204 branch of handleResponse both read it.
	 */
	private VoucherSearchFilter request;

	public DealerSearchController(RequestContext model, ActivityHost subject) {
		super(model, subject);
	}

	@Override
	protected void handleResponse(MethodFinishedActionEventArgs result) {
		// A null result is ignored. An outer status of 200 is split on the inner status, and inner
		// codes not listed do nothing; any other outer status shows the error dialog.
		if (result != null) {
			switch (result.getSettings().getStatusCode()) {
			case 200:
				switch (result.getStatusCode()) {
				case 201:
				case 205:
				case 243:
					subject.onResume2();
					break;
				case 204:
					// Navigation goes through Main: through the host's parent when that is Main,
					// and otherwise through the parent's parent, which must then be Main or the
					// cast fails.
					if (subject.getActivity2().getParent() != null && subject.getActivity2().getParent() instanceof Main) {
						final Intent intent = new Intent(getContext(), DealerSearchResultActivityGroup.class);
						// The found-dealer count is copied only when the reply intent carries it,
						// with 0 as the read default. The mobile voucher flag is forwarded only
						// inside that same condition.
						if (result.getIntent() != null && result.getIntent().hasExtra("NumberOfFoundDealers")) {
							intent.putExtra("NumberOfFoundDealers",
									result.getIntent().getIntExtra("NumberOfFoundDealers", 0));
							if (subject.getActivity2().getIntent().hasExtra("isMobileVoucherSearch")) {
								intent.putExtra("isMobileVoucherSearch",
										subject.getActivity2().getIntent().getBooleanExtra("isMobileVoucherSearch", false));
							}
						}
						// The filter is passed as JSON text under SearchModel, including the
						// coordinates set by search.
						intent.putExtra("SearchModel", request.toJson().toString());
						((Main) subject.getActivity2().getParent())
								.navigateTo("DealerSearchResultGroup" + System.currentTimeMillis(), intent);
					} else {
						final Intent intent = new Intent(getContext(), DealerSearchResultActivityGroup.class);
						if (result.getIntent() != null && result.getIntent().hasExtra("NumberOfFoundDealers")) {
							intent.putExtra("NumberOfFoundDealers",
									result.getIntent().getIntExtra("NumberOfFoundDealers", 0));
							if (subject.getActivity2().getIntent().hasExtra("isMobileVoucherSearch")) {
								intent.putExtra("isMobileVoucherSearch",
										subject.getActivity2().getIntent().getBooleanExtra("isMobileVoucherSearch", false));
							}
						}
						intent.putExtra("SearchModel", request.toJson().toString());
						((Main) subject.getActivity2().getParent().getParent())
								.navigateTo("DealerSearchResultGroup" + System.currentTimeMillis(), intent);
					}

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
		// Example: with no stored preferences and a device locale of de_DE, the filter gets
		// country DE and language de-DE.
		request = new VoucherSearchFilter(
				prefs.getString("countryID", AppHelper.getDefaultLocale().getCountry()),
				prefs.getString("languageID",
						AppHelper.getDefaultLocale().getLanguage() + "-" + AppHelper.getDefaultLocale().getCountry()));
		return request;
	}

	public void search() {
		showProgress();
		// Without a viewController, the search is sent with latitude and longitude both 0.0.
		Location loc = null;
		double lat = 0.0D;
		double lon = 0.0D;
		if (viewController != null) {
			loc = viewController.getBestLocation();
			lat = loc.getLatitude();
			lon = loc.getLongitude();
			DiagnosticLog.log(3, "Lat/Long: " + lat + "/" + lon, "DealerSearch");
		}
		// The coordinates are stored in the filter so that the JSON passed on navigation carries
		// them.
		request.setLastLatitude(lat);
		request.setLastLongitude(lon);

		// The request passes 0 and 99 in the positions where DealerListController.loadPage passes
		// page and page + 100.
		final ApplicationHost app = (ApplicationHost) getRequestContext();

		((ApplicationHost) model).getSessionService().searchDealers(this, request.getSelectedCategoryId(),
				request.getSelectedCountryId(), new String[] {}, new Long[] {}, lat,
				request.getLocationText(), lon, request.getRadius(), 0, 99, request.isCashBackCard(),
				request.isVoucherShop(), request.isMobileVoucher(), request.isOnlineShopping(), request.isVoucher(),
				request.getSearchText(), -1, app.getUserService().getSessionId(), request.getSelectedLanguageId());
	}
}
