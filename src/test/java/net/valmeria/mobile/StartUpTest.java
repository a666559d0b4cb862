/*
 * Tests what Main does at start. The server's app-state answer can block the app or offer an
 * update. A first start without a stored country and language walks through the country and
 * language lists and stores the choice. A simulated location makes the bottom bar show the number
 * of dealers nearby. tapRow, which other screen tests share, finds a row by its text among the
 * laid-out children.
 */
package net.valmeria.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.valmeria.mobile.activities.Main;
import net.valmeria.mobile.activities.MenuActivity;
import net.valmeria.mobile.activities.SelectCountry;
import net.valmeria.mobile.activities.SelectLanguage;

/**
 * The start of the app: the app-state check, the country and language choice of the first start,
 * and the number of dealers nearby.
 */
public class StartUpTest extends AppTestBase {



	/** Taps the row of the list that shows the text. */
	static void tapRow(ListView list, String text) {
		// Only laid-out children are searched, so a row scrolled out of view is not found and ends
		// in the AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (textsOf(list.getChildAt(i)).contains(text)) {
				// Child index i counts from the first visible row. With row 5 on top, for example,
				// child 2 is position 7.
				int position = list.getFirstVisiblePosition() + i;
				// Passes the real view, position and item id, so a listener that reads any of them
				// gets matching values.
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError(text + " is not in " + textsOf(list));
	}

	@Test
	public void firstStartStoresTheChoiceAndOpensTheMenuInThatLanguage() {
		// No country or language is stored, so Main treats this as a first start and opens the
		// country list.
		Main main = startMain();
		ListView countries = waitForScreen(main, SelectCountry.class).getListView();
		waitUntil("the countries show", () -> textsOf(countries).contains("Austria"));
		tapRow(countries, "Austria");
		ListView languages = waitForScreen(main, SelectLanguage.class).getListView();
		waitUntil("the languages show", () -> textsOf(languages).contains("Deutsch"));
		tapRow(languages, "Deutsch");

		MenuActivity menu = waitForScreen(main, MenuActivity.class);
		SharedPreferences prefs = app().getSharedPreferences(app().getRequestManager().getSettingsPreferenceKey(), Context.MODE_PRIVATE);
		// The choice is stored as country and language codes under these keys.
		assertEquals("AT", prefs.getString("countryID", null));
		assertEquals("de-AT", prefs.getString("languageID", null));
		// the tiles show the texts of GetTranslations for German (the app's own are English)
		waitUntil("the menu shows German texts", () -> textsOf(menu.getWindow().getDecorView()).contains("Partnersuche"));
		assertTrue(textsOf(menu.getWindow().getDecorView()).contains("Einstellungen"));
	}

	@Test
	public void blockedAppStateShowsItsDialogAndGoesNoFurther() throws JSONException {
		// Set before startMain because the app-state check runs at start.
		server.setAppState("OUT_OF_DATE_AND_NOT_SUPPORTED");
		Main main = startMain();
		waitUntil("the app-state dialog shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update required", shadowOf(dialog).getTitle().toString());
		// Not cancelable, so the back key cannot dismiss it.
		assertFalse(shadowOf(dialog).isCancelable());
		// Main opened no screen behind the dialog.
		assertNull("no screen opens behind the dialog", currentScreen(main));

		// The neutral button finishes Main and starts the store page for this package.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertEquals("market://details?id=" + app().getPackageName(), shadowOf(app()).getNextStartedActivity().getDataString());
		assertNull(currentScreen(main));
	}

	@Test
	public void outOfDateButSupportedOffersTheUpdateAndLetsTheUserGoOn() throws JSONException {
		server.setAppState("OUT_OF_DATE_BUT_SUPPORTED");
		// A stored choice lets Main go on to the menu after the dialog. English makes the dialog
		// texts match the literals below.
		storeCountryAndLanguage("AT", "en-AT");
		Main main = startMain();
		waitUntil("the app-state dialog shows", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Update available", shadowOf(dialog).getTitle().toString());
		assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

		// The negative button declines the update. Main then carries on to the menu and stays
		// open.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForScreen(main, MenuActivity.class);
		assertFalse(main.isFinishing());
	}

	@Test
	public void theNumberOfDealersNearbyShowsInTheBottomBar() {
		storeCountryAndLanguage("AT", "de-AT");
		Main main = startMain();
		waitForScreen(main, MenuActivity.class);
		// the phone finds itself in Vienna's first district, where two stand-in dealers are
		Location vienna = new Location(LocationManager.GPS_PROVIDER);
		vienna.setLatitude(48.2082);
		vienna.setLongitude(16.3738);
		vienna.setTime(System.currentTimeMillis());
		// Delivered through the location manager's shadow to the app's listeners.
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(vienna);

		View bottomBar = main.findViewById(R.id.rvDealerBottomBarPopUp);
		// The bar appears only after the location has arrived and the dealers have been counted.
		waitUntil("the bottom bar shows", () -> bottomBar.isShown());
		// The two dealers within the search around that point.
		assertEquals("2 dealers nearby", ((TextView) main.findViewById(R.id.txtDealerSearch)).getText().toString());
	}
}
